/*
 * Named Gson type token capturing SegmentResponse for reflective Gson deserialization.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class SegmentResponseTypeToken : TypeToken<SegmentResponse>()
