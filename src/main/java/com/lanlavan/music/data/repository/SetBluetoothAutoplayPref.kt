package com.lanlavan.music.data.repository

import I1.b_2

/**
 * Only the flag is passed; nothing here reacts to Bluetooth connections.
 */
internal fun setBluetoothAutoplayPref(
    preferences: b_2,
    enabled: Boolean,
) {
    preferences.e(SettingsRepository.BLUETOOTH_AUTOPLAY, enabled)
}
