package com.pelreto.infiny.ui.news.detail

import androidx.lifecycle.ViewModel

/**
 * The detail page keeps its state in the WebView, so this view model holds nothing.
 */
class NewsFeedDetailViewModel : ViewModel()
