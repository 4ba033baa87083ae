/*
 * Shows the Aire menu items as a list of tappable titles. The adapter reads each item by its
 * position, writes the item's upper-cased name into the row's title view and passes taps to the
 * optional handler. The view holder only inflates the row layout.
 */
package com.pelreto.infiny

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelreto.infiny.codebase.AireMenuItem

class AireMenuAdapter(
    private val menu: List<AireMenuItem>?,
    private val itemTappedHandler: ((AireMenuItem) -> Unit)?
) : RecyclerView.Adapter<AireMenuViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AireMenuViewHolder {
        return AireMenuViewHolder(parent)
    }

    override fun onBindViewHolder(holder: AireMenuViewHolder, position: Int) {
        // getOrNull skips binding when the list is null or shorter than the position.
        menu?.getOrNull(position)?.let { item ->
            val view = holder.itemView
            view.findViewById<TextView>(R.id.textview_aire_menu_title)?.let {
                it.text = item.name?.uppercase()
            }
            view.setOnClickListener { itemTappedHandler?.invoke(item) }
        }
    }

    override fun getItemCount(): Int {
        return menu?.size ?: 0
    }
}

class AireMenuViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_aire_menu_item, parent, false))
