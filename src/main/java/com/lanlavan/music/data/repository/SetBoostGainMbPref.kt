package com.lanlavan.music.data.repository

import I1.b_2

/**
 * gainMb is passed on with no range or sign check.
 */
internal fun setBoostGainMbPref(
    preferences: b_2,
    gainMb: Int,
) {
    preferences.e(SettingsRepository.BOOSTER_GAIN_MB, gainMb)
}
