@file:JvmName("NewsFeedViewModelKt")

package com.pelreto.infiny.ui.news

/**
 * This is a compile-time constant, so callers inline it and must be recompiled after a change.
 */
const val MDSTRM: Boolean = true
