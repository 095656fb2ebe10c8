/*
 * Runs MusicRepository over a FakeMediaStore and a fresh in-memory database built for each test.
 * add registers a file with the store and returns its store id as a string; the repository's scans
 * use that same value as the song id. The tests check library contents and scan progress, what
 * survives a rescan, folder and single-file scans, playlists, play history and search.
 */
package com.lanlavan.music.data.repository

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.provider.MediaStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.lanlavan.music.data.database.AppDatabase
import com.lanlavan.music.data.model.ScanProgress
import com.lanlavan.music.testing.FakeMediaStore
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MusicRepositoryTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val music = File(context.filesDir, "Music")
    /**
     * All three are built anew in setUp and released in tearDown.
     */
    private lateinit var store: FakeMediaStore
    private lateinit var database: AppDatabase
    private lateinit var repository: MusicRepository

    @Before
    fun setUp() {
        store = FakeMediaStore.install()
        // The database lives in memory, so each test starts with an empty library and nothing
        // remains after close.
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        repository = MusicRepository(context, database.songDao())
    }

    @After
    fun tearDown() {
        database.close()
        store.shutdown()
    }

    /**
     * track and year default to 0. The returned string is the id later passed to getSongById and
     * the playlist calls.
     */
    private fun add(path: String, title: String, artist: String = "Artist", album: String = "Album", track: Int = 0, year: Int = 0) =
        store.addAudio(File(music, path), title, artist, album, track = track, year = year).toString()

    @Test
    fun scanOverTwoFoldersFillsTheLibraryAndReportsProgressToItsEnd() = runBlocking {
        add("Rock/one.wav", "One", "Band A", "First")
        // Track 2003 is expected to split into disc 2 and track 3, and year 1999 to come back as
        // the string "1999".
        add("Rock/two.wav", "Two", "Band A", "First", track = 2003, year = 1999)
        add("Jazz/three.wav", "Three", "Band B", "Second")

        repository.scanLocalAudio(usePhysicalTags = false, isSilent = false)

        // Sorted by title because the scan's own order is not what is being checked.
        val songs = repository.getAllSongs().first().sortedBy { it.title }
        assertEquals(listOf("One", "Three", "Two"), songs.map { it.title })
        val two = songs[2]
        assertEquals(File(music, "Rock/two.wav").path, two.path)
        assertEquals(3, two.trackNumber)
        assertEquals(2, two.discNumber)
        assertEquals("1999", two.year)
        // Three songs spread over albums First and Second and artists Band A and Band B give
        // counts of 2 and 2. A finished scan reports 100 percent.
        assertEquals(
            ScanProgress(songsScanned = 3, albumsCount = 2, artistsCount = 2, progressPercent = 100, totalSongs = 3),
            repository.scanProgress.value
        )
        // The scan has ended by the time scanLocalAudio returns.
        assertFalse(repository.isScanning.value)
    }

    @Test
    fun rescanKeepsPlaylistFavouriteAndRenameAndDropsADeletedFile() = runBlocking {
        // The id is kept for the playlist, favourite and rename, and to address the store row
        // below.
        val id = add("Rock/one.wav", "One")
        add("Jazz/two.wav", "Two")
        repository.scanLocalAudio(usePhysicalTags = false, isSilent = false)
        repository.createPlaylist("Mix", null)
        val playlist = repository.allPlaylists.first().single()
        repository.addSongToPlaylist(playlist.id, id)
        repository.toggleFavorite(repository.getSongById(id)!!)
        repository.updateSong(repository.getSongById(id)!!.copy(renamedTitle = "My One"))

        // The file's title changes, so the rescan must rewrite its row.
        val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id.toLong())
        // Rewrites the title in the store so the rescan has a changed row to pick up.
        context.contentResolver.update(uri, ContentValues().apply { put(MediaStore.Audio.Media.TITLE, "One (Live)") }, null, null)
        // Deleting the file makes its song one that the rescan should drop.
        File(music, "Jazz/two.wav").delete()
        repository.scanLocalAudio(usePhysicalTags = false, isSilent = true)

        val song = repository.getAllSongsList().single()
        assertEquals("One (Live)", song.title)
        // title takes the new store value while titleToShow still gives the rename, so the rescan
        // updates the row without losing the user's edits.
        assertEquals("My One", song.titleToShow)
        assertTrue(song.isFavorite)
        // The kept song's playlist entry survives the rescan.
        assertEquals(listOf(id), repository.getSongsForPlaylist(playlist.id).first().map { it.id })
    }

    @Test
    fun folderScanAddsAndDropsOnlyWithinTheFolder() = runBlocking {
        add("Rock/one.wav", "One")
        add("Jazz/two.wav", "Two")
        repository.scanLocalAudio(usePhysicalTags = false, isSilent = true)
        File(music, "Rock/one.wav").delete()
        File(music, "Jazz/two.wav").delete()
        add("Rock/three.wav", "Three")

        // Only Rock is rescanned: one.wav is dropped and three.wav is added. Two stays even though
        // its file is gone, because Jazz lies outside the scanned folder.
        repository.scanFolder(File(music, "Rock").path)

        assertEquals(listOf("Three", "Two"), repository.getAllSongsList().map { it.title }.sorted())
    }

    @Test
    fun singleFileScanAddsANewFileAndDropsAGoneOne() = runBlocking {
        val gone = File(music, "one.wav")
        add("one.wav", "One")
        repository.scanLocalAudio(usePhysicalTags = false, isSilent = true)
        add("two.wav", "Two")
        gone.delete()

        // The first call adds a file the store has but the library lacks; the second drops a song
        // whose file no longer exists.
        repository.scanSingleFile(File(music, "two.wav"))
        repository.scanSingleFile(gone)

        assertEquals(listOf("Two"), repository.getAllSongsList().map { it.title })
    }

    @Test
    fun playlistAddReorderAndRemove() = runBlocking {
        val ids = (1..3).map { add("s$it.wav", "S$it") }
        repository.scanLocalAudio(usePhysicalTags = false, isSilent = true)
        repository.createPlaylist("Road", "for the car")
        val playlistId = repository.getAllPlaylists().first().single().id
        // Local helper that reads the playlist's current song ids in order.
        suspend fun songs() = repository.getSongsInPlaylist(playlistId).first().map { it.id }

        ids.forEach { repository.addSongToPlaylist(playlistId, it) }
        // The songs were added in order, so the playlist lists them exactly as ids.
        assertEquals(ids, songs())
        repository.reorderPlaylistSongs(playlistId, ids.reversed())
        assertEquals(ids.reversed(), songs())
        // Removing the middle id from the reversed list leaves ids[2] then ids[0].
        repository.removeSongFromPlaylist(playlistId, ids[1])
        assertEquals(listOf(ids[2], ids[0]), songs())
    }

    @Test
    fun playsShowInHistoryAndMostPlayed() = runBlocking {
        val a = add("a.wav", "A")
        val b = add("b.wav", "B")
        repository.scanLocalAudio(usePhysicalTags = false, isSilent = true)

        repository.incrementPlayCount(b)
        repository.incrementPlayCount(a)
        repository.incrementPlayCount(b)

        // Each increment adds a history row. The ids are sorted because the row order is not being
        // checked.
        assertEquals(listOf(a, b, b), repository.getPlaybackHistory().first().map { it.songId }.sorted())
        // b, with two plays, ranks ahead of a, with one.
        assertEquals(listOf(b, a), repository.getMostPlayedSongs().first().map { it.id })
        assertEquals(2, repository.getSongById(b)!!.playCount)
    }

    @Test
    fun searchFindsByTitleAndByArtist() = runBlocking {
        add("a.wav", "Blue Night", "Miles")
        add("b.wav", "Red Sky", "Coltrane")
        repository.scanLocalAudio(usePhysicalTags = false, isSilent = true)

        assertEquals(listOf("Blue Night"), repository.searchSongs("night").first().map { it.title })
        // Matching ignores case: "night" finds the title Blue Night and "COLTRANE" finds the
        // artist Coltrane.
        assertEquals(listOf("Red Sky"), repository.searchSongs("COLTRANE").first().map { it.title })
    }
}
