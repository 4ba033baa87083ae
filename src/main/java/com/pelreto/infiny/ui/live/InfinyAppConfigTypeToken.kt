/*
 * Gson type token that captures InfinyAppConfig for deserialization.
 */
package com.pelreto.infiny.ui.live

import com.pelreto.infiny.codebase.InfinyAppConfig
import com.google.gson.reflect.TypeToken

class InfinyAppConfigTypeToken : TypeToken<InfinyAppConfig>()
