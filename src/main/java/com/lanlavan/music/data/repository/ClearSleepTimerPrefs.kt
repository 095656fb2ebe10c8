/*
 * Calls e on b_2 with defaults for four sleep-timer keys; it never passes the end-action,
 * smart-fade or fade-duration keys.
 */
package com.lanlavan.music.data.repository

import I1.b_2

internal fun clearSleepTimerPrefs(preferences: b_2) {
    preferences.e(SettingsRepository.SLEEP_TIMER_TYPE, "MINUTES")
    preferences.e(SettingsRepository.SLEEP_TIMER_PARAM, "")
    preferences.e(SettingsRepository.SLEEP_TIMER_FINISH_TIME, 0L)
    preferences.e(SettingsRepository.SLEEP_TIMER_DURATION_MS, 0L)
}
