/*
 * Controls the spatial effects: stereo width, 3D surround and crossfeed. The four values are
 * collected from the view model as State. Width and surround feed both their sliders and the
 * soundstage drawing, so the picture moves as a slider is dragged. Each slider or switch writes
 * back only through its view model setter. Nothing is stored on this screen.
 */
package com.lanlavan.music.ui.dspstudio

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.lanlavan.music.ui.theme.AuroraCyan
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

@Composable
fun SpatialStudioScreen(viewModel: MusicPlayerViewModel, onBack: () -> Unit) {
    // Kept as State objects and handed down, so the soundstage reads the values inside its draw
    // code.
    val stereoWidth = viewModel.stereoWidthValue.collectAsState()
    val surround = viewModel.surroundValue.collectAsState()
    val crossfeedEnabled = viewModel.crossfeedEnabled.collectAsState()
    val crossfeedStrength = viewModel.crossfeedStrength.collectAsState()

    StudioScreenFrame("SPATIAL", "Stereo image and space", onBack) {
        StudioCard { renderSpeakerLabels(stereoWidth, surround) }
        StudioCard { renderStereoWidthCard(stereoWidth, viewModel) }
        StudioCard { renderSurroundCard(surround, viewModel) }
        StudioCard { renderCrossfeedCard(viewModel, crossfeedEnabled, crossfeedStrength) }
    }
}

/**
 * The soundstage: the two speakers sit further apart as the width grows, and the surround ring
 * around the listener grows with the surround amount.
 */
@Composable
private fun ColumnScope.renderSpeakerLabels(stereoWidth: State<Float>, surround: State<Float>) {
    StudioSectionLabel("SOUNDSTAGE")
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .padding(top = 8.dp)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawSoundstageCanvas(stereoWidth, surround, this)
        }
        Text("L", modifier = Modifier.align(Alignment.TopStart), style = MaterialTheme.typography.labelSmall, color = Color.White.copy(alpha = 0.6f))
        Text("R", modifier = Modifier.align(Alignment.TopEnd), style = MaterialTheme.typography.labelSmall, color = Color.White.copy(alpha = 0.6f))
    }
}

/**
 * The caller passes the DrawScope in, and the body runs inside it with `with`. The listener dot
 * sits at 70% of the height and the speakers at 25%. At a width of 400 px with 12 dp equal to 36
 * px, the usable half-width is 200 - 36 = 164. A width of 1 places the speakers 82 px either side
 * of centre, and a width of 2 places them at x = 36 and x = 364. A width of 0 puts both speakers
 * on the centre line.
 */
internal fun drawSoundstageCanvas(stereoWidth: State<Float>, surround: State<Float>, drawScope: DrawScope) = with(drawScope) {
    val center = Offset(size.width / 2f, size.height * 0.7f)
    // Width 0..2 spreads the speakers from the centre to the edges
    val spread = (stereoWidth.value.coerceIn(0f, 2f) / 2f) * (size.width / 2f - 12.dp.toPx())
    val speakerY = size.height * 0.25f
    drawCircle(AuroraCyan, radius = 8.dp.toPx(), center = Offset(center.x - spread, speakerY))
    drawCircle(AuroraCyan, radius = 8.dp.toPx(), center = Offset(center.x + spread, speakerY))
    drawCircle(Color.White, radius = 5.dp.toPx(), center = center)
    // With surround at 0, the ring keeps a 12 dp minimum radius around the listener. At surround
    // 1, it adds 30% of the canvas height. Values outside 0..1 are clamped.
    val ringRadius = 12.dp.toPx() + surround.value.coerceIn(0f, 1f) * (size.height * 0.3f)
    drawCircle(AuroraCyan.copy(alpha = 0.35f), radius = ringRadius, center = center, style = Stroke(width = 2.dp.toPx()))
}

@Composable
private fun ColumnScope.renderStereoWidthCard(stereoWidth: State<Float>, viewModel: MusicPlayerViewModel) {
    StudioSectionLabel("STEREO WIDTH")
    Spacer(Modifier.height(8.dp))
    // The width is shown as a percentage of 1, so the 0..2 range reads 0% to 200%, and 1.25 shows
    // as "125%".
    StudioSliderRow("Width", stereoWidth.value, String.format("%.0f%%", stereoWidth.value * 100), 0f..2f) {
        viewModel.setStereoWidth(it)
    }
}

@Composable
private fun ColumnScope.renderSurroundCard(surround: State<Float>, viewModel: MusicPlayerViewModel) {
    StudioSectionLabel("3D SURROUND")
    Spacer(Modifier.height(8.dp))
    // Surround runs from 0 to 1, so the label runs from 0% to 100%.
    StudioSliderRow("Amount", surround.value, String.format("%.0f%%", surround.value * 100), 0f..1f) {
        viewModel.setSurround(it)
    }
}

@Composable
private fun ColumnScope.renderCrossfeedCard(
    viewModel: MusicPlayerViewModel,
    crossfeedEnabled: State<Boolean>,
    crossfeedStrength: State<Float>
) {
    // The level slider below stays shown and writable whichever way this switch is set.
    StudioSwitchRow("Crossfeed", "Blends a little of each channel into the other for headphones", crossfeedEnabled.value) {
        viewModel.setCrossfeedEnabled(it)
    }
    Spacer(Modifier.height(8.dp))
    StudioSliderRow("Level", crossfeedStrength.value, String.format("%.0f%%", crossfeedStrength.value * 100), 0f..1f) {
        viewModel.setCrossfeedStrength(it)
    }
}
