/*
 * Gson TypeToken subclass that fixes the nullable SegmentResponse type for deserialization.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class ValidSegmentResponseTypeToken : TypeToken<SegmentResponse?>()
