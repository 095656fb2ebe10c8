/*
 * Moshi maps each JSON key of an LRCLIB lyrics record to a nullable property that defaults to
 * null, so missing keys still parse. @Keep preserves the class and its names through code
 * shrinking.
 */
package com.lanlavan.music.player.lyrics

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class LrcLibResponse(
    @Json(name = "id")
    val id: Int? = null,

    @Json(name = "trackName")
    val trackName: String? = null,

    @Json(name = "artistName")
    val artistName: String? = null,

    @Json(name = "albumName")
    val albumName: String? = null,

    @Json(name = "duration")
    val duration: Double? = null,

    @Json(name = "instrumental")
    val instrumental: Boolean? = null,

    @Json(name = "plainLyrics")
    val plainLyrics: String? = null,

    @Json(name = "syncedLyrics")
    val syncedLyrics: String? = null
)
