/*
 * Calls e on the given b_2 once for each of the seven sleep-timer arguments, in parameter order,
 * passing each value as given with no checks or conversion.
 */
package com.lanlavan.music.data.repository

import I1.b_2

internal fun saveSleepTimerPrefs(
    preferences: b_2,
    type: String,
    param: String,
    endAction: String,
    smartFade: Boolean,
    fadeDuration: Int,
    finishTime: Long,
    durationMs: Long,
) {
    preferences.e(SettingsRepository.SLEEP_TIMER_TYPE, type)
    preferences.e(SettingsRepository.SLEEP_TIMER_PARAM, param)
    // End action, smart fade and fade duration are passed here, but clearSleepTimerPrefs never
    // passes them.
    preferences.e(SettingsRepository.SLEEP_TIMER_END_ACTION, endAction)
    preferences.e(SettingsRepository.SLEEP_TIMER_SMART_FADE, smartFade)
    preferences.e(SettingsRepository.SLEEP_TIMER_FADE_DURATION, fadeDuration)
    preferences.e(SettingsRepository.SLEEP_TIMER_FINISH_TIME, finishTime)
    preferences.e(SettingsRepository.SLEEP_TIMER_DURATION_MS, durationMs)
}
