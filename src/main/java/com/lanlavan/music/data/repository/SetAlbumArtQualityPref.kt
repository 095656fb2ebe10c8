/*
 * Sets quality under ALBUM_ART_QUALITY in the given MutablePreferences, with no check against
 * allowed values.
 */
package com.lanlavan.music.data.repository

import androidx.datastore.preferences.core.MutablePreferences

internal fun setAlbumArtQualityPref(
    preferences: MutablePreferences,
    quality: String,
) {
    preferences[SettingsRepository.ALBUM_ART_QUALITY] = quality
}
