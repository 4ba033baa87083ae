/*
 * Holds a fixed string in a private MutableLiveData and exposes it read-only as LiveData, so only
 * this class can change it.
 */
package com.pelreto.infiny.ui.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GalleryViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is gallery Fragment"
    }
    val text: LiveData<String> = _text
}
