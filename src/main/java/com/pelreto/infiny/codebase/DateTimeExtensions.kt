package com.pelreto.infiny.codebase

import org.joda.time.DateTime

fun DateTime.getSecondsSince1970(): Int = (millis / 1000).toInt()
