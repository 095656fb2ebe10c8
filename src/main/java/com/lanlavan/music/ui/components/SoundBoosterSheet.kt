/*
 * Builds the sound-booster bottom sheet from MusicPlayerViewModel flows: a gain readout with an
 * on/off switch and a stepped gain slider, a fixed high-volume notice, and a card of DSP
 * diagnostics. SoundBoosterSheet collects the flows once and passes the State objects down, so the
 * children read them without collecting again. User actions go back only through view-model
 * setters; locally the sheet holds just three booleans for open dialogs. Two LaunchedEffects
 * recompute the warning flags when the booster state, the gain or an acknowledgement changes.
 */
package com.lanlavan.music.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speaker
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanlavan.music.player.dsp.AudioDspDiagnostics
import com.lanlavan.music.ui.theme.AuroraCyan
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import kotlin.math.roundToInt

/**
 * Gains above this (ten volume-key steps, +100 points on the display) count as a high boost.
 */
internal const val HIGH_BOOST_THRESHOLD_MB = 1600

/**
 * The booster warning shows while the booster is on and the warning has not been acknowledged;
 * the high-boost warning while the gain is above HIGH_BOOST_THRESHOLD_MB and that warning has not
 * been acknowledged. Cancel only closes a warning; Continue stores the acknowledgement.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SoundBoosterSheet(viewModel: MusicPlayerViewModel, onDismiss: () -> Unit) {
    // These stay State objects and are passed down, so each child reads the current value when it
    // recomposes.
    val boosterEnabled = viewModel.boosterEnabled.collectAsState()
    val boostGainMb = viewModel.boostGainMb.collectAsState()
    // isSupported is read only inside the switch callback, at the moment of the tap.
    val isSupported = viewModel.isBoosterSupported.collectAsState()
    val limiterActive = viewModel.limiterActive.collectAsState()
    // These two use delegates because they are read only here, as effect keys and in conditions.
    val warningAcknowledged by viewModel.boosterWarningAcknowledged.collectAsState()
    val highBoostAcknowledged by viewModel.highBoostWarningAcknowledged.collectAsState()

    // Dialog visibility lives only in this composition; remember keeps it across recompositions,
    // and it starts false again each time the sheet enters the composition.
    val showBoosterWarning = remember { mutableStateOf(false) }
    val showHighBoostWarning = remember { mutableStateOf(false) }
    val showUnsupported = remember { mutableStateOf(false) }

    // Turning the booster on before acknowledging opens the warning, and storing the
    // acknowledgement closes it. Cancel clears the flag without changing either key, so the dialog
    // stays closed until a key changes, for example when the booster is switched off and on.
    LaunchedEffect(boosterEnabled.value, warningAcknowledged) {
        showBoosterWarning.value = boosterEnabled.value && !warningAcknowledged
    }
    // Example: a gain of 1700 mB with the booster on and no acknowledgement opens the dialog,
    // while exactly 1600 does not, because the test is strictly greater. Each slider move changes
    // a key, so a cancelled warning returns on the next step above the threshold.
    LaunchedEffect(boostGainMb.value, boosterEnabled.value, highBoostAcknowledged) {
        showHighBoostWarning.value =
            boosterEnabled.value && boostGainMb.value > HIGH_BOOST_THRESHOLD_MB && !highBoostAcknowledged
    }

    // skipPartiallyExpanded opens the sheet straight to full height.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.95f),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        ModalSheetContent(viewModel, boosterEnabled, boostGainMb, isSupported, limiterActive, showUnsupported)
    }

    // The else-if puts the general warning first. While it shows, the high-boost dialog waits even
    // if its flag is already true, and it appears once the first one closes.
    if (showBoosterWarning.value) {
        BoosterWarningDialog(
            "Sound Booster",
            "The booster raises playback above the system maximum. Start low and protect your hearing and your speakers.",
            showBoosterWarning
        ) { viewModel.setBoosterWarningAcknowledged(true) }
    } else if (showHighBoostWarning.value) {
        BoosterWarningDialog(
            "High Boost",
            "Boost above 100% can distort and may damage speakers or hearing. Continue only at a safe listening level.",
            showHighBoostWarning
        ) { viewModel.setHighBoostWarningAcknowledged(true) }
    }
    // This dialog does not depend on the two warnings; only the switch sets its flag, when
    // enabling is refused.
    if (showUnsupported.value) {
        UnsupportedWarningContent(showUnsupported)
    }
}

/**
 * Lays out the sheet's scrollable body, as a ColumnScope extension because ModalBottomSheet's
 * content lambda runs in that scope.
 */
@Composable
private fun ColumnScope.ModalSheetContent(
    viewModel: MusicPlayerViewModel,
    boosterEnabled: State<Boolean>,
    boostGainMb: State<Int>,
    isSupported: State<Boolean>,
    limiterActive: State<Boolean>,
    showUnsupported: MutableState<Boolean>
) {
    // vuLevels changes with every meter update while playing, so reading it here also refreshes
    // the diagnostics card, whose fields are plain volatile values.
    viewModel.vuLevels.collectAsState().value
    // The scroll keeps every card reachable when the sheet is shorter than its content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(AuroraCyan.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Filled.Speaker, contentDescription = null, modifier = Modifier.size(22.dp), tint = AuroraCyan)
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Text(
                    "SOUND BOOSTER",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface
                )
                Text(
                    "Extra loudness above 100% media volume",
                    style = MaterialTheme.typography.bodySmall,
                    color = Color.White.copy(alpha = 0.5f)
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        BoosterStatusCard(boosterEnabled, viewModel, boostGainMb, isSupported, limiterActive, showUnsupported)
        Spacer(Modifier.height(16.dp))
        // Amber notice card; its icon uses the same color.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFF9100).copy(alpha = 0.08f)),
            border = BorderStroke(1.dp, Color(0xFFFF9100).copy(alpha = 0.3f))
        ) {
            highVolumeCard()
        }
        Spacer(Modifier.height(16.dp))
        // The card gets the diagnostics object as it stands at this recomposition.
        DspDiagnosticsCard(viewModel.activeDiagnostics)
        Spacer(Modifier.height(30.dp))
    }
}

/**
 * Shows the percentage readout, switch, slider and limiter line from the State objects passed in.
 */
@Composable
private fun BoosterStatusCard(
    boosterEnabled: State<Boolean>,
    viewModel: MusicPlayerViewModel,
    boostGainMb: State<Int>,
    isSupported: State<Boolean>,
    limiterActive: State<Boolean>,
    showUnsupported: MutableState<Boolean>
) {
    // Both values are read once, so the readout, label, switch and slider agree within one
    // recomposition.
    val enabled = boosterEnabled.value
    val gainMb = boostGainMb.value
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.05f)),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.08f))
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    // The percentage comes from the view model, which is given both the gain and
                    // the enabled flag.
                    Text(
                        "${viewModel.getDisplayVolumePercent(gainMb, enabled)}%",
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.Black,
                        color = if (enabled) AuroraCyan else Color.White.copy(alpha = 0.4f)
                    )
                    // Gain is kept in millibels, where 100 mB is 1 dB, so 1600 mB shows as Boost
                    // +16.0 dB.
                    Text(
                        if (enabled) String.format("Boost +%.1f dB", gainMb / 100f) else "Booster off",
                        style = MaterialTheme.typography.bodySmall,
                        color = Color.White.copy(alpha = 0.5f)
                    )
                }
                Switch(
                    checked = enabled,
                    onCheckedChange = {
                        // Turning on is refused up front on a device without booster support
                        if (it && !isSupported.value) {
                            // Only the dialog flag changes; the view model is not called, so the
                            // switch stays off.
                            showUnsupported.value = true
                        } else {
                            // Turning off always reaches the view model, even on an unsupported
                            // device.
                            viewModel.setBoosterEnabled(it)
                        }
                    }
                )
            }
            Spacer(Modifier.height(12.dp))
            // The slider below rounds each float value to whole millibels before it calls
            // setBoostGainMb, and it is disabled while the booster is off.
            Text(
                "EXTRA GAIN",
                style = MaterialTheme.typography.labelSmall,
                color = Color.White.copy(alpha = 0.5f)
            )
            // One slider step is one volume-key step
            Slider(
                value = gainMb.toFloat(),
                onValueChange = { viewModel.setBoostGainMb(it.roundToInt()) },
                enabled = enabled,
                valueRange = 0f..MusicPlayerViewModel.BOOST_MAX_MB.toFloat(),
                steps = MusicPlayerViewModel.BOOST_MAX_MB / MusicPlayerViewModel.BOOST_LEVEL_STEP_MB - 1
            )
            // This line depends only on the view model's limiterActive flag, not on the gain.
            Text(
                if (limiterActive.value) "Peak limiter: active" else "Peak limiter: standby",
                style = MaterialTheme.typography.bodySmall,
                color = if (limiterActive.value) AuroraCyan else Color.White.copy(alpha = 0.5f)
            )
        }
    }
}

/**
 * Takes no parameters and reads no state of its own.
 */
@Composable
private fun highVolumeCard() {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Warning, contentDescription = null, tint = Color(0xFFFF9100))
        Spacer(Modifier.width(12.dp))
        Column {
            Text(
                "High volume",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )
            Text(
                "Listening at high volume for long periods can damage your hearing and your speakers.",
                style = MaterialTheme.typography.bodySmall,
                color = Color.White.copy(alpha = 0.6f)
            )
        }
    }
}

/**
 * One snapshot of the engine's published metrics, in dB.
 */
@Composable
internal fun DspDiagnosticsCard(diagnostics: AudioDspDiagnostics) {
    // The card keeps no state: it redraws only when its caller recomposes, which ModalSheetContent
    // drives through its vuLevels read.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.05f)),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.08f))
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                "DSP DIAGNOSTICS",
                style = MaterialTheme.typography.labelSmall,
                color = Color.White.copy(alpha = 0.5f)
            )
            Spacer(Modifier.height(8.dp))
            // Each row shows one or two dB values, which DiagnosticsRow joins with a slash.
            DiagnosticsRow("Input peak / RMS", diagnostics.inputPeakDb, diagnostics.inputRmsDb)
            DiagnosticsRow("Requested / effective gain", diagnostics.requestedGainDb, diagnostics.effectiveGainDb)
            DiagnosticsRow("Post-gain peak / RMS", diagnostics.postGainPeakDb, diagnostics.postGainRmsDb)
            DiagnosticsRow("Output peak / RMS", diagnostics.finalOutputPeakDb, diagnostics.finalOutputRmsDb)
            DiagnosticsRow("Limiter reduction", diagnostics.rollingLimiterReductionDb)
            DiagnosticsRow("Crest factor", diagnostics.crestDb)
        }
    }
}

/**
 * With values 1.26f and -3.04f the right-hand text is "1.3 dB / -3.0 dB", formatted with the
 * default locale's decimal mark; with no values it is empty.
 */
@Composable
internal fun DiagnosticsRow(label: String, vararg valuesDb: Float) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(label, style = MaterialTheme.typography.bodySmall, color = Color.White.copy(alpha = 0.6f))
        Text(
            valuesDb.joinToString(" / ") { String.format("%.1f dB", it) },
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * A warning that closes on Cancel, and on Continue after storing its acknowledgement.
 */
@Composable
private fun BoosterWarningDialog(title: String, text: String, state: MutableState<Boolean>, onAcknowledged: () -> Unit) {
    // Tapping outside or pressing Back acts like Cancel and stores nothing.
    AlertDialog(
        onDismissRequest = { state.value = false },
        icon = { Icon(Icons.Filled.Warning, contentDescription = null) },
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = {
            TextButton(onClick = {
                onAcknowledged()
                state.value = false
            }) { Text("Continue") }
        },
        dismissButton = {
            TextButton(onClick = { state.value = false }) { Text("Cancel") }
        }
    )
}

/**
 * Its single OK button, like a dismissal, only clears the flag.
 */
@Composable
private fun UnsupportedWarningContent(state: MutableState<Boolean>) {
    AlertDialog(
        onDismissRequest = { state.value = false },
        title = { Text("Booster Unsupported") },
        text = { Text("This device's audio output does not support the Sound Booster.") },
        confirmButton = {
            TextButton(onClick = { state.value = false }) { Text("OK") }
        }
    )
}
