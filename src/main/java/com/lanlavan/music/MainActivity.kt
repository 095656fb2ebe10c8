/*
 * Hosts the player's Compose UI and adds two extra behaviours around it: a startup crash counter
 * and volume-key control of an extra boost. Each fresh launch raises a counter in
 * SharedPreferences, and a lifecycle-bound coroutine clears it once the activity has lived four
 * seconds. Once three launches in a row never got that far, onCreate diverts to SafeModeActivity
 * instead of building the UI. dispatchKeyEvent reads the music stream volume so that, at maximum,
 * the volume keys step the view model's extra boost instead of the system volume.
 */
package com.lanlavan.music

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.coroutineScope
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.ui.screens.MainDashboard
import com.lanlavan.music.ui.theme.AuroraMusicPlayerTheme
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.activity.ComponentActivity

class MainActivity : ComponentActivity() {

    /**
     * The factory gets the application cast to AuroraApplication, so the cast fails unless the
     * process runs that class.
     */
    private val viewModel: MusicPlayerViewModel by viewModels {
        MusicPlayerViewModel.Factory(application as AuroraApplication)
    }

    /**
     * Only key-down events are handled; a volume key returns true (consumed) just when the boost
     * is stepped, and every other case falls through to super so the system handles it normally.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val isAtMaxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) >= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

            // This runs for any key pressed below maximum volume, not only the volume keys.
            if (!isAtMaxVolume && viewModel.boosterEnabled.value) {
                viewModel.setBoosterEnabled(false)
            }

            when (event.keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    if (isAtMaxVolume) {
                        viewModel.stepUpExtraBoost()
                        return true
                    }
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    // Volume down is taken only while boost is active and its gain, after toInt(),
                    // is above zero; otherwise it lowers the system volume as usual.
                    if (isAtMaxVolume && viewModel.boosterEnabled.value && viewModel.boostGainMb.value.toInt() > 0) {
                        viewModel.stepDownExtraBoost()
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Automatic Safe Mode Entry Check
        val crashPrefs = getSharedPreferences("aurora_crash_tracker", Context.MODE_PRIVATE)
        val crashCount = crashPrefs.getInt("startup_crash_count", 0)
        
        // A count of three means three launches in a row died within four seconds; super.onCreate
        // is still called because Android requires it before the activity finishes.
        if (crashCount >= 3) {
            val intent = Intent(this, SafeModeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            super.onCreate(savedInstanceState)
            startActivity(intent)
            finish()
            return
        }
        
        // Log recovery if there were crashes before but now opened normally
        if (crashCount > 0) {
            FirebaseAnalyticsHelper.logCrashRecovered(this, crashCount)
        }

        // Increment crash count. It is reset after the app has stayed up for a few seconds
        if (savedInstanceState == null) {
            // Skipped when restoring after recreation, so a rotation does not raise the count; for
            // example, launches going 0 to 1 to 2 to 3 without surviving four seconds send the
            // fourth launch to safe mode.
            crashPrefs.edit().putInt("startup_crash_count", crashCount + 1).apply()
        }
        // The coroutine is cancelled if the activity is destroyed first, which leaves the raised
        // count in place for the next launch.
        lifecycle.coroutineScope.launch {
            delay(4000)
            crashPrefs.edit().putInt("startup_crash_count", 0).apply()
        }

        // Stop the initial startup performance trace
        try {
            // Any exception from stopping the trace is swallowed so startup continues.
            AuroraApplication.startupTrace.stop()
        } catch (e: Exception) {
            // Ignored
        }

        super.onCreate(savedInstanceState)

        // Draw behind the system bars
        enableEdgeToEdge()

        setContent {
            val themeOption by viewModel.themeOption.collectAsState()
            val isMaterialYou by viewModel.materialYou.collectAsState()
            val customThemeHex by viewModel.accentColor.collectAsState()
            
            val intentOpenNowPlaying = intent?.getBooleanExtra("OPEN_NOW_PLAYING", false) ?: false
            
            AuroraMusicPlayerTheme(
                themeOption = themeOption,
                dynamicColor = isMaterialYou,
                accentHex = customThemeHex
            ) {
                Surface(modifier = Modifier.fillMaxSize()) {
                    // A missing library tab extra reads as -1, and takeIf turns any negative value
                    // into null.
                    MainDashboard(viewModel = viewModel, initialSidebarTab = intent?.getStringExtra("EXTRA_ROUTE"), initialCategoryTab = intent?.getIntExtra("EXTRA_LIBRARY_TAB", -1)?.takeIf { it >= 0 }, openNowPlaying = intentOpenNowPlaying)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads of intent see the newest extras instead of
        // the launch intent.
        setIntent(intent)
    }
}
