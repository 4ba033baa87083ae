/*
 * Carries the fragment's single detail_url argument and converts it to and from a Bundle or
 * SavedStateHandle under that key. The value may be null, but the key must be present: both
 * from-methods throw IllegalArgumentException when it is absent.
 */
package com.pelreto.infiny.ui.news.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NewsFeedDetailFragmentArgs(
  val detailUrl: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("detail_url", this.detailUrl)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("detail_url", this.detailUrl)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NewsFeedDetailFragmentArgs {
      // Set so that the bundle's contents are read with this class's loader.
      bundle.classLoader = NewsFeedDetailFragmentArgs::class.java.classLoader
      val __detailUrl : String?
      if (bundle.containsKey("detail_url")) {
        // A key stored with a null value passes the check and yields a null detailUrl.
        __detailUrl = bundle.getString("detail_url")
      } else {
        throw IllegalArgumentException("Required argument \"detail_url\" is missing and does not have an android:defaultValue")
      }
      return NewsFeedDetailFragmentArgs(__detailUrl)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        NewsFeedDetailFragmentArgs {
      val __detailUrl : String?
      if (savedStateHandle.contains("detail_url")) {
        __detailUrl = savedStateHandle["detail_url"]
      } else {
        throw IllegalArgumentException("Required argument \"detail_url\" is missing and does not have an android:defaultValue")
      }
      return NewsFeedDetailFragmentArgs(__detailUrl)
    }
  }
}
