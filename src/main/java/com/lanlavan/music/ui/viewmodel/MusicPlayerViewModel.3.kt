/*
 * Hilt-built view model that takes its player, repository and application context by injection,
 * mirrors the player's repeat mode and keeps its own DSP master-bypass flag.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.data.repository.MusicRepository
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import com.lanlavan.music.player.AudioPlayerManager
import com.lanlavan.music.player.RepeatMode
import com.lanlavan.music.player.dsp.DspPreset
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The application context is injected rather than an activity context, so keeping it in this view
 * model does not hold on to any activity.
 */
@HiltViewModel
class MusicPlayerViewModel @Inject constructor(
    private val playerManager: AudioPlayerManager,
    private val repository: MusicRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * This is the manager's own StateFlow, so it always shows the manager's current mode.
     */
    private val repeatMode: StateFlow<RepeatMode> = playerManager.repeatMode
    /**
     * Held only in this view model and starts as false.
     */
    private val _dspMasterBypass = MutableStateFlow(false)
    
}
