/*
 * Draws the Analyzer screen from three player flows: spectrum bins as bars, waveform samples as a
 * line, and levels on a VU meter, with the diagnostics card underneath. Each flow is collected
 * once at the top and handed down as a State. Its value is then read inside the drawing lambdas
 * and card bodies where it is used.
 */
package com.lanlavan.music.ui.dspstudio

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.lanlavan.music.ui.components.DspDiagnosticsCard
import com.lanlavan.music.ui.components.VuMeter
import com.lanlavan.music.ui.theme.AuroraCyan
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * Everything here reads the player's meter flows, which move only while a song plays.
 */
@Composable
fun AnalyzerStudioScreen(viewModel: MusicPlayerViewModel, onBack: () -> Unit) {
    val spectrum = viewModel.visualizerSpectrum.collectAsState()
    val waveform = viewModel.visualizerWaveform.collectAsState()
    val vuLevels = viewModel.vuLevels.collectAsState()

    StudioScreenFrame("ANALYZER", "Real-time measurements", onBack) {
        StudioCard { rtaSpectrumCard(spectrum) }
        StudioCard { pcmWaveformCard(waveform) }
        StudioCard { stereoLevelMetersCard(vuLevels) }
        // Read after vuLevels, so each meter update also refreshes these values
        DspDiagnosticsCard(viewModel.activeDiagnostics)
    }
}

@Composable
private fun ColumnScope.rtaSpectrumCard(spectrum: State<FloatArray>) {
    StudioSectionLabel("RTA SPECTRUM")
    Spacer(Modifier.height(8.dp))
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
    ) {
        val bins = spectrum.value
        if (bins.isEmpty()) return@Canvas
        // Each bin gets an equal slot; the bar is 70% of the slot, offset by 15%, which leaves a
        // gap on either side. With a 400 px width and 40 bins, slot is 10, so bar i starts at i*10
        // + 1.5 and is 7 px wide.
        val slot = size.width / bins.size
        bins.forEachIndexed { i, level ->
            val h = level.coerceIn(0f, 1f) * size.height
            drawRect(
                AuroraCyan.copy(alpha = 0.8f),
                topLeft = Offset(i * slot + slot * 0.15f, size.height - h),
                size = Size(slot * 0.7f, h)
            )
        }
    }
}

@Composable
private fun ColumnScope.pcmWaveformCard(waveform: State<FloatArray>) {
    StudioSectionLabel("PCM WAVEFORM")
    Spacer(Modifier.height(8.dp))
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
    ) {
        drawPcmWaveform(waveform)
    }
}

/**
 * Samples in -1..1 drawn left to right around the centre line.
 */
private fun DrawScope.drawPcmWaveform(waveform: State<FloatArray>) {
    val samples = waveform.value
    val midY = size.height / 2f
    // The centre line is drawn before the size check, so it stays visible while no samples have
    // arrived.
    drawLine(Color.White.copy(alpha = 0.08f), Offset(0f, midY), Offset(size.width, midY))
    // With fewer than two samples there is no segment to draw, and the divisor on the next line
    // would be zero.
    if (samples.size < 2) return
    // Dividing by size - 1 puts the last sample on the right edge. For example, 4 samples on a 300
    // px canvas land at x = 0, 100, 200 and 300.
    val stepX = size.width / (samples.size - 1)
    val path = Path()
    samples.forEachIndexed { i, s ->
        val y = midY - s.coerceIn(-1f, 1f) * midY
        if (i == 0) path.moveTo(0f, y) else path.lineTo(i * stepX, y)
    }
    drawPath(path, AuroraCyan, style = Stroke(width = 1.5.dp.toPx()))
}

@Composable
private fun ColumnScope.stereoLevelMetersCard(vuLevels: State<FloatArray>) {
    StudioSectionLabel("STEREO LEVELS (RMS & PEAK)")
    Spacer(Modifier.height(8.dp))
    VuMeter(vuLevels.value)
}
