/*
 * Parses a Perfil RSS feed by walking rss, then channel, then item, using the readChildren and
 * skipAttributes helpers. Each item is read by the PerfilNewsItem adapter that TikXml provides.
 * toXml writes the same nesting back.
 */
package com.pelreto.infiny.codebase

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

/**
 * A Perfil RSS document, <rss><channel><item>…: only the items are kept.
 */
data class PerfilRss(val items: List<PerfilNewsItem>)

class `PerfilRss$$TypeAdapter` : TypeAdapter<PerfilRss> {
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): PerfilRss {
        val items = ArrayList<PerfilNewsItem>()
        val itemAdapter = config.getTypeAdapter(PerfilNewsItem::class.java)
        // Attributes of rss, such as version, must be consumed before the reader can move on to
        // the children.
        reader.skipAttributes()
        reader.readChildren { name ->
            if (name != "channel") return@readChildren reader.skipRemainingElement()
            reader.skipAttributes()
            reader.readChildren {
                if (it != "item") return@readChildren reader.skipRemainingElement()
                // The item adapter leaves the item's end tag, so endElement below closes it; a
                // null item is not added. Items from several channels end up in one list.
                itemAdapter.fromXml(reader, config)?.let { item -> items.add(item) }
                reader.endElement()
            }
            reader.endElement()
        }
        return PerfilRss(items)
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: PerfilRss?, overridingXmlElementTagName: String?) {
        if (value == null) return
        writer.beginElement(overridingXmlElementTagName ?: "rss").beginElement("channel")
        value.items.forEach { config.getTypeAdapter(PerfilNewsItem::class.java).toXml(writer, config, it, "item") }
        writer.endElement().endElement()
    }
}
