package com.pelreto.infiny.ui.video

/**
 * Asks the video screen running in picture-in-picture to play another stream.
 */
class LoadVideoUrlToPipEvent(val url: String)
