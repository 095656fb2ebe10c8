/*
 * Edits the ten-band equalizer and the pre-amp. The bypass switch, the band gains and the pre-amp
 * come from the view model as Compose state, and every control writes back only through the view
 * model's setters. The response curve and the band sliders read the same band state, so moving a
 * slider redraws the curve. Reset Flat writes ten zero gains and a zero pre-amp.
 */
package com.lanlavan.music.ui.dspstudio

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.lanlavan.music.ui.theme.AuroraCyan
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * The slider loop walks these indices, so this list sets how many sliders there are, whatever the
 * length of the band array.
 */
private val bandLabels = listOf("32 Hz", "64 Hz", "125 Hz", "250 Hz", "500 Hz", "1 kHz", "2 kHz", "4 kHz", "8 kHz", "16 kHz")

@Composable
fun EqualizerStudioScreen(viewModel: MusicPlayerViewModel, onBack: () -> Unit) {
    val equalizerEnabled by viewModel.equalizerEnabled.collectAsState()
    // Kept as a State rather than a delegate, so the curve can read the value inside its own draw
    // code.
    val eqBands = viewModel.eqBands.collectAsState()
    val preamp = viewModel.preamp.collectAsState()

    StudioScreenFrame("EQUALIZER", "10-band graphic equalizer", onBack) {
        StudioCard {
            StudioSwitchRow("Equalizer", if (equalizerEnabled) "Enabled" else "Bypassed", equalizerEnabled) {
                viewModel.setEqualizerEnabled(it)
            }
        }
        StudioCard { curveCardContent(eqBands) }
        StudioCard {
            StudioSectionLabel("BANDS (±12 dB)")
            Spacer(Modifier.height(8.dp))
            for (i in bandLabels.indices) {
                // getOrElse fills bands the array lacks with 0 dB. With an eight-entry array, the
                // 8 kHz and 16 kHz sliders show 0.
                val gain = eqBands.value.getOrElse(i) { 0f }
                // The sign is always printed, so 0 shows as "+0.0 dB" and -4 as "-4.0 dB".
                StudioSliderRow(bandLabels[i], gain, String.format("%+.1f dB", gain), -12f..12f) {
                    viewModel.setEqBand(i, it)
                }
            }
        }
        StudioCard { preampCardContent(preamp, viewModel) }
        Spacer(Modifier.height(8.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            OutlinedButton(
                onClick = {
                    viewModel.setEqBands(FloatArray(10))
                    viewModel.setPreamp(0f)
                }
            ) { Text("Reset Flat") }
            Spacer(Modifier.width(12.dp))
            Button(onClick = onBack) { Text("Done") }
        }
    }
}

@Composable
private fun ColumnScope.curveCardContent(eqBands: State<FloatArray>) {
    StudioSectionLabel("RESPONSE CURVE")
    Spacer(Modifier.height(12.dp))
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
    ) {
        drawEqualizerCurve(eqBands)
    }
}

/**
 * Band points are spread evenly across the width, ±12 dB filling the height, joined by straight
 * segments over a 0 dB centre line.
 */
private fun DrawScope.drawEqualizerCurve(eqBands: State<FloatArray>) {
    val bands = eqBands.value
    val midY = size.height / 2f
    // The 0 dB line is drawn before the size check, so an empty or one-band array still shows the
    // centre line.
    drawLine(Color.White.copy(alpha = 0.08f), Offset(0f, midY), Offset(size.width, midY), strokeWidth = 1.dp.toPx())
    // With fewer than two points, bands.size - 1 is zero or negative, and stepX would be
    // meaningless.
    if (bands.size < 2) return
    // For a width of 900 px and ten bands, stepX is 100, so the first point sits at x = 0 and the
    // last at x = 900.
    val stepX = size.width / (bands.size - 1)
    val path = Path()
    bands.forEachIndexed { i, gain ->
        val x = i * stepX
        // For a height of 180 px, midY is 90. A +6 dB gain gives y = 90 - 0.5 * 90 = 45, +12 dB
        // reaches the top at 0, and +15 dB is clamped to +12 first.
        val y = midY - gain.coerceIn(-12f, 12f) / 12f * midY
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    drawPath(path, AuroraCyan, style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round))
}

@Composable
private fun ColumnScope.preampCardContent(preamp: State<Float>, viewModel: MusicPlayerViewModel) {
    StudioSectionLabel("PRE-AMP")
    Spacer(Modifier.height(8.dp))
    // The pre-amp slider spans ±10 dB, narrower than the ±12 dB of the bands.
    StudioSliderRow("Gain", preamp.value, String.format("%+.1f dB", preamp.value), -10f..10f) {
        viewModel.setPreamp(it)
    }
}
