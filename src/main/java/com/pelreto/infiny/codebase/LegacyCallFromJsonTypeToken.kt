/*
 * Captures the Any type that Gson reads legacy responses into.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

internal class LegacyCallFromJsonTypeToken: TypeToken<Any>()
