/*
 * Shows one row per PerfilMenu entry in a RecyclerView, each with a title and a drawable looked up
 * by name, and reports taps through an optional handler. Row position maps directly to the enum's
 * ordinal.
 */
package com.pelreto.infiny

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class PerfilMenuAdapter(val itemTappedHandler: ((PerfilMenu) -> Unit)?) : RecyclerView.Adapter<PerfilMenuViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PerfilMenuViewHolder {
        return PerfilMenuViewHolder(parent)
    }

    override fun onBindViewHolder(holder: PerfilMenuViewHolder, position: Int) {
        // getOrNull leaves the row unbound if position is past the enum's end; for example
        // position 2 binds PERFIL.
        PerfilMenu.values().getOrNull(position)?.let { type ->
            with(holder.itemView) {
                val (text, image) = when (type) {
                    PerfilMenu.CANAL_E -> "Canal E" to "canal_e"
                    PerfilMenu.NET_TV -> "NetTV" to "nettv"
                    PerfilMenu.PERFIL -> "Radio Perfil" to "ic_infiny_placeholder"
                    PerfilMenu.CARAS -> "CarasTV" to "carastv"
                    PerfilMenu.HORIZONTE -> "Radio Horizonte" to "horizonte"
                }
                findViewById<TextView?>(R.id.textview_perfil_menu_title)?.text = text
                // Skipped when no drawable has that name, so the image keeps whatever the recycled
                // view showed before.
                resourceFromName(context, image)?.let {
                    findViewById<ImageView?>(R.id.imageview_perfil_menu_logo)?.setImageResource(it)
                }
                // A null handler makes taps do nothing.
                setOnClickListener { itemTappedHandler?.invoke(type) }
            }
        }
    }

    override fun getItemCount(): Int {
        return PerfilMenu.values().count()
    }
}

class PerfilMenuViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_perfil_menu_item, parent, false))

/**
 * The id of the drawable with this name, or null when there is none.
 */
fun resourceFromName(context: Context, name: String): Int? =
    context.resources.getIdentifier(name, "drawable", context.packageName).takeIf { it != 0 }
