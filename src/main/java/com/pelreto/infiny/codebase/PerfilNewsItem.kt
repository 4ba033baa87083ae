/*
 * Immutable news item that TikXml binds from child elements of the same names; title is the one
 * required value, the rest may be absent and then null, and the nested media:content element
 * becomes a PerfilImage.
 */
package com.pelreto.infiny.codebase

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class PerfilNewsItem(
        @PropertyElement
        val title: String,
        @PropertyElement
        val link: String?,
        @PropertyElement
        val pubDate: String?,
        @PropertyElement
        val author: String?,
        @Element(name = "media:content")
        val image: PerfilImage?,
        @PropertyElement
        val category: String?,
        @PropertyElement(name = "content:encoded")
        val encodedContent: String?
)
