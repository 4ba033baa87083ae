/*
 * Declares build-wide boolean constants: a Google Play switch, a banner ad switch, and one flag
 * for each station.
 */
package com.pelreto.infiny.ui.live

/**
 * Compile-time constants are inlined where they are used.
 */
const val GOOGLE_PLAY: Boolean = true

/**
 * Being const, each flag is fixed when the app is compiled, so changing one needs a rebuild.
 */
const val BANNER_ADS_ENABLED = true

/**
 * Station flags. In the shown values only ROMANTICA is true.
 */
const val FMTIEMPO = false
const val ROMANTICA = true
const val CANDY = false
const val AGRICULTURA = false
const val BIOBIO = false
const val CANINA = false
const val CANDELA = false
const val AIRE = false
const val INFINITA = false
const val CAROLINA = false
const val BEETHOVEN = false
const val COOPERATIVA = false
const val PAUTA = false
const val DUNA = false
const val PERFIL = false
const val GATUNA = false
const val PAULA = false
const val CNN_AR = false
const val CIUDADANO = false
