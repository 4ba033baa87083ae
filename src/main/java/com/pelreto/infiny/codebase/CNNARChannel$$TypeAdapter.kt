/*
 * Converts CNNARChannel to and from XML for TikXml. fromXml handles the channel element's
 * attributes, then loops over its child elements. Each child is dispatched by tag name to a binder
 * in childElementBinders, which fills a mutable ValueHolder. When no element or text is left, the
 * holder becomes an immutable CNNARChannel. Text of "title" fills title, and each "item" is parsed
 * by the CNNARNewsItem adapter and appended to news; toXml writes the same structure back. Unknown
 * attributes, elements and text throw IOException when exceptionOnUnreadXml is on and are skipped
 * otherwise; xmlns attributes are always skipped.
 */
package com.pelreto.infiny.codebase

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

/**
 * TikXml finds this adapter by its "<Type>$$TypeAdapter" class name.
 */
class `CNNARChannel$$TypeAdapter` : TypeAdapter<CNNARChannel> {

    /**
     * Keyed by child tag name; filled once in init and shared by every fromXml call on this
     * adapter.
     */
    private val childElementBinders = HashMap<String, ChildElementBinder<ValueHolder>>()

    init {
        childElementBinders["title"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // The title element's own attributes get the same treatment as the channel's
                // before its text is read.
                while (reader.hasAttribute()) {
                    val attributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '$attributeName' at path ${reader.path}")
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                holder.title = reader.nextTextContent()
            }
        }
        childElementBinders["item"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // The list is created on the first item, so a channel without item elements yields
                // news = null, not an empty list.
                if (holder.news == null) {
                    holder.news = ArrayList()
                }
                // The adapter is looked up from config on each item, so nested items use whatever
                // adapter TikXml has registered for CNNARNewsItem.
                holder.news!!.add(config.getTypeAdapter(CNNARNewsItem::class.java).fromXml(reader, config))
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): CNNARChannel {
        val holder = ValueHolder()
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '$attributeName' at path ${reader.path} to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }
        // The loop ends when the reader has neither a child element nor text left, that is, at the
        // channel's closing tag.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = childElementBinders[elementName]
                if (binder != null) {
                    binder.fromXml(reader, config, holder)
                    // endElement is called only after a binder consumed the element; an unknown
                    // element is consumed by skipRemainingElement instead.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <$elementName> at path '${reader.path}' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        reader.skipRemainingElement()
                    }
                }
                continue
            } else if (reader.hasTextContent()) {
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '${reader.path} to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipTextContent()
                }
            } else {
                break
            }
        }
        // Fields whose elements were absent stay null here.
        return CNNARChannel(
                holder.title,
                holder.news)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: CNNARChannel?, overridingXmlElementTagName: String?) {
        // A null value writes nothing, not even an empty element.
        if (value == null) {
            return
        }
        // A null overridingXmlElementTagName uses the default tag; callers that nest this channel pass the tag
        // name to use instead.
        if (overridingXmlElementTagName == null) {
            // The default tag is used only when the caller gives no name; fromXml never checks the
            // root tag, so either name reads back.
            writer.beginElement("cNNARChannel")
        } else {
            writer.beginElement(overridingXmlElementTagName)
        }

        // A null title is left out, not written as an empty element.
        if (value.title != null) {
            writer.beginElement("title")
            writer.textContent(value.title)
            writer.endElement()
        }

        if (value.news != null) {
            for (child in value.news) {
                // Each item is written under the tag "item", the same tag fromXml dispatches on,
                // so the output can be read back.
                config.getTypeAdapter(CNNARNewsItem::class.java).toXml(writer, config, child, "item")
            }
        }

        writer.endElement()
    }

    /**
     * Mutable accumulator, one per fromXml call, because CNNARChannel takes its values only
     * through its constructor.
     */
    class ValueHolder {
        var title: String? = null
        var news: MutableList<CNNARNewsItem>? = null
    }
}
