/*
 * Holds the settings of one sleep timer: its kind, parameter, end action and fade.
 */
package com.lanlavan.music.player

data class SleepTimerConfig(
    val type: SleepTimerType,
    val param: String,
    val endAction: EndAction,
    val smartFade: Boolean,
    val fadeDurationSecs: Int
)
