/*
 * Wraps validTimestamp so each segment is logged, then forwarded unchanged.
 */
package com.pelreto.infiny.services

import android.util.Log

fun DPSRadioPlayerService.logValidSegment(validTimestamp: (String?) -> Unit) = { segment: String ->
    Log.d("DPSRadioPlayerService", "Valid segment is: $segment")
    validTimestamp(segment)
}
