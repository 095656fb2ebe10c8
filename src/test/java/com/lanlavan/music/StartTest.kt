package com.lanlavan.music

import android.Manifest
import com.lanlavan.music.data.database.AppDatabase
import com.lanlavan.music.player.lyrics.LrcLibLoopback
import com.lanlavan.music.testing.FakeMediaStore
import com.lanlavan.music.testing.resetAppDatabase
import com.lanlavan.music.testing.resetSettingsDataStore
import device.Device
import device.DeviceAudioTrack
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app started as Android starts it, on the device stand-in, over a folder of three WAV files.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class], qualifiers = Device.SCREEN)
class StartTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val titles = listOf("Blue Morning", "Night Drive", "Sunday Walk")

    private fun device(): Device {
        val music = folder.newFolder("Music")
        titles.forEach { FakeMediaStore.writeWav(File(music, "$it.wav"), 3000) }
        return Device(music)
    }

    @Before
    fun setUp() {
        // Lyrics lookups for the songs played go to the loopback LRCLIB
        LrcLibLoopback.folder
    }

    @After
    fun tearDown() {
        resetAppDatabase()
        resetSettingsDataStore()
    }

    @Test
    fun firstStartScansTheFolderAndATappedSongPlaysInTheMiniPlayer() {
        val device = device()
        device.launch()
        listOf("tap Get Started", "tap Grant Storage Access", "tap Allow", "tap Skip", "tap Skip Optimization", "wait Your Library Is Ready")
            .forEach { device.run(it) }
        assertTrue("3 songs" in device.texts())
        device.run("tap Enter Player")
        device.run("tap Library")
        titles.forEach { device.await(it) }

        device.run("tap Night Drive")
        val app = RuntimeEnvironment.getApplication() as AuroraApplication
        val player = app.container.playerManager
        // The player's threads run in real time, which a busy machine stretches
        repeat(20) { if (!(player.isPlaying.value && player.currentPosition.value > 0)) device.run("wait 500ms") }
        assertEquals("Night Drive", player.currentSong.value?.title)
        assertTrue(player.isPlaying.value && player.currentPosition.value > 0)
        // The mini player under the list: the song again, and its pause button
        val texts = device.texts()
        assertEquals(2, texts.count { it == "Night Drive" })
        assertTrue("(Pause)" in texts)
    }

    @Test
    fun anIntentsRouteOpensOverTheStartDestination() {
        val device = device()
        val app = RuntimeEnvironment.getApplication() as AuroraApplication
        runBlocking { app.container.settingsRepository.setFirstLaunch(false) }
        device.launch()
        device.run("intent EXTRA_ROUTE=recently_played")
        device.await("Recently Played")
        device.run("key back")
        // The route's page (a built-in list) gone, the start destination's title beside its tab
        assertEquals(listOf("Home", "Home"), device.texts().filter { it == "Home" || it == "Smart Playlist" })
    }

    @Test
    fun threeFailedStartsOpenSafeModeWhereClearingTheDatabaseEmptiesTheLibrary() {
        val device = device()
        val app = RuntimeEnvironment.getApplication() as AuroraApplication
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        runBlocking { app.container.repository.scanLocalAudio(usePhysicalTags = false, isSilent = true) }
        assertEquals(3, runBlocking { app.container.repository.getAllSongsList() }.size)

        // Each start ends before the app has stayed up for its four seconds
        repeat(3) {
            device.launch()
            assertTrue(device.topActivity is MainActivity)
            device.killApp()
        }
        device.launch()
        assertTrue(device.topActivity is SafeModeActivity)
        device.run("tap Clear Music Library Database")
        assertTrue("toast: Database deleted successfully!" in device.texts())

        // The next start of the app's process opens an empty library
        resetAppDatabase()
        val songs = runBlocking {
            AppDatabase.getDatabase(app, CoroutineScope(Dispatchers.IO)).songDao().getAllSongsList()
        }
        assertEquals(emptyList<Any>(), songs)
    }
}
