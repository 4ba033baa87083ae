package com.pelreto.infiny.codebase

/**
 * What the app knows before any request. baseUrl, the station server's address, is read from the
 * JVM property "infiny.api.url" when the config is built, and points at this machine by default.
 */
data class LocalAppConfig(
    val version: Int,
    val slug: String,
    val userAgent: String,
    val referer: String = "https://player.example/",
    val baseUrl: String = System.getProperty("infiny.api.url") ?: "http://localhost:8080/",
)
