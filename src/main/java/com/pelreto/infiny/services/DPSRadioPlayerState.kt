/*
 * Lists the radio player's states and gives each one a fixed Spanish label. The when has no else
 * branch, so a new state will not compile until it gets a label.
 */
package com.pelreto.infiny.services

/**
 * The radio player's states, posted on EventBus at every change.
 */
enum class DPSRadioPlayerState { LOADING, PLAYING, PAUSED, IDLE, NETWORK_INTERRUPTED, FAILED, ENDED }

/**
 * The short label of the player's state button and the compact player's subtitle.
 */
fun DPSRadioPlayerState.getDescription(): String = when (this) {
    // Every label starts with two spaces, which are part of the text.
    DPSRadioPlayerState.LOADING -> "  Cargando…"
    DPSRadioPlayerState.PLAYING -> "  En vivo"
    DPSRadioPlayerState.PAUSED -> "  Pausado"
    DPSRadioPlayerState.IDLE -> "  Escuchar"
    DPSRadioPlayerState.NETWORK_INTERRUPTED -> "  Sin conexión"
    DPSRadioPlayerState.FAILED -> "  Error"
    DPSRadioPlayerState.ENDED -> "  Detenido"
}
