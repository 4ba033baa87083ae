package com.pelreto.infiny.services

import android.util.Log

/**
 * Returns a lambda; the log line and forwarding run only when it is invoked.
 */
fun DPSRadioPlayerService.logValidSegment(validTimestamp: (String?) -> Unit) = { it: String ->
    Log.d("DPSRadioPlayerService", "Valid segment is: $it")
    validTimestamp(it)
}
