/*
 * A schedule entry as a Playable: title is its name and subtitle its announcer, each empty rather
 * than null.
 */
package com.pelreto.infiny.codebase

/**
 * A show of the schedule, between epoch_start and epoch_end. file is its recording, when there is
 * one.
 */
class PodcastShow : Playable() {
    var epoch_end: Int? = null
    var file: String? = null
    var description: String? = null
    var announcer: String? = null
    var date: String? = null

    override val title: String get() = name ?: ""
    override val subtitle: String get() = announcer ?: ""
}
