/*
 * Every test starts from a 30-second 1 kHz tone in a temporary Music folder, which is scanned into
 * the app's library before launch. The tests drive the app with Device's text commands and with
 * Controls. Checks read the player's state flows, the stored settings and, for the equalizer
 * tests, the gain the engine measures between its input and its final output. The booster tests
 * set the music stream to its maximum, since below it volume_up raises the stream instead of the
 * boost. tearDown stops the player, kills the app and lets a frame run, then forgets the database
 * and settings store, which outlive each test.
 */
package com.lanlavan.music.ui.dsp

import android.Manifest
import android.content.Context
import android.media.AudioManager
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.player.dsp.DspPresets
import com.lanlavan.music.player.lyrics.LrcLibLoopback
import com.lanlavan.music.testing.FakeMediaStore
import com.lanlavan.music.testing.resetAppDatabase
import com.lanlavan.music.testing.resetSettingsDataStore
import com.lanlavan.music.ui.components.HeadphoneProfiles
import com.lanlavan.music.ui.components.ReverbRooms
import device.Device
import device.DeviceAudioTrack
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The DSP screens as the app reaches them: the studio on the equalizer route, its All Effects
 * sheet, and the booster sheet that the volume keys open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class], qualifiers = Device.SCREEN)
class DspScreensTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * These are getters, so each use reaches the application Robolectric made for the current
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as AuroraApplication
    private val player get() = app.container.playerManager
    private val settings get() = app.container.settingsRepository
    private val audio get() = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private lateinit var device: Device

    @Before
    fun setUp() {
        LrcLibLoopback.folder
        val music = folder.newFolder("Music")
        // A peak of 3000 out of 32767 leaves room for the 6 dB tests: 3000 × 10^(6/20) is about
        // 5990, still far below full scale.
        FakeMediaStore.writeSine(File(music, "Tone.wav"), 1000.0, 30.0, 3000)
        device = Device(music)
        // The permission is granted before the scan that runs next.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        runBlocking {
            app.container.repository.scanLocalAudio(usePhysicalTags = false, isSilent = true)
            settings.setFirstLaunch(false)
        }
    }

    @After
    fun tearDown() {
        // The player is stopped before the app is killed, so that no tone is still playing when
        // the next test begins.
        player.stop()
        device.killApp()
        // The frame Compose last asked for runs now, so the next test's screens get theirs
        device.idle(100)
        // AppDatabase and the settings DataStore are held per process, while each test gets a new
        // data folder.
        resetAppDatabase()
        resetSettingsDataStore()
    }


    private fun playToneInStudio() {
        device.launch()
        device.run("tap Library")
        device.run("tap Tone")
        device.run("intent EXTRA_ROUTE=equalizer")
        // The tone started from the Library tab must still be playing once the equalizer route is
        // open.
        assertTrue(player.isPlaying.value)
    }

    /** The engine's output level over its input, as it measures them, once the change is heard. */
    private fun measuredGainDb(): Float {
        device.run("wait 1500ms")
        val diagnostics = player.activeDiagnostics
        // Both levels are in dB, so their difference is the gain; with settings unchanged it comes
        // to about 0.
        return diagnostics.finalOutputRmsDb - diagnostics.inputRmsDb
    }

    private fun openEffectsSheet() {
        device.run("tap All Effects")
        // Only the texts after the last "----" entry of device.texts() are searched for the
        // sheet's title.
        assertTrue("AURORA DSP STUDIO" in device.texts().takeLastWhile { it != "----" })
    }

    /** The scroll animates until its spring comes to rest; a tap while it runs only stops it. */
    private fun scrollTo(text: String) {
        Controls.scrollTo(text)
        device.idle(1500)
    }

    private fun setMaxVolume() =
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)

    @Test
    fun anEqBandMovedOnTheSheetChangesTheEnginesBandGain() {
        playToneInStudio()
        openEffectsSheet()
        // Before any change, the engine passes the tone through at about 0 dB.
        assertEquals(0f, measuredGainDb(), 0.5f)

        scrollTo("10-BAND GRAPHIC EQUALIZER")
        // On the sheet, the 1 kHz band is labelled "1k" and is index 5 of eqBands.
        Controls.setSlider("1k", 6f)
        assertEquals(6f, player.eqBands.value[5], 0.01f)
        // The tone sits at 1 kHz, so raising that band by 6 dB raises the measured output by about
        // 6 dB.
        assertEquals(6f, measuredGainDb(), 0.7f)
    }

    @Test
    fun masterBypassTakesTheEqualizerOutOfTheChain() {
        playToneInStudio()
        device.run("tap Equalizer")
        // The Equalizer screen labels the same band "1 kHz".
        Controls.setSlider("1 kHz", 6f)
        assertEquals(6f, measuredGainDb(), 0.7f)
        device.run("tap Back")

        device.run("tap Master Bypass")
        assertTrue("Processing bypassed" in device.texts())
        assertFalse(player.equalizerEnabled.value)
        assertEquals(0f, measuredGainDb(), 0.5f)
    }

    @Test
    fun aPresetAppliedOnTheSheetSetsItsBands() {
        device.launch()
        device.run("intent EXTRA_ROUTE=equalizer")
        openEffectsSheet()
        scrollTo("ACOUSTIC PRESETS MANAGER")
        device.run("tap Bass Boost")

        // A delta of 0 asks for exactly the preset's values.
        assertArrayEquals(DspPresets.bassBoost.eqBands, player.eqBands.value, 0f)
        assertEquals(DspPresets.bassBoost.preamp, player.preamp.value)
        assertEquals(DspPresets.bassBoost.bassBoost, player.bassBoostValue.value)
    }

    @Test
    fun aReverbRoomAndAHeadphoneProfileApplied() {
        device.launch()
        device.run("intent EXTRA_ROUTE=equalizer")
        openEffectsSheet()
        scrollTo("MANUAL HEADPHONE AUTO EQ PROFILE")
        device.run("tap Apple AirPods Pro 2")
        val airPods = HeadphoneProfiles.first { it.name == "Apple AirPods Pro 2" }
        assertArrayEquals(airPods.eqBands, player.eqBands.value, 0f)
        assertEquals(airPods.preamp, player.preamp.value)

        scrollTo("24 ENVIRONMENTAL REVERB ROOMS")
        device.run("tap Concert Hall")
        val hall = ReverbRooms.first { it.name == "Concert Hall" }
        assertEquals(hall.wet, player.reverbValue.value)
        assertEquals(hall.roomSize, player.reverbRoomSize.value)
        assertEquals(hall.damp, player.reverbDamp.value)
    }

    @Test
    fun volumeUpAtFullVolumeRaisesTheBoostAndShowsTheBoosterWarningUntilAcknowledged() {
        device.launch()
        setMaxVolume()
        // At maximum volume, one volume_up turns the booster on at 160 mB and leaves the stream
        // where it is.
        device.run("key volume_up")

        assertTrue(runBlocking { settings.boosterEnabled.first() })
        assertEquals(160f, runBlocking { settings.boostGainMb.first() })
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        val texts = device.texts()
        assertTrue("SOUND BOOSTER" in texts)
        // Until it is acknowledged, the warning with its Continue button shows along with the
        // booster sheet.
        assertTrue("Sound Booster" in texts && "Continue" in texts)

        device.run("tap Continue")
        assertTrue(runBlocking { settings.boosterWarningAcknowledged.first() })
        assertFalse("Continue" in device.texts())
    }

    @Test
    fun theHighBoostWarningShowsAboveItsThresholdUntilAcknowledged() {
        runBlocking {
            settings.setBoosterEnabled(true)
            // 1600 mB plus one 160 mB step is 1760, past the high-boost threshold; the first
            // warning is already acknowledged, so only High Boost shows.
            settings.setBoostGainMb(1600)
            settings.setBoosterWarningAcknowledged(true)
        }
        device.launch()
        setMaxVolume()
        device.run("key volume_up")
        assertEquals(1760f, runBlocking { settings.boostGainMb.first() })
        assertTrue("High Boost" in device.texts())

        device.run("tap Continue")
        assertTrue(runBlocking { settings.highBoostWarningAcknowledged.first() })
        device.run("key back")
        device.run("key volume_up")
        // Once High Boost is acknowledged, the next step to 1920 mB shows the sheet without it.
        assertEquals(1920f, runBlocking { settings.boostGainMb.first() })
        val texts = device.texts()
        assertTrue("SOUND BOOSTER" in texts)
        assertFalse("High Boost" in texts)
    }

    @Test
    fun theBoosterSheetsLimiterLineFollowsTheBoostersLimiter() {
        runBlocking { settings.setBoosterWarningAcknowledged(true) }
        playToneInStudio()
        setMaxVolume()
        // The first volume_up at maximum enables the booster, and the sheet reports the limiter as
        // active.
        device.run("key volume_up")
        assertTrue("Peak limiter: active" in device.texts())
        device.run("key back")

        // From 160 mB, one volume_down step turns the booster off, and the limiter line then shows
        // standby.
        device.run("key volume_down")
        assertFalse(runBlocking { settings.boosterEnabled.first() })
        assertTrue("Peak limiter: standby" in device.texts())
    }

    @Test
    fun volumeDownStepsTheBoostDownAndAKeyBelowFullVolumeTurnsItOff() {
        runBlocking {
            settings.setBoosterEnabled(true)
            settings.setBoostGainMb(320)
            settings.setBoosterWarningAcknowledged(true)
        }
        device.launch()
        setMaxVolume()
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // 320 − 160 = 160 mB; the stream stays at maximum while the boost steps down.
        device.run("key volume_down")
        assertEquals(160f, runBlocking { settings.boostGainMb.first() })
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        device.run("key back")

        // One step below maximum, volume_up raises the stream back to maximum and leaves the
        // booster off.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0)
        device.run("key volume_up")
        assertFalse(runBlocking { settings.boosterEnabled.first() })
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }
}
