/*
 * Wraps a fragment as a producer that always returns it.
 */
package com.pelreto.infiny.ui.live

import androidx.fragment.app.Fragment

class LiveFragmentViewModelsFragment(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
