package com.lanlavan.music.data.repository

import I1.b_2

/**
 * quality is passed as given, with no check against allowed values.
 */
internal fun setAlbumArtQualityPref(
    preferences: b_2,
    quality: String,
) {
    preferences.e(SettingsRepository.ALBUM_ART_QUALITY, quality)
}
