/*
 * Provides a recovery screen that MainActivity opens after repeated startup crashes, offering four
 * actions on local app data. Three buttons each call a helper that deletes one store: the cache
 * directory, the DataStore preferences directory, or the music database. Each of these reports
 * success or failure with a Toast. The restart button first zeroes the same crash counter
 * MainActivity reads and only then relaunches it in a cleared task. Without that reset the counter
 * would still be at three or more and MainActivity would send the user straight back here.
 */
package com.lanlavan.music

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanlavan.music.ui.theme.AuroraThemeOption
import com.lanlavan.music.ui.theme.AuroraMusicPlayerTheme
import java.io.File

class SafeModeActivity : ComponentActivity() {

    /**
     * Returns false if an exception is thrown or some cache files cannot be deleted. Returns true
     * when the cache directory does not exist.
     */
    private fun clearAppCache(context: Context): Boolean {
        return try {
            val cacheDir = context.cacheDir
            if (cacheDir != null && cacheDir.exists()) {
                // deleteRecursively stops reporting success once any file resists deletion, but
                // files removed before that stay removed.
                cacheDir.deleteRecursively()
            } else {
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun deleteLocalDatabase(context: Context): Boolean {
        return try {
            // deleteDatabase returns false when no database of that name exists, so a second tap
            // reports failure even though nothing is left.
            context.deleteDatabase("aurora_music_player_db")
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Uses the same preferences file and key as MainActivity; apply updates the in-memory value at
     * once, so the relaunched activity reads zero even before the disk write ends.
     */
    private fun resetCrashCounter(context: Context) {
        context.getSharedPreferences("aurora_crash_tracker", Context.MODE_PRIVATE)
            .edit()
            .putInt("startup_crash_count", 0)
            .apply()
    }

    private fun resetPreferences(context: Context): Boolean {
        return try {
            // Jetpack DataStore preferences are saved in "filesDir/datastore/"
            val datastoreDir = File(context.filesDir, "datastore")
            if (datastoreDir.exists()) {
                // The result of deleteRecursively is not checked, so a partial deletion still
                // returns true; only a thrown exception yields false.
                datastoreDir.deleteRecursively()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContent {
            // Render with the default Aurora theme
            AuroraMusicPlayerTheme(
                themeOption = AuroraThemeOption.AURORA
            ) {
                // A fixed dark background is used here, independent of the theme's surface color.
                Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF0F172A)) {
                    SafeModeScreen(
                        onClearCache = {
                            val success = clearAppCache(this)
                            Toast.makeText(
                                this,
                                if (success) "Cache cleared successfully!" else "Failed to clear cache",
                                Toast.LENGTH_SHORT
                            ).show()
                        },
                        onResetPreferences = {
                            val success = resetPreferences(this)
                            Toast.makeText(
                                this,
                                if (success) "Preferences reset successfully!" else "Failed to reset preferences",
                                Toast.LENGTH_SHORT
                            ).show()
                        },
                        onClearDatabase = {
                            val success = deleteLocalDatabase(this)
                            Toast.makeText(
                                this,
                                if (success) "Database deleted successfully!" else "Failed to delete database",
                                Toast.LENGTH_SHORT
                            ).show()
                        },
                        onRestartApp = {
                            resetCrashCounter(this)
                            val intent = Intent(this, MainActivity::class.java).apply {
                                // Clearing the task removes safe mode from the back stack, so Back
                                // from the relaunched player cannot return here.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                            startActivity(intent)
                            finish()
                        }
                    )
                }
            }
        }
    }
}

/**
 * The four recovery actions, one button each, in the order the activity passes them.
 */
@Composable
fun SafeModeScreen(
    onClearCache: () -> Unit,
    onResetPreferences: () -> Unit,
    onClearDatabase: () -> Unit,
    onRestartApp: () -> Unit
) {
    // The spacing arrangement centers the title and buttons vertically with 12 dp gaps.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Safe Mode", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = Color.White)
        Button(onClick = onClearCache, modifier = Modifier.fillMaxWidth()) { clearAppCacheButton() }
        Button(onClick = onResetPreferences, modifier = Modifier.fillMaxWidth()) { resetPreferencesButton() }
        Button(onClick = onClearDatabase, modifier = Modifier.fillMaxWidth()) { clearMusicLibraryButton() }
        // Restart is the only action that resets the crash counter, so the other three can be used
        // in any order first.
        Button(onClick = onRestartApp, modifier = Modifier.fillMaxWidth()) { restartNormalModeButton() }
    }
}
