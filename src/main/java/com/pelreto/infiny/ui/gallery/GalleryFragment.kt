/*
 * Shows one line of text that it takes from a view model. onCreateView gets a GalleryViewModel
 * scoped to this fragment, inflates the layout and copies each value of the model's text LiveData
 * into text_gallery.
 */
package com.pelreto.infiny.ui.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelreto.infiny.R

class GalleryFragment : Fragment() {

    private lateinit var galleryViewModel: GalleryViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        galleryViewModel =
            ViewModelProviders.of(this).get(GalleryViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_gallery, container, false)
        val textView: TextView = root.findViewById<TextView>(R.id.text_gallery)!!
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // the captured textView is not written after that.
        galleryViewModel.text.observe(viewLifecycleOwner, Observer {
            textView.text = it
        })
        return root
    }
}
