/*
 * Takes one snapshot of the DataStore preferences and writes it into a JSON file in the app's
 * cache directory, with each preference name as a key, then shows a short toast for success or
 * failure.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.widget.Toast
import com.lanlavan.music.data.repository.dataStore
import java.io.File
import kotlinx.coroutines.flow.first
import org.json.JSONObject

internal class BackupSettingsAction(private val context: Context) {
    suspend operator fun invoke() {
        try {
            val backupFile = File(context.cacheDir, "aurora_settings_backup.json")
            // first() suspends until one preferences value arrives, so the whole file reflects a
            // single snapshot.
            val prefs = context.dataStore.data.first()
            val jsonOut = JSONObject()
            prefs.asMap().forEach { (key, value) ->
                jsonOut.put(key.name, value)
            }
            backupFile.writeText(jsonOut.toString())
            Toast.makeText(context, "Settings backed up successfully!", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(context, "Backup failed: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
