package com.lanlavan.music.player

import android.Manifest
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.player.lyrics.LrcLibLoopback
import com.lanlavan.music.testing.FakeMediaStore
import com.lanlavan.music.testing.resetAppDatabase
import com.lanlavan.music.testing.resetSettingsDataStore
import device.Device
import device.DeviceAudioTrack
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * Playback as the phone runs it around the app: the media session service the player starts, its
 * media notification in the shade, and the sleep timer's alarm, on the device stand-in over a
 * Night Drive album of two one-minute songs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class], qualifiers = Device.SCREEN)
class PlaybackServiceTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication() as AuroraApplication
    private val player get() = app.container.playerManager
    private lateinit var device: Device

    @Before
    fun setUp() {
        LrcLibLoopback.folder
        val music = folder.newFolder("Music")
        listOf("City Lights", "Highway Glow").forEach { FakeMediaStore.writeWav(File(music, "Night Drive/$it.wav"), 60_000) }
        device = Device(music)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        runBlocking {
            app.container.settingsRepository.setFirstLaunch(false)
            app.container.repository.scanLocalAudio(usePhysicalTags = false, isSilent = true)
        }
        device.launch()
        device.run("tap Library")
        device.run("tap City Lights")
        // The player's threads run in real time, which a busy machine stretches
        repeat(20) { if (!player.isPlaying.value) device.run("wait 500ms") }
        assertTrue(player.isPlaying.value)
    }

    @After
    fun tearDown() {
        player.stop()
        device.killApp()
        resetAppDatabase()
        resetSettingsDataStore()
    }

    @Test
    fun theMediaNotificationsPauseButtonPausesPlayback() {
        assertTrue(device.texts().any { it.startsWith("notification: City Lights") && "[Pause]" in it })

        device.run("notification City Lights Pause")
        repeat(10) { if (player.isPlaying.value) device.run("wait 200ms") }
        assertFalse(player.isPlaying.value)
        // The mini player and the notification offer to play again
        val texts = device.texts()
        assertTrue("(Play)" in texts)
        assertTrue(texts.any { it.startsWith("notification: City Lights") && "[Play]" in it })
    }

    @Test
    fun aOneMinuteSleepTimerPausesPlaybackWhenItsAlarmGoesOff() {
        device.run("intent OPEN_NOW_PLAYING=true")
        device.run("tap Sleep Timer")
        device.run("type 30 minutes = 1")
        device.run("tap Start Timer")
        assertEquals(SleepTimerType.MINUTES, player.sleepTimerType.value)

        device.run("wait 65s")
        assertFalse(player.isPlaying.value)
        assertNull(player.sleepTimerType.value)
        // The saved timer that a reboot would re-arm is cleared too
        assertEquals(0L, runBlocking { app.container.settingsRepository.sleepTimerFinishTime.first() })
    }
}
