/*
 * Named Gson type token capturing LegacyShowResponse for reflective Gson deserialization.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class LegacyShowResponseTypeToken : TypeToken<LegacyShowResponse>()
