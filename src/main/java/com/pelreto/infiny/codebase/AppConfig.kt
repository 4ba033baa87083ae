/*
 * One shared holder, reached through shared; both configs start null and are plain mutable fields.
 */
package com.pelreto.infiny.codebase

/**
 * The configs in use: local is set when the application starts, remote once the station's config
 * has loaded.
 */
class AppConfig {
    companion object {
        val shared = AppConfig()
    }

    var local: LocalAppConfig? = null
    var remote: InfinyAppConfig? = null
}
