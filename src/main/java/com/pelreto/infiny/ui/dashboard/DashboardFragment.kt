/*
 * Inflates the dashboard layout and mirrors the ViewModel's text LiveData into a single TextView.
 * The ViewModel comes from a provider scoped to this fragment, and the observer is tied to the
 * view lifecycle, so updates stop once the view is destroyed.
 */
package com.pelreto.infiny.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.pelreto.infiny.R

class DashboardFragment : Fragment() {

    private lateinit var dashboardViewModel: DashboardViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dashboardViewModel =
            ViewModelProviders.of(this).get(DashboardViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_dashboard, container, false)
        // The !! throws if the layout has no view with this id.
        val textView: TextView = root.findViewById<TextView>(R.id.text_dashboard)!!
        dashboardViewModel.text.observe(viewLifecycleOwner, Observer {
            textView.text = it
        })
        return root
    }
}
