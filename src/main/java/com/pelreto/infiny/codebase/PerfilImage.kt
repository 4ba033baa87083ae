/*
 * Reads and writes the image element of a Perfil RSS item with a hand-written TikXml adapter, and
 * supplies the reader helpers that the RSS adapter reuses. fromXml consumes the attributes first,
 * then the children, and leaves the element's end tag to its caller.
 */
package com.pelreto.infiny.codebase

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml
import com.tickaroo.tikxml.typeadapter.TypeAdapter

/**
 * The picture of a Perfil item: the url attribute of its <media:content>.
 */
@Xml
data class PerfilImage(@Attribute val url: String?)

/**
 * TikXml looks an adapter up by the ClassName$$TypeAdapter name, so this name must stay as it is.
 */
class `PerfilImage$$TypeAdapter` : TypeAdapter<PerfilImage> {
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): PerfilImage {
        var url: String? = null
        while (reader.hasAttribute()) {
            // Each attribute's value must be read or skipped before the next name; only url is
            // kept, and it stays null when absent.
            if (reader.nextAttributeName() == "url") url = reader.nextAttributeValue() else reader.skipAttributeValue()
        }
        // Any child elements are skipped whole, so the reader stops just before this element's end
        // tag.
        reader.readChildren { reader.skipRemainingElement() }
        return PerfilImage(url)
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: PerfilImage?, overridingXmlElementTagName: String?) {
        if (value == null) return
        writer.beginElement(overridingXmlElementTagName ?: "media:content")
        value.url?.let { writer.attribute("url", it) }
        writer.endElement()
    }
}

internal fun XmlReader.skipAttributes() {
    while (hasAttribute()) {
        nextAttributeName()
        skipAttributeValue()
    }
}

/**
 * Hands each child element's name to child, which reads the child up to and including its end
 * tag; text between children is skipped. The caller reads the parent's own end tag.
 */
internal inline fun XmlReader.readChildren(child: (String) -> Unit) {
    while (true) {
        if (hasElement()) {
            beginElement()
            child(nextElementName())
        } else if (hasTextContent()) {
            skipTextContent()
        } else {
            break
        }
    }
}
