package com.pelreto.infiny.ui.drawertabs.music

import android.content.Context
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**It enables the adapter view item to respond to click events.
* onbinder method should call super.onBindViewHolder()
* */

abstract class SelectableAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>(){
    /**
     * RecyclerView.NO_POSITION means no item is selected; select() then skips refreshing a previous item.
     */
    var mSelectedPosition = RecyclerView.NO_POSITION

    override fun onBindViewHolder(holder: T, position: Int) {
        val view: View = holder.itemView
        view.setOnClickListener {
            // layoutPosition is read at click time rather than captured at bind time, so the index
            // stays correct after items move.
            select(holder.layoutPosition)
            onSelected(view.context, mSelectedPosition)
        }
    }

    /**Marks the item at [position] as selected and refreshes it together with the previously
     *  selected item.*/
    fun select(position: Int) {
        val prevChecked: Int = mSelectedPosition
        mSelectedPosition = position
        // notifyItemChanged throws while the RecyclerView is computing a layout or scrolling; the
        // error is logged and the new selection is still kept.
        try {
            if (prevChecked != RecyclerView.NO_POSITION) notifyItemChanged(prevChecked)
            notifyItemChanged(mSelectedPosition)
        } catch (e: Throwable) {
            Log.e(TAG, "Recycler view is computing layout or scrolling", e)
        }
    }

    /**Some other interaction performing action when user select the item. You may use
     *  **select** method inside this abstract method.*/
    abstract fun onSelected(context: Context?, position: Int)

    companion object {
        const val TAG = "SelectableAdapter"
    }
}
