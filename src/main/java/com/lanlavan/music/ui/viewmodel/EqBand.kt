package com.lanlavan.music.ui.viewmodel

/**
 * One band of the 10-band equalizer: its centre frequency and its gain in dB.
 */
data class EqBand(
    val frequencyHz: Int,
    val gainDb: Float,
)
