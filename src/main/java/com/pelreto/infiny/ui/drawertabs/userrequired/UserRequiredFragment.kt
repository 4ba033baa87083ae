/*
 * Shows a sign-in prompt. Its text button and its image button both call navigateToAuth on the
 * host activity.
 */
package com.pelreto.infiny.ui.drawertabs.userrequired

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelreto.infiny.databinding.FragmentUserRequiredBinding
import com.pelreto.infiny.utils.navigateToAuth

/**
 * Stands in for a tab that needs a signed-in user; both buttons start the sign-in from the host
 * activity, which rebuilds its tabs on the result (request code 1).
 */
class UserRequiredFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentUserRequiredBinding.inflate(inflater, container, false)
        // activity is null once the fragment is detached, and then the tap does nothing.
        binding.buttonUserRequiredSignIn.setOnClickListener { activity?.navigateToAuth() }
        binding.imagebuttonUserRequiredSignIn.setOnClickListener { activity?.navigateToAuth() }
        return binding.root
    }
}
