/*
 * Writes each stored DataStore preference into a JSON object keyed by preference name, saves it as
 * UTF-8 bytes to the chosen URI, and reports success or any caught exception in a short toast.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.net.Uri
import com.lanlavan.music.data.repository.dataStore
import kotlinx.coroutines.flow.first

internal suspend fun MusicPlayerViewModel.exportSettings(context: Context, uri: Uri) {
        try {
            val outputStream = context.contentResolver.openOutputStream(uri)
            // When the resolver returns no stream, nothing is written and no toast appears.
            if (outputStream != null) {
                outputStream.use { out ->
                    val prefs = context.dataStore.data.first().asMap()
                    val json = org.json.JSONObject()
                    prefs.forEach { (key, value) ->
                        json.put(key.name, value)
                    }
                    out.write(json.toString().toByteArray(Charsets.UTF_8))
                    
                    android.widget.Toast.makeText(context, "Settings exported successfully!", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            android.widget.Toast.makeText(context, "Export failed: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
