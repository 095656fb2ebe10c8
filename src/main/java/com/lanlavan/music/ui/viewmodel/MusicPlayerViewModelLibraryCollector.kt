/*
 * When the emitted flag is true and the audio-read permission for the running Android version is
 * granted, starts a local music scan. The second argument depends on whether the repository
 * already holds songs. A false value or a missing permission does nothing.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class MusicPlayerViewModelLibraryCollector(private val viewModel: MusicPlayerViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // API 33 and newer check READ_MEDIA_AUDIO, and older versions check
            // READ_EXTERNAL_STORAGE.
            val corePerm = if (Build.VERSION.SDK_INT >= 33) {
                ContextCompat.checkSelfPermission(viewModel.context, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(viewModel.context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
            }
            if (corePerm) {
                val songs = viewModel.repository.getAllSongs().first()
                if (songs.isEmpty()) {
                    viewModel.scanLocalMusic(true, false)
                } else {
                    viewModel.scanLocalMusic(true, true)
                }
            }
        }
    }
}
