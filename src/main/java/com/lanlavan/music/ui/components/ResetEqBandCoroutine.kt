package com.lanlavan.music.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

// Double-tapping an EQ band sets it back to 0.
internal suspend fun PointerInputScope.resetEqBandCoroutine(model: MusicPlayerViewModel, i: Int) {
    // Never returns normally; it handles taps until the pointer input is cancelled.
    detectTapGestures(onDoubleTap = { model.setEqBand(i, 0f) })
}
