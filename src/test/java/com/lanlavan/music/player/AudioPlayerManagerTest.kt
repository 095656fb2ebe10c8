/*
 * Plays short sine-wave WAV files through the container's AudioPlayerManager in real time. It
 * checks queue navigation, repeat and shuffle, play counts and history, queue restore, queue edits
 * and synth tracks. Each test inserts three 1.5 s tones into the song table. Results are read from
 * the manager's state flows and from the Media3 player behind getCurrentPlayer, whose media items
 * must line up with playbackQueue. Because playback runs on real threads, waits go through
 * runUntil. tearDown stops the shared manager before resetting the database and settings.
 */
package com.lanlavan.music.player

import android.app.Application
import androidx.media3.common.Player
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.lanlavan.music.AppContainer
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.player.lyrics.LrcLibLoopback
import com.lanlavan.music.testing.FakeMediaStore
import com.lanlavan.music.testing.resetAppDatabase
import com.lanlavan.music.testing.resetSettingsDataStore
import com.lanlavan.music.testing.runUntil
import device.DeviceAudioTrack
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The songs play in time, as on a phone: Robolectric's own AudioTrack would play them in no time, and a
// song could begin and end between two looks at the player.
@Config(shadows = [DeviceAudioTrack::class])
class AudioPlayerManagerTest {
    private lateinit var app: Application
    private lateinit var container: AppContainer
    private lateinit var songs: List<Song>

    @Before
    fun setUp() {
        // Lyrics lookups that reach LRCLIB go to the replacement server on loopback
        LrcLibLoopback.folder
        app = ApplicationProvider.getApplicationContext()
        container = (app as AuroraApplication).container
        val dir = File(app.filesDir, "music").apply { mkdirs() }
        // Tones at 440, 660 and 880 Hz, each written 1.5 s long, become songs with ids 0, 1 and 2
        // and a 1500 ms duration that matches the file.
        songs = listOf(440.0, 660.0, 880.0).mapIndexed { i, hz ->
            val file = File(dir, "tone$i.wav").also { FakeMediaStore.writeSine(it, hz, 1.5, 12000) }
            Song("$i", "Tone $i", "Aurora", "Tones", 1500L, file.path)
        }
        // The songs go into the song table so that play counts, which the tests read back by id,
        // have rows to update.
        runBlocking { songs.forEach { container.database.songDao().insertSong(it) } }
    }

    @After
    fun tearDown() {
        // The manager belongs to the application container, so it is stopped here or a queue could
        // keep playing into the next test.
        container.playerManager.stop()
        resetAppDatabase()
        resetSettingsDataStore()
    }

    @Test
    fun aQueueOfWavFilesPlaysThroughTheDspChain() {
        val player = container.playerManager
        // The third argument comes back as queueType, as the restore test shows.
        player.play(songs[0], songs, "MAIN_LIST", "ALL")
        // Playing starts the app's media session service, PlaybackService
        val service = shadowOf(app).nextStartedService
        assertEquals(MediaSessionService.SERVICE_INTERFACE, service.action)
        assertEquals(app.packageName, service.`package`)

        val played = mutableListOf<Song>()
        // Main.immediate collects on the main thread without a redispatch, and only a change of
        // song is recorded, so repeated emissions of one song add it once.
        val watcher = CoroutineScope(Dispatchers.Main.immediate).launch {
            player.currentSong.collect { song -> if (song != null && played.lastOrNull() != song) played += song }
        }
        var furthest = 0L
        var spectrumSeen = false
        var vuSeen = false
        // Polls until the Media3 player reports STATE_ENDED, and samples the position and meters
        // on every pass, so any value seen while playing counts.
        runUntil {
            furthest = maxOf(furthest, player.currentPosition.value)
            spectrumSeen = spectrumSeen || player.visualizerSpectrum.value.any { it > 0f }
            vuSeen = vuSeen || player.vuLevels.value.any { it > 0f }
            player.getCurrentPlayer().playbackState == Player.STATE_ENDED
        }
        watcher.cancel()
        // All three tones in queue order shows the player moved from one file to the next until
        // the queue ran out.
        assertEquals(songs, played)
        assertTrue(furthest > 0L)
        assertTrue(spectrumSeen)
        assertTrue(vuSeen)
        assertFalse(player.isPlaying.value)
    }

    @Test
    fun nextPreviousRepeatAndShuffleFollowTheQueue() {
        val player = container.playerManager
        player.play(songs[0], songs, "MAIN_LIST", "ALL")
        player.next()
        assertEquals(songs[1], player.currentSong.value)
        // Index 1 on the Media3 player ties the manager's current song to the player's current
        // item.
        assertEquals(1, player.getCurrentPlayer().currentMediaItemIndex)
        player.previous()
        assertEquals(songs[0], player.currentSong.value)

        // At the end of the queue next stays without repeat, and wraps with repeat ALL
        player.play(songs[2], songs, "MAIN_LIST", "ALL")
        player.next()
        assertEquals(songs[2], player.currentSong.value)
        player.setRepeatMode(RepeatMode.ALL)
        // Repeat ALL is set while songs[2] still plays, so this waits out the rest of its 1.5 s
        // until the queue wraps to songs[0] and plays again.
        runUntil { player.currentSong.value == songs[0] && player.isPlaying.value }
        assertEquals(0, player.queueIndex.value)

        player.setShuffle(true)
        // Shuffle keeps the playing song at the front and reorders only the rest, so the set of
        // songs is unchanged.
        val shuffled = player.playbackQueue.value
        assertEquals(songs[0], shuffled[0])
        assertEquals(songs.toSet(), shuffled.toSet())
        player.next()
        assertEquals(shuffled[1], player.currentSong.value)
        // Turning shuffle off restores the original order and moves queueIndex to the current
        // song's place in it; if shuffled[1] is songs[2], the index becomes 2.
        player.setShuffle(false)
        assertEquals(songs, player.playbackQueue.value)
        assertEquals(songs.indexOf(shuffled[1]), player.queueIndex.value)
        assertEquals(player.queueIndex.value, player.getCurrentPlayer().currentMediaItemIndex)
    }

    @Test
    fun aFinishedSongIsCountedInHistory() {
        val player = container.playerManager
        // A queue of song 1 alone, so the play count and history read below can only belong to
        // that song.
        player.play(songs[1], listOf(songs[1]), "MAIN_LIST", "ALL")
        runUntil { player.getCurrentPlayer().playbackState == Player.STATE_ENDED }

        val dao = container.database.songDao()
        // The count is written some time after playback ends, so it is polled rather than read
        // once.
        runUntil { runBlocking { dao.getSongById("1")!!.playCount } == 1 }
        // The history row is written just after the count
        runUntil { runBlocking { container.repository.getPlaybackHistory().first() }.isNotEmpty() }
        val history = runBlocking { container.repository.getPlaybackHistory().first() }
        assertEquals(listOf("1"), history.map { it.toSong().id })
        assertFalse(player.isPlaying.value)
    }

    @Test
    fun aNewManagerRestoresTheSavedQueueAndPosition() {
        val player = container.playerManager
        // ALBUM is the queue type that the restored manager must report.
        player.play(songs[1], songs, "ALBUM", "Tones")
        runUntil { player.isPlaying.value }
        // Seeking to 700 ms and then pausing saves a position near 700 ms; the 700..800 window
        // below allows for play between the seek and the pause.
        player.seekTo(700L)
        player.playPause()
        runUntil { !player.isPlaying.value }
        player.stop()

        // A second manager over the same repository and settings must rebuild the queue, index,
        // type and position from what the first one saved.
        val restored = AudioPlayerManager(app, container.repository, container.settingsRepository)
        runUntil { restored.currentSong.value != null }
        assertEquals(songs[1], restored.currentSong.value)
        assertEquals(songs, restored.playbackQueue.value)
        assertEquals(1, restored.queueIndex.value)
        assertEquals("ALBUM", restored.queueType.value)
        val position = restored.currentPosition.value
        assertTrue(position in 700L..800L)
        assertEquals(1, restored.getCurrentPlayer().currentMediaItemIndex)
        // The restored Media3 player must sit at the same item and position as the manager's
        // flows.
        assertEquals(position, restored.getCurrentPlayer().currentPosition)
    }

    @Test
    fun queueEditsKeepThePlayerItemsInStepWithTheQueue() {
        val player = container.playerManager
        // A copy of songs[2] with id 3 gives a fourth queue entry whose media id differs from the
        // others.
        val extra = songs[2].copy(id = "3", title = "Tone 3")
        player.play(songs[0], listOf(songs[0]), "MAIN_LIST", "ALL")
        // Checks both views of the queue: the manager's playbackQueue and queueIndex, and the
        // Media3 player's media ids and current index.
        fun assertInStep(expected: List<Song>, index: Int) {
            assertEquals(expected, player.playbackQueue.value)
            assertEquals(index, player.queueIndex.value)
            val exo = player.getCurrentPlayer()
            assertEquals(expected.map { it.id }, (0 until exo.mediaItemCount).map { exo.getMediaItemAt(it).mediaId })
            assertEquals(index, exo.currentMediaItemIndex)
        }

        // Songs queued with playNext play in the order they were given, before songs added later
        player.addToQueue(extra)
        player.playNext(songs[1])
        player.playNext(songs[2])
        assertInStep(listOf(songs[0], songs[1], songs[2], extra), 0)
        // Moving index 3 to 0 shifts the playing songs[0] from index 0 to 1, and queueIndex
        // follows it.
        player.reorderQueue(3, 0)
        assertInStep(listOf(extra, songs[0], songs[1], songs[2]), 1)
        // Removing the playing song moves on to the one after it
        player.removeFromQueue(1)
        // After index 1 is removed, songs[1] slides into index 1 and becomes the current song.
        assertInStep(listOf(extra, songs[1], songs[2]), 1)
        assertEquals(songs[1], player.currentSong.value)
        // clearQueue keeps only the playing song, which is left alone at index 0.
        player.clearQueue()
        assertInStep(listOf(songs[1]), 0)
    }

    @Test
    fun synthTracksPlayTheirLengthWhereverTheQueueReachesThem() {
        val player = container.playerManager
        val synth = Song("s", "Pad", "Aurora", "Tones", 1000L, "synth://pad")
        // Longer than the player's first buffer, so that it starts while the synth track loads
        val file = File(app.filesDir, "music/long.wav").also { FakeMediaStore.writeSine(it, 330.0, 3.0, 12000) }
        val long = Song("l", "Long", "Aurora", "Tones", 3000L, file.path)
        val queue = listOf(long, synth, songs[1])

        // Moving a song past the synth track that plays keeps the index on it
        player.play(long, queue, "MAIN_LIST", "ALL")
        // next moves from long to the synth track at index 1; moving songs[1] from 2 to the front
        // then pushes the synth track to index 2.
        player.next()
        player.reorderQueue(2, 0)
        assertEquals(2, player.queueIndex.value)

        // Reached by gapless play, or with crossfade on, it plays its second and then the next song plays
        player.setCrossfadeDuration(1f)
        for (crossfade in listOf(false, true)) {
            player.setCrossfadeEnabled(crossfade)
            player.play(long, queue, "MAIN_LIST", "ALL")
            runUntil { player.currentSong.value == synth }
            val reached = System.currentTimeMillis()
            runUntil { player.currentSong.value == songs[1] && player.isPlaying.value }
            // The 900 ms floor leaves timing slack below the synth track's 1000 ms length.
            assertTrue(System.currentTimeMillis() - reached >= 900L)
        }
    }
}
