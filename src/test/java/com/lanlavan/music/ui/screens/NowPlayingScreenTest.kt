/*
 * Drives the full player screen end to end under Robolectric. setUp puts three one-minute tones
 * into a fake media store, grants audio permission, marks first launch done and scans them, so
 * songs holds Tone 1, 2 and 3 in title order. Each test calls openPlayer, which starts playback
 * through the shared player manager before the activity exists and then taps the mini player.
 * Tests check both the Compose semantics tree and the player's state flows. tearDown must destroy
 * the activity before it stops the player and resets the database and settings store.
 */
package com.lanlavan.music.ui.screens

import android.Manifest
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.MainActivity
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.player.SleepTimerType
import com.lanlavan.music.player.lyrics.LrcLibLoopback
import com.lanlavan.music.player.lyrics.LyricsRepository
import com.lanlavan.music.testing.FakeMediaStore
import com.lanlavan.music.testing.resetAppDatabase
import com.lanlavan.music.testing.resetSettingsDataStore
import device.DeviceAudioTrack
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The full player as the mini player opens it, over MainActivity with a queue of three scanned
 * one-minute songs. Only the height is set: a set width makes Robolectric loop on dialogs with
 * text fields.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class], qualifiers = "h800dp")
class NowPlayingScreenTest {
    /**
     * An empty rule hosts no content of its own; it finds the Compose hierarchy of whatever
     * activity openPlayer builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: AuroraApplication = ApplicationProvider.getApplicationContext()
    private val music = File(app.filesDir, "Music")
    /**
     * A getter, so each access goes through app.container; the player manager belongs to the
     * application, not the activity, and outlives it.
     */
    private val player get() = app.container.playerManager
    private lateinit var store: FakeMediaStore
    private lateinit var songs: List<Song>
    /**
     * Null until openPlayer runs, so tearDown uses safe calls for tests that end before any
     * activity is built.
     */
    private var activity: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // Read only to touch LrcLibLoopback before any lyrics lookup; the search tests later write
        // .lrc files into this folder.
        LrcLibLoopback.folder
        // Lyrics are held per song in memory, and each test's songs have the same ids and titles
        LyricsRepository.clearAllCaches()
        store = FakeMediaStore.install()
        (1..3).forEach { store.addAudio(File(music, "tone$it.wav"), "Tone $it", "Aurora", "Tones", 60_000L, track = it) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        runBlocking {
            // Cleared before any activity starts, so MainActivity opens on the dashboard rather
            // than on first-launch screens.
            app.container.settingsRepository.setFirstLaunch(false)
            app.container.repository.scanLocalAudio(usePhysicalTags = false, isSilent = true)
            // Sorted by title, so songs[0] is Tone 1, songs[1] is Tone 2 and songs[2] is Tone 3,
            // which matches the indices the tests use.
            songs = app.container.repository.getAllSongsList().sortedBy { it.title }
        }
    }

    @After
    fun tearDown() {
        // The screen goes before the test ends, with the frame it asked for: Compose's UI dispatcher
        // outlives the test, and would wait for ever for a frame Robolectric drops
        activity?.pause()?.stop()?.destroy()
        // Runs the main-looper work that the destroy posted, and only then is the player stopped.
        shadowOf(Looper.getMainLooper()).idle()
        // The player outlives the activity; a song still playing would run into the next test
        player.stop()
        // Shutting down the store and wiping the database and settings store leaves the next test
        // to scan from nothing.
        store.shutdown()
        resetAppDatabase()
        resetSettingsDataStore()
    }

    /**
     * Advances the app through the shared helper until done holds, then lets Compose settle so
     * later assertions see the recomposed tree.
     */
    private fun runUntil(done: () -> Boolean) {
        com.lanlavan.music.testing.runUntil(done = done)
        compose.waitForIdle()
    }

    /** Text in the full player: the dashboard under it shows song titles in rows and the mini player, which take a tap. */
    private fun fullPlayerText(text: String) = compose.onNode(hasText(text) and !hasClickAction() and !hasAnyAncestor(hasClickAction()))

    /** A button of the full player, not of the mini player, which takes a tap around its buttons. */
    private fun fullPlayerButton(description: String) =
        compose.onNode(hasContentDescription(description) and !hasAnyAncestor(hasClickAction()))

    /** Starts the queue at [first], paused unless [playing], and opens the player from the mini player. */
    private fun openPlayer(first: Int = 0, playing: Boolean = true) {
        // Plays before the activity exists, so the mini player already shows the song when
        // MainActivity starts; the queue is all three songs, in title order.
        player.play(songs[first], songs, "MAIN_LIST", "ALL")
        runUntil { player.isPlaying.value }
        // A paused player lets the lyrics tests seek to a fixed position without playback moving
        // it on.
        if (!playing) {
            player.playPause()
            runUntil { !player.isPlaying.value }
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The dashboard shows once the first-launch setting has been read
        compose.waitUntil(10_000) { compose.onAllNodesWithText(songs[first].title).fetchSemanticsNodes().isNotEmpty() }
        // Picks the mini player: the clickable node that has the title and also holds a Next
        // button, not a song row of the dashboard.
        compose.onNode(hasText(songs[first].title) and hasClickAction() and hasAnyDescendant(hasContentDescription("Next"))).performClick()
        // The Now Playing heading confirms that the full player opened.
        compose.onNodeWithText("Now Playing").assertExists()
    }

    @Test
    fun thePlayerShowsTheSongAndNextPlaysTheNextInTheQueue() {
        openPlayer()
        fullPlayerText("Tone 1").assertExists()

        // fullPlayerButton skips the mini player's Next, which sits inside a clickable ancestor.
        fullPlayerButton("Next").performClick()
        runUntil { player.isPlaying.value }
        // The queue is songs in order, so Next from Tone 1 gives songs[1], which is Tone 2.
        assertEquals(songs[1], player.currentSong.value)
        fullPlayerText("Tone 2").assertExists()
    }

    @Test
    fun aSongTappedInTheQueueSheetBecomesTheCurrentSong() {
        openPlayer()
        compose.onNodeWithContentDescription("Queue").performClick()
        compose.onNodeWithText("Up Next").assertExists()

        // Several nodes read Tone 2; onLast takes the final one, which the test relies on being
        // the queue sheet's row.
        compose.onAllNodesWithText("Tone 2").onLast().performClick()
        runUntil { player.currentSong.value == songs[1] }
    }

    @Test
    fun aSleepTimerSetOnTheSheetEndsPlayback() {
        openPlayer()
        compose.onNodeWithContentDescription("Sleep Timer").performClick()
        compose.onNodeWithText("Advanced").performClick()
        // performScrollTo brings each option into view inside the sheet before the tap.
        compose.onNodeWithText("End of track").performScrollTo().performClick()
        compose.onNodeWithText("Start Timer").performScrollTo().performClick()
        assertEquals(SleepTimerType.END_OF_TRACK, player.sleepTimerType.value)

        // On a 60 000 ms song, a seek to 59 000 ms leaves one second, so the end-of-track timer
        // fires soon and its type goes back to null.
        player.seekTo(59_000L)
        runUntil { player.sleepTimerType.value == null }
        runUntil { !player.isPlaying.value }
        // Once playback stops, the full player's toggle reads Play.
        fullPlayerButton("Play").assertExists()
    }

    @Test
    fun aSongWithASidecarLrcShowsItsCurrentLine() {
        // A sidecar named after the tone file, with lines stamped at 0, 2 and 4 seconds.
        File(music, "tone1.lrc").writeText("[00:00.00]First line\n[00:02.00]Second line\n[00:04.00]Third line\n")
        openPlayer(playing = false)
        runUntil { player.syncedLyrics.value.lines.isNotEmpty() }
        // 2 500 ms falls between the 2 s and 4 s stamps, so Second line is the active one.
        player.seekTo(2_500L)

        compose.onNodeWithContentDescription("Lyrics").performClick()
        compose.onNodeWithContentDescription("Active line: Second line").assertExists()
    }

    @Test
    fun aLineTappedWhilePausedBecomesTheCurrentLine() {
        File(music, "tone1.lrc").writeText("[00:00.00]First line\n[00:02.00]Second line\n[00:04.00]Third line\n")
        openPlayer(playing = false)
        runUntil { player.syncedLyrics.value.lines.isNotEmpty() }
        compose.onNodeWithContentDescription("Lyrics").performClick()

        // Tapping Third line seeks to its 4 s stamp; the asserts check a position of 4 000 ms and
        // that playback stays paused.
        compose.onNodeWithText("Third line").performClick()
        compose.onNodeWithContentDescription("Active line: Third line").assertExists()
        assertEquals(4_000L, player.getCurrentPlayer().currentPosition)
        assertFalse(player.isPlaying.value)
    }

    @Test
    fun aManualLrclibSearchAppliesTheChosenLyrics() {
        // Served back by the loopback search; the ar tag, Nightfall, is the text the result list
        // shows and the text the test taps.
        File(LrcLibLoopback.folder, "tide.lrc").writeText(
            "[ti:Evening Tide]\n[ar:Nightfall]\n[length:01:00]\n[00:01.00]Waves come in slow\n[00:03.00]Lights on the shore\n"
        )
        // Tone 2 has no sidecar, so any lyrics it shows can come only from the chosen result.
        openPlayer(first = 1, playing = false)
        compose.onNodeWithContentDescription("Full Lyrics").performClick()
        compose.onNodeWithText("Search Lyrics").performClick()
        compose.onNodeWithText("Song or artist").performTextReplacement("Evening Tide")
        compose.onNodeWithContentDescription("Search").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Nightfall").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Nightfall").performClick()

        runUntil { player.syncedLyrics.value.lines.isNotEmpty() }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Waves come in slow").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aChosenSearchResultReplacesLyricsTheSongAlreadyHad() {
        // Tone 1 starts out with sidecar lyrics, so the final check shows they are replaced, not
        // merged.
        File(music, "tone1.lrc").writeText("[00:00.00]First line\n[00:02.00]Second line\n")
        File(LrcLibLoopback.folder, "dawn.lrc").writeText(
            "[ti:Dawn Chorus]\n[ar:Nightfall]\n[length:01:00]\n[00:01.00]Birds before the sun\n"
        )
        openPlayer(playing = false)
        runUntil { player.syncedLyrics.value.lines.isNotEmpty() }
        compose.onNodeWithContentDescription("Full Lyrics").performClick()
        compose.onNodeWithContentDescription("Search Lyrics").performClick()
        compose.onNodeWithText("Song or artist").performTextReplacement("Dawn Chorus")
        compose.onNodeWithContentDescription("Search").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Nightfall").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Nightfall").performClick()

        // Waits for the first line to change, then asserts that the whole list holds only the
        // result's one line.
        runUntil { player.syncedLyrics.value.lines.first().text == "Birds before the sun" }
        assertEquals(listOf("Birds before the sun"), player.syncedLyrics.value.lines.map { it.text })
    }
}
