/*
 * A Retrofit interface for LRCLIB: getLyrics looks up one record by track and artist, and
 * searchLyrics runs a free-text search returning many records.
 */
package com.lanlavan.music.player.lyrics

import retrofit2.http.GET
import retrofit2.http.Query

interface LrcLibService {

    @GET("api/get")
    suspend fun getLyrics(
        @Query("track_name") trackName: String,
        @Query("artist_name") artistName: String,
        @Query("album_name") albumName: String? = null,
        @Query("duration") duration: Double? = null
    ): LrcLibResponse

    @GET("api/search")
    suspend fun searchLyrics(
        @Query("q") query: String
    ): List<LrcLibResponse>
}
