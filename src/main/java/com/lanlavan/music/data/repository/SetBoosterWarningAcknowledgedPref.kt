package com.lanlavan.music.data.repository

import I1.b_2

/**
 * Only the acknowledgement is passed; BOOSTER_ENABLED is not touched here.
 */
internal fun setBoosterWarningAcknowledgedPref(
    preferences: b_2,
    ack: Boolean,
) {
    preferences.e(SettingsRepository.BOOSTER_WARNING_ACKNOWLEDGED, ack)
}
