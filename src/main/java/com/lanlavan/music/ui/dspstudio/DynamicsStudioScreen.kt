/*
 * Shows the Dynamics screen: a switch for the peak limiter and a compressor card with its own
 * switch plus ratio and threshold sliders. All four values are collected from view-model flows and
 * every control writes back through a setter. The sliders move only once the new values come back
 * through those flows.
 */
package com.lanlavan.music.ui.dspstudio

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

@Composable
fun DynamicsStudioScreen(viewModel: MusicPlayerViewModel, onBack: () -> Unit) {
    val limiterEnabled = viewModel.limiterEnabled.collectAsState()
    val compressorEnabled = viewModel.compressorEnabled.collectAsState()
    val compressorRatio = viewModel.compressorRatio.collectAsState()
    val compressorThreshold = viewModel.compressorThreshold.collectAsState()

    StudioScreenFrame("DYNAMICS", "Limiter and compressor", onBack) {
        StudioCard { limiterCardContent(limiterEnabled, viewModel) }
        StudioCard { compressorCardContent(viewModel, compressorEnabled, compressorRatio, compressorThreshold) }
    }
}

@Composable
private fun ColumnScope.limiterCardContent(limiterEnabled: State<Boolean>, viewModel: MusicPlayerViewModel) {
    // The limiter switch writes only the limiter setting and does not touch the compressor values.
    StudioSwitchRow("Peak Limiter", "Guards the output ceiling against clipping", limiterEnabled.value) {
        viewModel.setLimiterEnabled(it)
    }
}

/**
 * Ratio and threshold are written together through setCompressor, each slider passing the other's
 * current value and the compressor's on/off state.
 */
@Composable
private fun ColumnScope.compressorCardContent(
    viewModel: MusicPlayerViewModel,
    compressorEnabled: State<Boolean>,
    compressorRatio: State<Float>,
    compressorThreshold: State<Float>
) {
    StudioSwitchRow("Compressor", "Smooths peaks and lifts soft passages", compressorEnabled.value) {
        viewModel.setCompressorEnabled(it)
    }
    Spacer(Modifier.height(8.dp))
    // Ratio runs from 1 to 10 and is shown with one decimal, so a ratio of 4 reads 4.0:1.
    StudioSliderRow("Ratio", compressorRatio.value, String.format("%.1f:1", compressorRatio.value), 1f..10f) {
        viewModel.setCompressor(it, compressorThreshold.value, compressorEnabled.value)
    }
    // Threshold is a 0..1 fraction shown as a whole percentage, so 0.35 reads 35%; the doubled
    // percent sign prints the sign itself.
    StudioSliderRow("Threshold", compressorThreshold.value, String.format("%.0f%%", compressorThreshold.value * 100), 0f..1f) {
        viewModel.setCompressor(compressorRatio.value, it, compressorEnabled.value)
    }
}
