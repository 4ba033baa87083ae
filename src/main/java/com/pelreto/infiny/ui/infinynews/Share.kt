/*
 * Wraps text in an ACTION_SEND plain-text intent. It always opens the system chooser, with no
 * title, rather than any default app.
 */
package com.pelreto.infiny.ui.infinynews

import android.app.Activity
import android.content.Intent

/**
 * Offers text to the apps that take plain text, through the system chooser.
 */
fun Activity.share(text: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    startActivity(Intent.createChooser(intent, null))
}
