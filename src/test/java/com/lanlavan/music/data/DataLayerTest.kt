/*
 * Checks the song DAO's queries and writes, plus one SettingsRepository value, against the app's
 * database. Each test inserts rows, then reads the first emission of a flow with first(). tearDown
 * resets the database so no test sees another test's rows.
 */
package com.lanlavan.music.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lanlavan.music.data.database.AppDatabase
import com.lanlavan.music.data.model.AppNotification
import com.lanlavan.music.data.model.PlaybackHistory
import com.lanlavan.music.data.model.Playlist
import com.lanlavan.music.data.model.PlaylistSongCrossRef
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.SettingsRepository
import com.lanlavan.music.testing.resetAppDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The DAO comes from AppDatabase.getDatabase for the application context; resetAppDatabase in
     * tearDown clears whatever each test wrote.
     */
    private val dao = AppDatabase.getDatabase(context, GlobalScope).songDao()

    @After
    fun tearDown() = resetAppDatabase()

    /**
     * Builds a song from its id alone: id "a" gives the title "Title a" and the path
     * "/music/a.mp3". dateAdded and isFavorite vary per test.
     */
    private fun song(id: String, dateAdded: Long, isFavorite: Boolean = false) =
        Song(id, "Title $id", "Artist", "Album", 1000L, "/music/$id.mp3", isFavorite = isFavorite, dateAdded = dateAdded)

    @Test
    fun songsComeBackThroughTheirFlowsFavouritesFirst() = runBlocking {
        dao.insertSongs(listOf(song("a", 1), song("b", 2), song("c", 3, isFavorite = true)))
        // c leads as the only favourite; b before a is the order the query is expected to give for
        // the rest.
        assertEquals(listOf("c", "b", "a"), dao.getAllSongs().first().map { it.id })
        assertEquals(listOf("c"), dao.getFavoriteSongs().first().map { it.id })
        dao.updateSong(song("a", 1).copy(isHidden = true, renamedTitle = "Mine"))
        val hidden = dao.getHiddenSongs().first().single()
        // Once renamedTitle is set, titleToShow yields it, here "Mine".
        assertEquals("Mine", hidden.titleToShow)
        // The folder name comes from the path "/music/a.mp3", whose parent directory is "music".
        assertEquals("music", hidden.folderName)
    }

    @Test
    fun recentlyAddedListsTheTenNewestSongs() = runBlocking {
        dao.insertSongs((1..11).map { song("$it", it.toLong()) })
        // Eleven songs are dated 1 to 11. The ten newest are 11 down to 2, so "1" is left out and
        // the list runs newest first.
        assertEquals((11 downTo 2).map { "$it" }, dao.getRecentlyAddedSongs().first().map { it.id })
    }

    @Test
    fun playlistSongsFollowTheirPositionsAndCascade() = runBlocking {
        dao.insertSongs(listOf(song("a", 1), song("b", 2), song("c", 3)))
        dao.insertPlaylist(Playlist("p1", "Mix"))
        dao.insertPlaylistSongCrossRef(PlaylistSongCrossRef("p1", "b", 0))
        dao.insertPlaylistSongCrossRef(PlaylistSongCrossRef("p1", "a", 1))
        dao.insertPlaylistSongCrossRef(PlaylistSongCrossRef("p1", "c", 2))
        // Position -1 places c before b at 0 and a at 1, so c comes first.
        dao.updatePlaylistSongPosition("p1", "c", -1)
        assertEquals(listOf("c", "b", "a"), dao.getSongsForPlaylist("p1").first().map { it.id })
        // After the move, the highest position left is a's 1, not c's old 2.
        assertEquals(1, dao.getMaxPositionInPlaylist("p1"))
        assertEquals(listOf("p1"), dao.getAllPlaylists().first().map { it.id })
        // Deleting a song removes it from the playlist through the foreign key.
        dao.deleteSong(song("b", 2))
        // c and a keep their order after b's row is gone.
        assertEquals(listOf("c", "a"), dao.getSongsForPlaylist("p1").first().map { it.id })
    }

    @Test
    fun historyFeedsRecentlyAndMostPlayed() = runBlocking {
        dao.insertSongs(listOf(song("a", 1), song("b", 2)))
        dao.insertPlaybackHistory(PlaybackHistory(songId = "a", playedTimestamp = 10, playbackDuration = 1000, completionPercentage = 1f))
        dao.insertPlaybackHistory(PlaybackHistory(songId = "b", playedTimestamp = 20, playbackDuration = 1000, completionPercentage = 1f))
        dao.insertPlaybackHistory(PlaybackHistory(songId = "b", playedTimestamp = 30, playbackDuration = 500, completionPercentage = 0.5f))
        // Rows come newest timestamp first, one per play, so b's plays at 30 and 20 both appear
        // before a's at 10.
        assertEquals(listOf("b", "b", "a"), dao.getRecentlyPlayedSongs().first().map { it.songId })
        val most = dao.getMostPlayedSongs().first()
        // b has two history rows and a has one, so b leads with timesPlayed 2. toSong turns that
        // row back into b's song.
        assertEquals(listOf("b", "a"), most.map { it.songId })
        assertEquals(2, most.first().timesPlayed)
        assertEquals("Title b", most.first().toSong().title)
        dao.deleteHistoryEntriesBySongId("b")
        // Only b's rows are removed; a's play at 10 stays.
        assertEquals(listOf("a"), dao.getPlaybackHistory().first().map { it.songId })
    }

    @Test
    fun notificationsGetTheirOwnIds() = runBlocking {
        // No id is passed, so the database assigns one to each row.
        dao.insertNotification(AppNotification(title = "One", body = "x", timestamp = 1))
        dao.insertNotification(AppNotification(title = "Two", body = "y", timestamp = 2))
        val all = dao.getAllNotifications().first()
        // Newest timestamp first: Two at 2 comes before One at 1.
        assertEquals(listOf("Two", "One"), all.map { it.title })
        assertTrue(all.all { it.id > 0 })
        dao.deleteNotification(all.first())
        assertEquals(listOf("One"), dao.getAllNotifications().first().map { it.title })
    }

    @Test
    fun settingsValueReadsBackThroughItsFlow() = runBlocking {
        // A new SettingsRepository on the same context reads the written value back through its
        // flow.
        val settings = SettingsRepository(context)
        settings.setFirstLaunch(false)
        assertEquals(false, settings.isFirstLaunch.first())
    }
}
