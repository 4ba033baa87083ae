/*
 * Converts between the XML of a news item and PerfilNewsItem for TikXml. Reading walks the item
 * element's children, looks each tag name up in a map of binders built once in init, and lets the
 * matched binder store its value in a mutable ValueHolder, which becomes the immutable item at the
 * end. Writing goes the other way, emitting title always and every other field only when set. Both
 * directions hand media:content to the PerfilImage adapter taken from the config.
 */
package com.pelreto.infiny.codebase

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException
import java.util.HashMap

// TikXml resolves adapters by the "<Type>$$TypeAdapter" class name.
class `PerfilNewsItem$$TypeAdapter` : TypeAdapter<PerfilNewsItem?> {
    /**
     * Keyed by the exact tag name as the reader reports it, prefix included, so "media:content"
     * and "content:encoded" must match literally; any name missing from the map is handled as
     * unknown by fromXml.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> =
        HashMap()

    /**
     * Registers one binder per PerfilNewsItem property, seven in all; the map is filled once per
     * adapter instance and only read afterwards.
     */
    init {
        // Each text binder runs after fromXml has opened the child element and read its name, so
        // the reader sits on that child's attributes, which must be drained before its text can be
        // read.
        childElementBinders["title"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Attributes on a text child carry no data here: with exceptionOnUnreadXml on, any
                // name not starting with xmlns aborts parsing, otherwise each one is skipped.
                while (reader.hasAttribute()) {
                    val unreadAttributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() &&
                        !unreadAttributeName
                            .startsWith("xmlns")
                    ) {
                        throw IOException(
                            "Unread attribute '" + unreadAttributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    // Consumes the value that belongs to the name just read, leaving the reader at
                    // the next attribute or at the element's content.
                    reader.skipAttributeValue()
                }

                // If <title> occurs more than once, the last text read wins, because each binder
                // simply overwrites its holder field.
                holder.title = reader.nextTextContent()
            }
        }

        // Same attribute handling as the title binder; only the holder field it fills differs, and
        // the same holds for the binders below except media:content.
        childElementBinders["link"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                while (reader.hasAttribute()) {
                    val unreadAttributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() &&
                        !unreadAttributeName
                            .startsWith("xmlns")
                    ) {
                        throw IOException(
                            "Unread attribute '" + unreadAttributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }

                holder.link = reader.nextTextContent()
            }
        }

        childElementBinders["pubDate"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                while (reader.hasAttribute()) {
                    val unreadAttributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() &&
                        !unreadAttributeName
                            .startsWith("xmlns")
                    ) {
                        throw IOException(
                            "Unread attribute '" + unreadAttributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }

                holder.pubDate = reader.nextTextContent()
            }
        }

        childElementBinders["author"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                while (reader.hasAttribute()) {
                    val unreadAttributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() &&
                        !unreadAttributeName
                            .startsWith("xmlns")
                    ) {
                        throw IOException(
                            "Unread attribute '" + unreadAttributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }

                holder.author = reader.nextTextContent()
            }
        }

        // No attribute loop here: the reader is handed on while still at the media:content
        // attributes, leaving them to the PerfilImage adapter's fromXml.
        childElementBinders["media:content"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                // Looked up from the config on every media:content element rather than kept in a
                // field.
                holder.image =
                    config.getTypeAdapter<PerfilImage>(PerfilImage::class.java).fromXml(
                        reader,
                        config
                    )
            }
        }

        childElementBinders["category"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                while (reader.hasAttribute()) {
                    val unreadAttributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() &&
                        !unreadAttributeName
                            .startsWith("xmlns")
                    ) {
                        throw IOException(
                            "Unread attribute '" + unreadAttributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }

                holder.category = reader.nextTextContent()
            }
        }

        childElementBinders["content:encoded"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                while (reader.hasAttribute()) {
                    val unreadAttributeName: String = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() &&
                        !unreadAttributeName
                            .startsWith("xmlns")
                    ) {
                        throw IOException(
                            "Unread attribute '" + unreadAttributeName +
                                "' at path " + reader.getPath()
                        )
                    }
                    reader.skipAttributeValue()
                }

                holder.encodedContent = reader.nextTextContent()
            }
        }
    }

    /**
     * Collects values while children arrive in any order; every field starts null and stays null
     * when its element is absent, which the final constructor call relies on for the optional
     * properties.
     */
    class ValueHolder {
        var title: String? = null
        var link: String? = null
        var pubDate: String? = null
        var author: String? = null
        var image: PerfilImage? = null
        var category: String? = null
        var encodedContent: String? = null
    }

    /**
     * Expects the reader to sit just inside the item element, at its attributes, and stops after
     * the last child without calling endElement for the item itself.
     */
    @Throws(IOException::class)
    override fun fromXml(
        reader: XmlReader,
        config: TikXmlConfig
    ): PerfilNewsItem {
        val holder = ValueHolder()
        // The item element maps no attributes of its own, so the same throw-or-skip rule as in the
        // binders applies, with xmlns declarations always tolerated.
        while (reader.hasAttribute()) {
            val unreadAttributeName: String = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() &&
                !unreadAttributeName.startsWith(
                    "xmlns"
                )
            ) {
                throw IOException(
                    "Could not map the xml attribute with the name '" + unreadAttributeName +
                        "' at path " + reader.getPath() +
                        " to java class. Have you annotated such a field in your java class " +
                        "to map this xml attribute? Otherwise you can turn this error message off " +
                        "with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            }
            reader.skipAttributeValue()
        }

        // Loops until neither a child element nor text remains. Example: children
        // <title>A</title><foo/> with exceptionOnUnreadXml off give title A after foo is skipped,
        // with all other fields null.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                // beginElement has to come before nextElementName; the name read then selects the
                // binder.
                val childElementName: String = reader.nextElementName()
                val binder: ChildElementBinder<ValueHolder>? =
                    childElementBinders[childElementName]
                if (binder != null) {
                    binder.fromXml(reader, config, holder)
                    // Binders do not close the child they read, so the loop closes it here before
                    // moving to the next sibling.
                    reader.endElement()
                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException(
                            "Could not map the xml element with the tag name <" + childElementName +
                                "> at path '" + reader.getPath() +
                                "' to java class. Have you annotated such a field in your java class " +
                                "to map this xml attribute? Otherwise you can turn this error message" +
                                " off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                        )
                    }
                    // skipRemainingElement consumes the unknown child through its end, which is
                    // why no endElement follows in this branch.
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                // Loose text directly inside the item, between its children, has no field to go
                // to.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element's text content at path '" + reader.getPath() +
                            " to java class. Have you annotated such a field in your java class to " +
                            "map the xml element's text content? Otherwise you can turn this error " +
                            "message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                }
                reader.skipTextContent()
            } else {
                // Reached when no child element or text is left; nothing further is consumed.
                break
            }
        }

        // title is the only required property: if no <title> child was read, holder.title is still
        // null and the !! raises a NullPointerException instead of returning an item.
        return PerfilNewsItem(
            holder.title!!,
            holder.link, holder.pubDate,
            holder.author, holder.image,
            holder.category,
            holder.encodedContent
        )
    }

    /**
     * Writes the item as one element whose children use the same tag names that the binders in
     * init look up.
     */
    @Throws(IOException::class)
    override fun toXml(
        writer: XmlWriter,
        config: TikXmlConfig,
        item: PerfilNewsItem?,
        elementName: String?
    ) {
        // A null item produces no output at all, not even an empty element.
        if (item == null) {
            return
        }
        // The caller's element name is used when given; otherwise the element is named
        // perfilNewsItem.
        if (elementName == null) {
            writer.beginElement("perfilNewsItem")
        } else {
            writer.beginElement(elementName)
        }
        // title is non-null in PerfilNewsItem and is always written, even when it is an empty
        // string.
        writer.beginElement("title")
        writer.textContent(item.title)
        writer.endElement()
        // Optional fields are written only when non-null, so a null field becomes an absent tag,
        // which fromXml in turn leaves as null.
        if (item.link != null) {
            writer.beginElement("link")
            writer.textContent(item.link)
            writer.endElement()
        }
        if (item.pubDate != null) {
            writer.beginElement("pubDate")
            writer.textContent(item.pubDate)
            writer.endElement()
        }
        if (item.author != null) {
            writer.beginElement("author")
            writer.textContent(item.author)
            writer.endElement()
        }
        // The image is written by the PerfilImage adapter under the media:content name that the
        // reading binder expects.
        if (item.image != null) {
            config.getTypeAdapter<PerfilImage>(PerfilImage::class.java).toXml(
                writer,
                config,
                item.image,
                "media:content"
            )
        }
        if (item.category != null) {
            writer.beginElement("category")
            writer.textContent(item.category)
            writer.endElement()
        }
        if (item.encodedContent != null) {
            writer.beginElement("content:encoded")
            writer.textContent(item.encodedContent)
            writer.endElement()
        }
        // Closes the outer element opened under elementName or perfilNewsItem.
        writer.endElement()
    }
}
