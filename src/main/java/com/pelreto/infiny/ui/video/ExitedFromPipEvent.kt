package com.pelreto.infiny.ui.video

/**
 * Posted on the EventBus when the video screen leaves picture-in-picture and closes.
 */
class ExitedFromPipEvent
