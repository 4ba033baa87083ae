package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * Type token for parsing a [DPSIdResponse] with Gson.
 */
class DpsIdResponseTypeToken : TypeToken<DPSIdResponse>()
