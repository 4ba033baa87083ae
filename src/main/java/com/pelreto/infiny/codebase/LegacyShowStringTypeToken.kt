/*
 * Named Gson type token capturing plain String for Gson type lookups.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class LegacyShowStringTypeToken : TypeToken<String>()
