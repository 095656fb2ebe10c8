/*
 * Selects which coefficient set BiquadFilter.configure computes.
 */
package com.lanlavan.music.player.dsp

enum class BiquadType { PEAK, HIGH_PASS, LOW_SHELF, HIGH_SHELF }
