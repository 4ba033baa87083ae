/*
 * Gson TypeToken subclass that fixes the nullable String type for deserialization.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class ValidSegmentCallTypeToken : TypeToken<String?>()
