/*
 * Checks that a song with no artwork still gets some: ArtworkProvider draws a 512 by 512 fallback,
 * returns it as encoded bytes and caches that same array under the song id.
 */
package com.lanlavan.music.player

import android.graphics.BitmapFactory
import com.lanlavan.music.data.model.Song
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArtworkProviderTest {

    @Test
    fun songWithoutArtGetsTheDrawnFallback() {
        val context = RuntimeEnvironment.getApplication()
        val song = Song("art-1", "Quiet Room", "Test Artist", "Rooms", 180_000L, "/music/quiet-room.mp3")

        val bytes = ArtworkProvider.getByteArray(context, song)

        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(512, bitmap.width)
        assertEquals(512, bitmap.height)
        // assertSame checks that the cache holds the very array that was returned, not an equal
        // copy.
        assertSame(bytes, ArtworkProvider.getCachedOrNull(song.id))
    }
}
