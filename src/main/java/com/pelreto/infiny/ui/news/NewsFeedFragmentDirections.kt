/*
 * Builds navigation directions from the news feed. The companion factory wraps a detail URL in a
 * private NavDirections, which supplies the action id and argument bundle that the Navigation
 * component reads.
 */
package com.pelreto.infiny.ui.news

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pelreto.infiny.R

class NewsFeedFragmentDirections private constructor() {
    private data class NavigateToDetail(val detailUrl: String?) : NavDirections {
        override fun getActionId(): Int = R.id.navigate_to_detail

        override fun getArguments(): Bundle {
            val result = Bundle()
            // A null URL is still stored under "detail_url", so the key is always present in the
            // bundle.
            result.putString("detail_url", this.detailUrl)
            return result
        }
    }
    companion object {
        fun navigateToDetail(detailUrl: String?): NavDirections =
            NavigateToDetail(detailUrl)
    }
}
