/*
 * Whole seconds since the Unix epoch, with milliseconds dropped, as an Int.
 */
package com.pelreto.infiny.codebase

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

fun DateTime.getSecondsSince1970(): Int = (millis / DateTimeConstants.MILLIS_PER_SECOND).toInt()
