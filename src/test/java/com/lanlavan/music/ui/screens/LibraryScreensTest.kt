/*
 * Drives the library screens through MainActivity over a FakeMediaStore of three silent WAVs.
 * First Song and Second Song sit in Album as tracks 1 and 2, and Lone Tune sits in Other. Each
 * test launches the activity with an EXTRA_ROUTE and, where needed, an EXTRA_LIBRARY_TAB intent
 * extra, then waits until the start-up scan puts a given text on screen. It then clicks through
 * Compose nodes and checks what the screen shows, what the player queues or what the repository
 * holds. Tests that need another route close the scenario and launch again. tearDown closes the
 * activity, stops the player and resets AppDatabase.
 */
package com.lanlavan.music.ui.screens

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.MainActivity
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.player.lyrics.LrcLibLoopback
import com.lanlavan.music.testing.FakeMediaStore
import com.lanlavan.music.testing.resetAppDatabase
import com.lanlavan.music.testing.runUntil
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Tall enough that the pages here fit without scrolling.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class LibraryScreensTest {
    /**
     * The rule is empty because ActivityScenario starts the activity; the rule only finds nodes
     * and waits.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * This is a getter, read on each use.
     */
    private val container get() = (app as AuroraApplication).container
    /**
     * This stays null until launch; tearDown closes whichever scenario was opened last.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun setUp() {
        // Lyrics lookups for the songs played go to the loopback LRCLIB, which the lyrics tests share
        LrcLibLoopback.folder
        // The folder sits under the app's files folder; writeWav, called by addAudio, creates the
        // Album and Other folders.
        val musicDir = File(app.filesDir, "Music")
        val store = FakeMediaStore.install()
        // Listed out of track order, so the album page has to sort them.
        store.addAudio(File(musicDir, "Album/second.wav"), "Second Song", "Artist", "Test Album", track = 2)
        // Track 1 is added second, so the insertion order differs from the track order.
        store.addAudio(File(musicDir, "Album/first.wav"), "First Song", "Artist", "Test Album", track = 1)
        store.addAudio(File(musicDir, "Other/lone.wav"), "Lone Tune", "Someone", "Other Album")
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO")
        runBlocking { SettingsRepository(app).setFirstLaunch(false) }
    }

    @After
    fun tearDown() {
        scenario?.close()
        // The player outlives the activity; a song still playing would run into the next test.
        container.playerManager.stop()
        resetAppDatabase()
    }

    /** Starts the app on route (and library tab), and waits for the start-up scan to list text. */
    private fun launch(route: String, tab: Int? = null, waitFor: String) {
        val intent = Intent(app, MainActivity::class.java).putExtra("EXTRA_ROUTE", route)
        if (tab != null) intent.putExtra("EXTRA_LIBRARY_TAB", tab)
        scenario = ActivityScenario.launch(intent)
        waitForText(waitFor)
    }

    private fun waitForText(text: String) {
        // Polls for up to 20 s until at least one node shows the whole text, since substring
        // matching is off.
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * first throws when no song has that title, which fails the test.
     */
    private fun songByTitle(title: String): Song = runBlocking { container.repository.getAllSongsList().first { it.title == title } }

    private fun songCount() = runBlocking { container.repository.getAllSongsList().size }

    /** Opens the song menu of the row showing title and picks an entry. */
    private fun songMenu(title: String, entry: String) {
        // Picks the "More options" button inside a node showing the title, so the menu that opens
        // is that row's.
        compose.onNode(hasContentDescription("More options") and hasAnyAncestor(hasText(title))).performClick()
        compose.onNodeWithText(entry).performClick()
        compose.waitForIdle()
    }

    private fun waitUntilGone(text: String) {
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun albumsTabListsTheAlbumAndItsPagePlaysInTrackOrder() {
        launch("library", tab = 1, waitFor = "Test Album")
        // Album cards carry the tag album_card_ followed by the album name.
        compose.onNodeWithTag("album_card_Test Album").performClick()
        waitForText("First Song")
        compose.onNodeWithText("Play").performClick()
        // Play starts at First Song, track 1, even though it was listed after Second Song.
        runUntil(5_000) { container.playerManager.currentSong.value?.title == "First Song" }
        assertEquals(listOf("First Song", "Second Song"), container.playerManager.playbackQueue.value.map { it.title })
    }

    @Test
    fun searchFindsASongByTitle() {
        launch("search", waitFor = "Search songs...")
        // The search starts only once all three songs are in the repository.
        runUntil { songCount() == 3 }
        compose.onNodeWithTag("search_field").performTextInput("lone")
        waitForText("Lone Tune")
        // "lone" matches only Lone Tune.
        assertEquals(0, compose.onAllNodesWithText("Second Song").fetchSemanticsNodes().size)
    }

    @Test
    fun addToPlaylistFromTheSongMenuShowsTheSongInThatPlaylist() {
        // The playlist is created before launch, so the picker lists it.
        runBlocking { container.repository.createPlaylist("Road Trip", null) }
        launch("library", waitFor = "Lone Tune")
        songMenu("Lone Tune", "Add to Playlist")
        waitForText("Road Trip")
        compose.onNodeWithText("Road Trip").performClick()
        // The picker closes, its Road Trip entry gone, once the pick is made.
        waitUntilGone("Road Trip")
        compose.onNodeWithText("Playlists").performClick()
        waitForText("Road Trip")
        compose.onNodeWithText("Road Trip").performClick()
        waitForText("Lone Tune")
        // The playlist shows Lone Tune and no other song.
        assertEquals(0, compose.onAllNodesWithText("First Song").fetchSemanticsNodes().size)
    }

    // Opens the Playlists tab, makes the playlist Road Trip of these songs in this order and opens
    // its page.
    private fun openRoadTrip(vararg titles: String) {
        // Tab 3 is Playlists; its "Create New Playlist" text shows that the tab is up.
        launch("library", tab = 3, waitFor = "Create New Playlist")
        runUntil { songCount() == 3 }
        runBlocking {
            // A fixed id lets addSongToPlaylist name the playlist, and the songs are added in the
            // order given.
            container.repository.insertPlaylist(Playlist(id = "road_trip", name = "Road Trip"))
            titles.forEach { container.repository.addSongToPlaylist("road_trip", songByTitle(it).id) }
        }
        waitForText("Road Trip")
        compose.onNodeWithText("Road Trip").performClick()
        // Waits until every title shows before the caller checks anything.
        titles.forEach { waitForText(it) }
    }

    @Test
    fun aSongRemovedOnAPlaylistPageStaysOutAndTheCardMenuDeletesThePlaylist() {
        openRoadTrip("First Song", "Second Song")
        // This is the remove button in First Song's row.
        compose.onNode(hasContentDescription("Remove from Playlist") and hasAnyAncestor(hasText("First Song"))).performClick()
        waitUntilGone("First Song")
        compose.onNodeWithContentDescription("Back").performClick()
        waitForText("Road Trip")
        compose.onNodeWithText("Road Trip").performClick()
        waitForText("Second Song")
        // After the page is reopened, it counts one track.
        compose.onNodeWithText("1 tracks", substring = true).assertExists()
        assertEquals(0, compose.onAllNodesWithText("First Song").fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("Back").performClick()
        waitForText("Road Trip")
        // Road Trip's card comes first, before the smart playlists.
        compose.onAllNodesWithContentDescription("Playlist options").onFirst().performClick()
        compose.onNodeWithText("Delete").performClick()
        waitUntilGone("Road Trip")
    }

    @Test
    fun aPlaylistPageShowsItsSongsInTheOrderTheyWereAdded() {
        openRoadTrip("Second Song", "First Song")
        // top is the node's top edge in root coordinates; a smaller value is higher on the screen.
        fun top(title: String) = compose.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.top
        assertTrue(top("Second Song") < top("First Song"))
    }

    @Test
    fun theFavoritesCardOpensToTheFavouriteSongs() {
        launch("library", tab = 3, waitFor = "Favorites")
        runUntil { songCount() == 3 }
        // Marks Lone Tune as a favourite after the tab is showing.
        runBlocking { container.repository.toggleFavorite(songByTitle("Lone Tune")) }
        compose.onNodeWithText("Favorites").performClick()
        waitForText("Lone Tune")
        // The Favorites page counts one track.
        compose.onNodeWithText("1 tracks", substring = true).assertExists()
    }

    @Test
    fun hideMovesASongToHiddenSongsAndRestoreBringsItBack() {
        launch("library", waitFor = "Lone Tune")
        songMenu("Lone Tune", "Hide Track")
        waitUntilGone("Lone Tune")
        scenario?.close()
        // The hidden_songs route lists the hidden song.
        launch("hidden_songs", waitFor = "Lone Tune")
        compose.onNodeWithContentDescription("Unhide").performClick()
        waitUntilGone("Lone Tune")
        scenario?.close()
        // This relaunch waits for Lone Tune, so the test fails if the song does not reappear.
        launch("library", waitFor = "Lone Tune")
    }

    @Test
    fun historyListsAPlayedSongAndDeleteRemovesIt() {
        launch("library", waitFor = "Lone Tune")
        // The player counts a finished play this way.
        runBlocking { container.repository.incrementPlayCount(songByTitle("Lone Tune").id) }
        scenario?.close()
        launch("history", waitFor = "Lone Tune")
        // The history row shows a "Played: " label.
        compose.onNodeWithText("Played: ", substring = true).assertExists()
        songMenu("Lone Tune", "Delete Permanently")
        // Remove confirms the permanent delete.
        compose.onNodeWithText("Remove").performClick()
        waitUntilGone("Lone Tune")
        // Afterwards the repository's playback history is empty.
        assertEquals(emptyList<Any>(), runBlocking { container.repository.getPlaybackHistory().first() })
    }

    @Test
    fun aFolderOpensToItsSongs() {
        // Tab 4 lists folders; Album is the folder that holds the first two songs.
        launch("library", tab = 4, waitFor = "Album")
        // Folder cards carry the tag folder_card_ followed by the folder name.
        compose.onNodeWithTag("folder_card_Album").performClick()
        waitForText("First Song")
        compose.onNodeWithText("Second Song").assertExists()
        // Lone Tune lies in Other, not in Album.
        assertEquals(0, compose.onAllNodesWithText("Lone Tune").fetchSemanticsNodes().size)
    }
}
