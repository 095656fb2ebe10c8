/*
 * Turns on the sound booster only when media volume is at maximum; disabling, or a refused enable,
 * stores the setting off, zeroes the stored gain and turns player boost off.
 */
package com.lanlavan.music.ui.viewmodel

import android.widget.Toast

internal suspend fun MusicPlayerViewModel.setBoosterEnabledBody(enabled: Boolean) {
    if (!enabled || isMediaVolumeAtMax()) {
        settingsRepository.setBoosterEnabled(enabled)
        if (enabled) {
            // Applies the gain currently held in boostGainMb.
            playerManager.setBoostGain(boostGainMb.value, true)
        } else {
            settingsRepository.setBoostGainMb(0)
            playerManager.setBoostGain(0, false)
        }
    } else {
        Toast.makeText(context, "Increase volume to 100% first to use Sound Booster", Toast.LENGTH_SHORT).show()
        settingsRepository.setBoosterEnabled(false)
        settingsRepository.setBoostGainMb(0)
        playerManager.setBoostGain(0, false)
    }
}
