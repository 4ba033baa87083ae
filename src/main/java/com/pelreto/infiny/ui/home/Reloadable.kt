/*
 * Exposes the flag a screen observes to show or hide its retry button.
 */
package com.pelreto.infiny.ui.home

import androidx.lifecycle.MutableLiveData

/**
 * A view model whose screen shows a retry button while its last load failed.
 */
interface Reloadable {
    val displayingError: MutableLiveData<Boolean>
}
