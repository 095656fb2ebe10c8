/*
 * Builds the studio's Advanced screen. It shows two fixed cards, one describing the engine and one
 * listing its processing order, followed by a switch for developer diagnostics. A card of live
 * audio-thread figures appears only while that switch reads true. The switch writes through
 * setDeveloperOptions and the screen reads the setting back from the developerOptions flow, so the
 * metrics card appears once the new value has been published. All cards go into
 * StudioScreenFrame's scrolling column in the order they are called.
 */
package com.lanlavan.music.ui.dspstudio

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanlavan.music.player.dsp.AudioDspDiagnostics
import com.lanlavan.music.ui.components.DiagnosticsRow
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * Display text only. The signal-chain card numbers these entries from 1 in list order, so
 * reordering the list reorders the card. The dashboard's about text speaks of a ten-stage chain,
 * which matches the ten entries here.
 */
private val pipelineStages = listOf(
    "DC high-pass",
    "10-band equalizer",
    "Bass & treble shelves",
    "Dialogue enhancer",
    "Stereo width (mid/side)",
    "Crossfeed",
    "3D surround",
    "Reverb",
    "Compressor",
    "Peak limiter"
)

@Composable
fun AdvancedSettingsScreen(viewModel: MusicPlayerViewModel, onBack: () -> Unit) {
    // The setting reads null until it has been stored once, which shows as off
    val developerOptions = viewModel.developerOptions.collectAsState()
    // vuLevels moves while playing; reading it refreshes the thread metrics below
    viewModel.vuLevels.collectAsState().value

    StudioScreenFrame("ADVANCED", "Engine and diagnostics", onBack) {
        StudioCard { engineInfoCard() }
        StudioCard { pipelineSpecsCard() }
        StudioCard { showDeveloperDiagnosticsCard(developerOptions, viewModel) }
        if (developerOptions.value == true) {
            // activeDiagnostics is passed as a plain AudioDspDiagnostics value, not as a State.
            // Its figures are therefore read again only when this screen recomposes for some other
            // reason.
            StudioCard { showAudioThreadMetrics(viewModel.activeDiagnostics) }
        }
    }
}

@Composable
private fun ColumnScope.engineInfoCard() {
    StudioSectionLabel("ENGINE")
    Spacer(Modifier.height(8.dp))
    InfoLine("Processing", "64-bit floating point, per sample frame")
    InfoLine("Output", "16-bit PCM to the player")
    InfoLine("Spectrum", "512-point FFT in 40 bands")
    InfoLine("Equalizer", "10 bands, 32 Hz to 16 kHz, ±12 dB")
}

@Composable
private fun ColumnScope.pipelineSpecsCard() {
    StudioSectionLabel("SIGNAL CHAIN")
    Spacer(Modifier.height(8.dp))
    pipelineStages.forEachIndexed { i, stage ->
        Text("${i + 1}. $stage", style = MaterialTheme.typography.bodySmall, color = Color.White.copy(alpha = 0.8f))
    }
}

@Composable
private fun ColumnScope.showDeveloperDiagnosticsCard(developerOptions: State<Boolean?>, viewModel: MusicPlayerViewModel) {
    StudioSwitchRow("Developer Diagnostics", "Shows the audio thread's live metrics", developerOptions.value == true) {
        viewModel.setDeveloperOptions(it)
    }
}

@Composable
private fun ColumnScope.showAudioThreadMetrics(diagnostics: AudioDspDiagnostics) {
    StudioSectionLabel("AUDIO THREAD METRICS")
    Spacer(Modifier.height(8.dp))
    // String.format uses the device's default locale, so the decimal separator can be a comma.
    // Three decimals show a linear peak of 0.5 as 0.500.
    InfoLine("Input peak / RMS", String.format("%.3f / %.3f", diagnostics.inputPeakLinear, diagnostics.inputRmsLinear))
    InfoLine("Crest factor", String.format("%.2f", diagnostics.linearCrest))
    InfoLine("Gain requested / effective", String.format("%.3f / %.3f", diagnostics.requestedGainLinear, diagnostics.effectiveGainLinear))
    InfoLine("Post-gain peak / RMS", String.format("%.3f / %.3f", diagnostics.postGainPeakLinear, diagnostics.postGainRmsLinear))
    // Unlike the linear values around it, the limiter figure goes through the shared
    // DiagnosticsRow rather than InfoLine.
    DiagnosticsRow("Limiter reduction", diagnostics.limiterReductionDb)
    InfoLine("Output peak / RMS", String.format("%.3f / %.3f", diagnostics.finalOutputPeakLinear, diagnostics.finalOutputRmsLinear))
}

@Composable
private fun InfoLine(label: String, value: String) {
    Text(
        "$label: $value",
        style = MaterialTheme.typography.bodySmall,
        color = Color.White.copy(alpha = 0.8f)
    )
}
