package com.lanlavan.music.data.repository

import I1.b_2

/**
 * Only the flag is passed on; no scan starts from here.
 */
internal fun setAutoScanOnStartupPref(
    preferences: b_2,
    enabled: Boolean,
) {
    preferences.e(SettingsRepository.AUTO_SCAN_ON_STARTUP, enabled)
}
