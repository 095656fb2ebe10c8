/*
 * Shows the player's effect settings in a modal bottom sheet. Every value is collected from
 * MusicPlayerViewModel as Compose state, and every control writes its change back through a view
 * model setter, so a control shows whatever the view model emits next. RotaryKnob, VuMeter with
 * LevelBar, and FftCurveOverlay are stateless drawings fed only by their parameters. The
 * file-level reverb room and headphone profile lists, plus the preset list built inside the sheet,
 * feed horizontal carousels. An entry is highlighted only while the current settings equal its
 * values exactly. A few switches keep their own remembered state and write fixed values when
 * flipped.
 */
package com.lanlavan.music.ui.components

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.Speaker
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanlavan.music.player.dsp.DspPresets
import com.lanlavan.music.ui.theme.AuroraCyan
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Twenty-four rooms, matching the count printed in the reverb card's header. Selecting one passes
 * its wet, roomSize and damp fields to the three reverb setters. An entry is highlighted only
 * while all three current reverb values equal its fields exactly, so nudging any reverb slider
 * clears the highlight.
 */
val ReverbRooms = listOf(
    ReverbRoom("Cathedral", 0.85f, 0.15f, 0.45f, "Huge cathedral hall"),
    ReverbRoom("Concert Hall", 0.7f, 0.20f, 0.35f, "Premium acoustics hall"),
    ReverbRoom("Arena", 0.9f, 0.10f, 0.50f, "Stadium sized reflection"),
    ReverbRoom("Studio", 0.3f, 0.45f, 0.15f, "Dampened sound studio"),
    ReverbRoom("Catacomb", 0.95f, 0.05f, 0.55f, "Long stone cave decay"),
    ReverbRoom("Living Room", 0.4f, 0.35f, 0.20f, "Comfortable home space"),
    ReverbRoom("Bathroom", 0.55f, 0.10f, 0.40f, "High echo bathroom"),
    ReverbRoom("Club", 0.65f, 0.30f, 0.30f, "Medium dance club"),
    ReverbRoom("Cinema", 0.6f, 0.4f, 0.25f, "Wide movie theater room"),
    ReverbRoom("Vocal Booth", 0.2f, 0.5f, 0.10f, "Extremely dry vocals"),
    ReverbRoom("Car Cabin", 0.25f, 0.4f, 0.12f, "Tight car environment"),
    ReverbRoom("Plate", 0.5f, 0.25f, 0.32f, "Classic plate reverb"),
    ReverbRoom("Spring", 0.6f, 0.15f, 0.38f, "Vintage spring decay"),
    ReverbRoom("Opera House", 0.75f, 0.22f, 0.33f, "Curved orchestral hall"),
    ReverbRoom("Warehouse", 0.8f, 0.18f, 0.42f, "Large industrial space"),
    ReverbRoom("Canyon", 0.95f, 0.08f, 0.48f, "Massive natural gorge"),
    ReverbRoom("Wood Room", 0.45f, 0.38f, 0.18f, "Warm wooden reflection"),
    ReverbRoom("Basement", 0.5f, 0.3f, 0.28f, "Concrete reflection"),
    ReverbRoom("Forest", 0.7f, 0.5f, 0.22f, "Scattered open air decay"),
    ReverbRoom("Lecture Hall", 0.58f, 0.28f, 0.24f, "Classic high ceiling hall"),
    ReverbRoom("Gaming Room", 0.35f, 0.3f, 0.18f, "Nearfield direct spatial"),
    ReverbRoom("Podcast Desk", 0.15f, 0.6f, 0.08f, "Close vocal correction"),
    ReverbRoom("Tunnel", 0.88f, 0.12f, 0.46f, "Symmetric pipe echo"),
    ReverbRoom("Amphitheater", 0.75f, 0.35f, 0.26f, "Open sky half stone arch")
)

/**
 * Opted into the experimental Material 3 API because ModalBottomSheet and
 * rememberModalBottomSheetState require it. Removing the sheet from composition is left to the
 * caller, which is told through onDismissRequest when the user swipes the sheet away or taps
 * outside it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DspEffectsSheet(
    viewModel: MusicPlayerViewModel,
    onDismissRequest: () -> Unit
) {
    // Needed only for the Toast shown when the booster card is tapped below full media volume.
    val context = LocalContext.current

    // Each collectAsState subscribes to one view model flow and recomposes this sheet when that
    // flow emits, so the controls below are drawn from the latest emitted values.
    val isEnabled by viewModel.equalizerEnabled.collectAsState()
    val eqBands by viewModel.eqBands.collectAsState()
    val preamp by viewModel.preamp.collectAsState()
    val bassBoost by viewModel.bassBoostValue.collectAsState()
    val trebleBoost by viewModel.trebleBoostValue.collectAsState()
    val virtualizer by viewModel.virtualizerValue.collectAsState()
    val surround by viewModel.surroundValue.collectAsState()
    val stereoWidth by viewModel.stereoWidthValue.collectAsState()
    val reverb by viewModel.reverbValue.collectAsState()
    val roomSize by viewModel.reverbRoomSize.collectAsState()
    val damp by viewModel.reverbDamp.collectAsState()
    val dialogue by viewModel.dialogueBoost.collectAsState()
    val dynamicBass by viewModel.dynamicBassEnabled.collectAsState()
    val limiter by viewModel.limiterEnabled.collectAsState()
    val compressor by viewModel.compressorEnabled.collectAsState()
    val deviceType by viewModel.currentDeviceType.collectAsState()
    val outputDevice by viewModel.audioOutputDevice.collectAsState()
    val crossfeed by viewModel.crossfeedEnabled.collectAsState()
    val crossfeedStrength by viewModel.crossfeedStrength.collectAsState()
    // Expected in the order left RMS, right RMS, left peak, right peak; VuMeter treats any missing
    // entry as zero.
    val vuLevels by viewModel.vuLevels.collectAsState()

    // Shared by every card: the sheet tint, plus a faint white fill and border that give the cards
    // their translucent look.
    val sheetColor = MaterialTheme.colorScheme.surface
    val glassBackground = Color.White.copy(alpha = 0.05f)
    val glassBorder = Color.White.copy(alpha = 0.08f)

    // skipPartiallyExpanded makes the sheet open straight to its fully expanded state instead of
    // stopping halfway.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = sheetColor.copy(alpha = 0.95f),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // Modifier order matters here. Background comes before verticalScroll, so the gradient
        // stays fixed behind the viewport while the content scrolls. Padding comes after it, so
        // the insets belong to the scrolled content rather than to the visible window.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(sheetColor, MaterialTheme.colorScheme.primary.copy(alpha = 0.05f))
                    )
                )
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            Icons.Filled.GraphicEq,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = "AURORA DSP STUDIO",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                    // Both values are printed as the view model reports them. outputDevice is the
                    // same string that decides further down whether the headphone group appears.
                    Text(
                        text = "Active: $deviceType ($outputDevice)",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.primary
                    )
                }

                // BYPASS SWITCH
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Label and colour follow isEnabled, so they change only once the view model
                    // emits the new flag, not at the moment the switch is touched.
                    Text(
                        text = if (isEnabled) "ENABLED" else "BYPASS",
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.Bold,
                        color = if (isEnabled) MaterialTheme.colorScheme.primary else Color.White.copy(alpha = 0.4f)
                    )
                    Spacer(Modifier.width(6.dp))
                    // The switch is controlled: checked comes from the collected flag, so it moves
                    // only when setEqualizerEnabled results in a new emission.
                    Switch(
                        checked = isEnabled,
                        onCheckedChange = { viewModel.setEqualizerEnabled(it) },
                        colors = SwitchDefaults.colors(checkedThumbColor = MaterialTheme.colorScheme.primary)
                    )
                }
            }

            Spacer(Modifier.height(16.dp))

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, glassBorder, RoundedCornerShape(12.dp)),
                colors = CardDefaults.cardColors(containerColor = glassBackground)
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(
                        "OUTPUT MONITOR (L/R RMS & PEAK HOLD)",
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White.copy(alpha = 0.5f)
                    )
                    Spacer(Modifier.height(8.dp))
                    // Redrawn on each vuLevels emission, so how smoothly the meter moves depends
                    // on how often the view model publishes levels.
                    VuMeter(vuLevels)
                }
            }

            Spacer(Modifier.height(16.dp))

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, glassBorder, RoundedCornerShape(16.dp)),
                colors = CardDefaults.cardColors(containerColor = glassBackground)
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        "PARAMETRIC SURFACE CONTROL",
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White.copy(alpha = 0.5f)
                    )
                    Spacer(Modifier.height(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround
                    ) {
                        // Pre-amp spans -10 to +10, and the %+ flag always prints a sign: 2.0
                        // shows as +2.0 dB and -3.5 as -3.5 dB. String.format uses the default
                        // locale, so the decimal mark may be a comma.
                        RotaryKnob(
                            value = preamp,
                            onValueChange = { viewModel.setPreamp(it) },
                            valueRange = -10f..10f,
                            label = "PRE-AMP",
                            valueText = String.format("%+.1f dB", preamp)
                        )
                        // The bass and treble knobs run from 0 to 12 dB, so they can only add
                        // gain, never cut it.
                        RotaryKnob(
                            value = bassBoost,
                            onValueChange = { viewModel.setBassBoost(it) },
                            valueRange = 0f..12f,
                            label = "BASS",
                            valueText = String.format("%.1f dB", bassBoost)
                        )
                        RotaryKnob(
                            value = trebleBoost,
                            onValueChange = { viewModel.setTrebleBoost(it) },
                            valueRange = 0f..12f,
                            label = "TREBLE",
                            valueText = String.format("%.1f dB", trebleBoost)
                        )
                        // Surround is a 0 to 1 fraction shown as a whole percent, so 0.35 reads
                        // 35%.
                        RotaryKnob(
                            value = surround,
                            onValueChange = { viewModel.setSurround(it) },
                            valueRange = 0f..1f,
                            label = "3D SPACE",
                            valueText = String.format("%.0f%%", surround * 100)
                        )
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // Sound Booster
            var showSoundBooster by remember { mutableStateOf(false) }
            // showSoundBooster, declared just above, lives only as long as this sheet's
            // composition, so reopening the DSP sheet starts with the booster sheet closed. The
            // booster flows are collected here rather than with the others, but they behave the
            // same way.
            val boosterEnabled by viewModel.boosterEnabled.collectAsState()
            val boostGainMb by viewModel.boostGainMb.collectAsState()
            val currentBoostGain = boostGainMb
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The volume check runs once per tap and is not observed. Below maximum
                        // media volume a tap only shows a short Toast; the booster sheet opens
                        // only when isMediaVolumeAtMax returns true at that moment.
                        if (viewModel.isMediaVolumeAtMax()) {
                            showSoundBooster = true
                        } else {
                            Toast.makeText(
                                context,
                                "Increase volume to 100% first to use Sound Booster",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = glassBackground),
                border = BorderStroke(1.dp, glassBorder)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(AuroraCyan.copy(alpha = 0.15f)),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                Icons.Filled.Speaker,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = AuroraCyan
                            )
                        }
                        Spacer(Modifier.width(12.dp))
                        Column {
                            Text(
                                "SOUND BOOSTER",
                                style = MaterialTheme.typography.titleSmall,
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                            // The percentage comes from the view model, given the stored gain and
                            // the enabled flag. The subtitle shows it only while the booster is
                            // enabled and shows a prompt otherwise.
                            val displayPercent = viewModel.getDisplayVolumePercent(boostGainMb, boosterEnabled)
                            Text(
                                text = if (boosterEnabled) "Active: $displayPercent%" else "Disabled (Tap to configure)",
                                style = MaterialTheme.typography.bodySmall,
                                color = if (boosterEnabled) AuroraCyan
                                else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
                            )
                        }
                    }
                    // Same call with the same arguments as the subtitle, so both labels show one
                    // number. The right-hand badge reads OFF whenever the booster is disabled.
                    val percent = viewModel.getDisplayVolumePercent(boostGainMb, boosterEnabled)
                    Text(
                        text = if (boosterEnabled) "$percent%" else "OFF",
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.Black,
                        color = if (boosterEnabled) AuroraCyan else Color.White.copy(alpha = 0.4f)
                    )
                }
            }
            // The nested sheet stays composed while the flag is set; its dismiss callback clears
            // the flag, which removes it from composition.
            if (showSoundBooster) {
                SoundBoosterSheet(viewModel) { showSoundBooster = false }
            }

            Spacer(Modifier.height(16.dp))

            // Hardware Suite
            AnimatedVisibility(
                visible = outputDevice == "Headphones" || outputDevice == "Bluetooth" || outputDevice == "USB",
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                // This card sits inside AnimatedVisibility and appears only when outputDevice
                // equals exactly Headphones, Bluetooth or USB. Any other string, including a
                // different capitalisation, hides it with a collapse and fade.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.25f), RoundedCornerShape(16.dp)),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.04f))
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                Icons.Filled.Headphones,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                "\uD83C\uDFA7 HEADPHONE EXCLUSIVE SUITE",
                                style = MaterialTheme.typography.labelSmall,
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.primary
                            )
                        }

                        Spacer(Modifier.height(12.dp))

                        // This switch keeps its own remembered state instead of reading the view
                        // model. It starts unchecked every time the card enters composition, for
                        // example after the output device leaves a headphone type and comes back.
                        var codecRestorer by remember { mutableStateOf(false) }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    "LDAC / aptX / AAC Codec Restorer",
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                                Text(
                                    "Compensates high frequency compression loss above 12kHz",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = Color.White.copy(alpha = 0.5f)
                                )
                            }
                            Switch(
                                checked = codecRestorer,
                                onCheckedChange = {
                                    codecRestorer = it
                                    if (it) {
                                        // Turning it on sets treble to a fixed 4 dB and enables
                                        // dynamic bass, replacing whatever values those had.
                                        viewModel.setTrebleBoost(4.0f)
                                        viewModel.setDynamicBassEnabled(true)
                                    } else {
                                        // Turning it off writes treble 0 dB and dynamic bass off,
                                        // whatever values were in place before it was turned on.
                                        // It also replaces anything set in the meantime with the
                                        // TREBLE knob or the dynamic bass switch.
                                        viewModel.setTrebleBoost(0.0f)
                                        viewModel.setDynamicBassEnabled(false)
                                    }
                                }
                            )
                        }

                        Spacer(Modifier.height(12.dp))

                        // Like the codec switch, this state is local and starts unchecked each
                        // time the card is composed.
                        var safeListening by remember { mutableStateOf(false) }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    "Safe Listening Guard",
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                                Text(
                                    "Caps maximum preamp output at -2.0dB to protect ears",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = Color.White.copy(alpha = 0.5f)
                                )
                            }
                            Switch(
                                checked = safeListening,
                                onCheckedChange = {
                                    safeListening = it
                                    if (it) {
                                        // Enabling sets preamp to -2 dB and turns the limiter on;
                                        // the PRE-AMP knob above moves to match once the view
                                        // model emits.
                                        viewModel.setPreamp(-2.0f)
                                        viewModel.setLimiterEnabled(true)
                                    } else {
                                        // Disabling resets preamp to 0 dB and makes no limiter
                                        // call, so the limiter keeps whatever state it has.
                                        viewModel.setPreamp(0.0f)
                                    }
                                }
                            )
                        }

                        Spacer(Modifier.height(12.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    "Natural Binaural Crossfeed",
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                                Text(
                                    "Injects room acoustic leakage to prevent ear fatigue",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = Color.White.copy(alpha = 0.5f)
                                )
                            }
                            // Unlike the two switches above, this one is driven by the view model
                            // flag, so it stays in step with the slider below.
                            Switch(
                                checked = crossfeed,
                                onCheckedChange = { viewModel.setCrossfeedEnabled(it) }
                            )
                        }

                        Spacer(Modifier.height(6.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "Crossfeed Level",
                                modifier = Modifier.width(90.dp),
                                style = MaterialTheme.typography.labelSmall,
                                color = Color.White.copy(alpha = 0.5f)
                            )
                            // The slider enables crossfeed before storing the new strength, so any
                            // drag turns the effect on even if the switch was off.
                            Slider(
                                value = crossfeedStrength,
                                onValueChange = {
                                    viewModel.setCrossfeedEnabled(true)
                                    viewModel.setCrossfeedStrength(it)
                                },
                                modifier = Modifier.weight(1f),
                                valueRange = 0f..1f
                            )
                            Spacer(Modifier.width(8.dp))
                            // The fixed width holds the slider's length constant as the percentage
                            // text changes between one and three digits.
                            Text(
                                String.format("%.0f%%", crossfeedStrength * 100),
                                modifier = Modifier.width(35.dp),
                                style = MaterialTheme.typography.bodySmall,
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.primary
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // 10-Band Graphic Equalizer
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, glassBorder, RoundedCornerShape(16.dp)),
                colors = CardDefaults.cardColors(containerColor = glassBackground)
            ) {
                // The ten sliders and the curve overlay both read eqBands, so dragging a slider
                // redraws the curve once the view model emits the new array.
                Column(modifier = Modifier.padding(16.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "10-BAND GRAPHIC EQUALIZER",
                            style = MaterialTheme.typography.labelSmall,
                            color = Color.White.copy(alpha = 0.5f)
                        )
                        Text(
                            text = "Double-tap slider to reset",
                            style = MaterialTheme.typography.bodySmall,
                            color = Color.White.copy(alpha = 0.3f)
                        )
                    }

                    Spacer(Modifier.height(16.dp))

                    // Self-Drawing FFT Curve Overlay
                    FftCurveOverlay(eqBands = eqBands, modifier = Modifier.height(60.dp))

                    Spacer(Modifier.height(16.dp))

                    // One label per slider, indexed by the same loop counter; the list must keep
                    // ten entries, or labels[i] throws an index error.
                    val labels = listOf("32", "64", "125", "250", "500", "1k", "2k", "4k", "8k", "16k")
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(180.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // The slider count is fixed at ten whatever eqBands.size is. getOrElse
                        // shows 0 dB for any band the array lacks. Extra bands get no slider here,
                        // though the curve overlay plots every entry.
                        for (i in 0 until 10) {
                            val gain = eqBands.getOrElse(i) { 0f }
                            // weight(1f) gives each band column an equal share of the row, so the
                            // ten sliders line up under their labels.
                            Column(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .weight(1f),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Gain is rounded to a whole number with half-up rounding, so 1.5
                                // dB reads 2 and 0.4 dB reads 0. The primary colour marks any gain
                                // that is not exactly zero, so a band at 0.4 dB shows 0 in the
                                // highlight colour.
                                Text(
                                    String.format("%.0f", gain),
                                    style = MaterialTheme.typography.labelSmall,
                                    color = if (gain == 0f) Color.White.copy(alpha = 0.6f)
                                    else MaterialTheme.colorScheme.primary
                                )
                                Spacer(Modifier.height(8.dp))
                                // The -12 to +12 dB range matches the divisor in FftCurveOverlay,
                                // so a slider at either end puts its curve point near the
                                // overlay's top or bottom edge.
                                Slider(
                                    value = gain,
                                    onValueChange = { viewModel.setEqBand(i, it) },
                                    modifier = Modifier
                                        .weight(1f)
                                        .pointerInput(Unit) {
                                            // pointerInput keyed on Unit is installed once per
                                            // slider, and its lambda captures this iteration's i,
                                            // so a double tap resets exactly that band to 0 dB.
                                            detectTapGestures(
                                                onDoubleTap = { viewModel.setEqBand(i, 0f) }
                                            )
                                        },
                                    valueRange = -12f..12f,
                                    colors = SliderDefaults.colors(
                                        thumbColor = MaterialTheme.colorScheme.primary,
                                        activeTrackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
                                        inactiveTrackColor = Color.White.copy(alpha = 0.1f)
                                    )
                                )
                                Spacer(Modifier.height(8.dp))
                                Text(
                                    labels[i],
                                    style = MaterialTheme.typography.labelSmall,
                                    color = Color.White.copy(alpha = 0.4f)
                                )
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, glassBorder, RoundedCornerShape(16.dp)),
                colors = CardDefaults.cardColors(containerColor = glassBackground)
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        "MANUAL HEADPHONE AUTO EQ PROFILE",
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White.copy(alpha = 0.5f)
                    )
                    Spacer(Modifier.height(12.dp))
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // A profile is highlighted only when preamp equals its value exactly and
                        // contentEquals finds all ten bands identical; moving a single band by
                        // hand clears it.
                        items(HeadphoneProfiles) { profile ->
                            val isSelected = profile.preamp == preamp && profile.eqBands.contentEquals(eqBands)
                            Card(
                                modifier = Modifier.clickable {
                                    // Applying a profile makes eleven separate setter calls,
                                    // preamp first and then each band by index, rather than one
                                    // combined update.
                                    viewModel.setPreamp(profile.preamp)
                                    profile.eqBands.forEachIndexed { index, bandGain -> viewModel.setEqBand(index, bandGain) }
                                },
                                shape = RoundedCornerShape(12.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
                                    else Color.Transparent
                                ),
                                border = borderStroke(1.dp, if (isSelected) MaterialTheme.colorScheme.primary else glassBorder)
                            ) {
                                Column(modifier = Modifier.padding(12.dp)) {
                                    Text(
                                        profile.name,
                                        style = MaterialTheme.typography.labelMedium,
                                        fontWeight = FontWeight.Bold,
                                        color = MaterialTheme.colorScheme.onSurface
                                    )
                                    Text(
                                        profile.brand,
                                        style = MaterialTheme.typography.bodySmall,
                                        color = Color.White.copy(alpha = 0.5f)
                                    )
                                }
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // Reverb Carousel
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, glassBorder, RoundedCornerShape(16.dp)),
                colors = CardDefaults.cardColors(containerColor = glassBackground)
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        "24 ENVIRONMENTAL REVERB ROOMS",
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White.copy(alpha = 0.5f)
                    )
                    Spacer(Modifier.height(12.dp))
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Exact float equality on all three reverb values decides the highlight,
                        // so values set with the three sliders below match a room only if they
                        // land on its numbers exactly.
                        items(ReverbRooms) { room ->
                            val isSelected = room.wet == reverb && room.roomSize == roomSize && room.damp == damp
                            Card(
                                modifier = Modifier.clickable {
                                    // Three separate setter calls apply the room: wet level, then
                                    // room size, then damping.
                                    viewModel.setReverb(room.wet)
                                    viewModel.setReverbRoomSize(room.roomSize)
                                    viewModel.setReverbDamp(room.damp)
                                },
                                shape = RoundedCornerShape(12.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
                                    else Color.Transparent
                                ),
                                border = borderStroke(1.dp, if (isSelected) MaterialTheme.colorScheme.primary else glassBorder)
                            ) {
                                Column(modifier = Modifier.padding(12.dp)) {
                                    Text(
                                        room.name,
                                        style = MaterialTheme.typography.labelMedium,
                                        fontWeight = FontWeight.Bold,
                                        color = MaterialTheme.colorScheme.onSurface
                                    )
                                    Text(
                                        room.desc,
                                        style = MaterialTheme.typography.bodySmall,
                                        color = Color.White.copy(alpha = 0.5f)
                                    )
                                }
                            }
                        }
                    }

                    Spacer(Modifier.height(16.dp))
                    Text(
                        "CUSTOM REVERB SHAPER",
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White.copy(alpha = 0.5f)
                    )
                    Spacer(Modifier.height(8.dp))

                    // Mix Wet Level
                    Text(
                        "Mix (Wet level): ${String.format("%.0f%%", reverb * 100)}",
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    // Wet level, room size and damping each run from 0 to 1 and are labelled as
                    // whole percentages, so a room size of 0.45 shows 45%.
                    Slider(value = reverb, onValueChange = { viewModel.setReverb(it) }, valueRange = 0f..1f)

                    // Room Size
                    Text(
                        "Room Size (Feedback): ${String.format("%.0f%%", roomSize * 100)}",
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Slider(value = roomSize, onValueChange = { viewModel.setReverbRoomSize(it) }, valueRange = 0f..1f)

                    // Damping
                    Text(
                        "Damping (Absorptance): ${String.format("%.0f%%", damp * 100)}",
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Slider(value = damp, onValueChange = { viewModel.setReverbDamp(it) }, valueRange = 0f..1f)
                }
            }

            Spacer(Modifier.height(16.dp))

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, glassBorder, RoundedCornerShape(16.dp)),
                colors = CardDefaults.cardColors(containerColor = glassBackground)
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        "DEEP FIELD DYNAMICS & ENHANCEMENT",
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White.copy(alpha = 0.5f)
                    )
                    Spacer(Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text("Vocal / Dialogue Enhancer", color = MaterialTheme.colorScheme.onSurface)
                            Text(
                                "Crisp frequencies boost centered at 1.5 kHz",
                                style = MaterialTheme.typography.bodySmall,
                                color = Color.White.copy(alpha = 0.5f)
                            )
                        }
                        // The switch reads on for any positive dialogue boost, whatever set it.
                        // Turning it on always writes 4.5, and turning it off writes 0.
                        Switch(
                            checked = dialogue > 0f,
                            onCheckedChange = { viewModel.setDialogueBoost(if (it) 4.5f else 0f) }
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text("Omega Dynamic Bass Boost", color = MaterialTheme.colorScheme.onSurface)
                            Text(
                                "Amplitude-dependent sub-bass shelving",
                                style = MaterialTheme.typography.bodySmall,
                                color = Color.White.copy(alpha = 0.5f)
                            )
                        }
                        // This switch and the two after it are plain two-way bindings to their
                        // view model flags; the dynamic bass flag here is the same one the codec
                        // switch writes.
                        Switch(
                            checked = dynamicBass,
                            onCheckedChange = { viewModel.setDynamicBassEnabled(it) }
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text("Peak Limiter Protection", color = MaterialTheme.colorScheme.onSurface)
                            Text(
                                "Guards output ceiling at 95% against clipping",
                                style = MaterialTheme.typography.bodySmall,
                                color = Color.White.copy(alpha = 0.5f)
                            )
                        }
                        Switch(
                            checked = limiter,
                            onCheckedChange = { viewModel.setLimiterEnabled(it) }
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text("Dynamic Range Compressor", color = MaterialTheme.colorScheme.onSurface)
                            Text(
                                "Smooth peaks and elevate soft tones",
                                style = MaterialTheme.typography.bodySmall,
                                color = Color.White.copy(alpha = 0.5f)
                            )
                        }
                        Switch(
                            checked = compressor,
                            onCheckedChange = { viewModel.setCompressorEnabled(it) }
                        )
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, glassBorder, RoundedCornerShape(16.dp)),
                colors = CardDefaults.cardColors(containerColor = glassBackground)
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        "ACOUSTIC PRESETS MANAGER",
                        style = MaterialTheme.typography.labelSmall,
                        color = Color.White.copy(alpha = 0.5f)
                    )
                    Spacer(Modifier.height(12.dp))
                    // Seventeen presets in display order; each is applied as one unit through
                    // applyDspPreset.
                    val presets = listOf(
                        DspPresets.flat,
                        DspPresets.balanced,
                        DspPresets.bassBoost,
                        DspPresets.deepBass,
                        DspPresets.megaBass,
                        DspPresets.acoustic,
                        DspPresets.classical,
                        DspPresets.jazz,
                        DspPresets.edm,
                        DspPresets.rock,
                        DspPresets.pop,
                        DspPresets.hipHop,
                        DspPresets.vocalBoost,
                        DspPresets.clearVoice,
                        DspPresets.headphonesPreset,
                        DspPresets.nightMode,
                        DspPresets.liveConcert
                    )
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // The highlight compares only bands, preamp, bass boost and reverb wet
                        // level, each exactly. Other fields a preset may set do not affect it, and
                        // two presets equal in these four would both highlight.
                        items(presets) { preset ->
                            val isSelected = preset.eqBands.contentEquals(eqBands) &&
                                preset.preamp == preamp &&
                                preset.bassBoost == bassBoost &&
                                preset.reverb == reverb
                            Card(
                                modifier = Modifier.clickable { viewModel.applyDspPreset(preset) },
                                shape = RoundedCornerShape(12.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
                                    else Color.Transparent
                                ),
                                border = borderStroke(1.dp, if (isSelected) MaterialTheme.colorScheme.primary else glassBorder)
                            ) {
                                Text(
                                    preset.name,
                                    modifier = Modifier.padding(12.dp),
                                    style = MaterialTheme.typography.labelMedium,
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.height(30.dp))
        }
    }
}

/**
 * Thin wrapper over the BorderStroke constructor, used by the cards of all three carousels;
 * internal limits it to this module.
 */
internal fun borderStroke(width: Dp, color: Color): BorderStroke = BorderStroke(width, color)

/**
 * Plots eqBands as a smooth curve across the canvas width, with a faint baseline at 0 dB and a
 * gradient fill from the curve down to the bottom edge. Each gain g is placed at y = h/2 - g/12 *
 * h/2.2, so the ±12 dB slider range stays inside the canvas with a small margin. Nothing at all is
 * drawn, not even the baseline, when fewer than two bands are given.
 */
@Composable
fun FftCurveOverlay(eqBands: FloatArray, modifier: Modifier = Modifier) {
    val curveColor = MaterialTheme.colorScheme.primary
    Canvas(modifier = modifier.fillMaxWidth()) {
        val w = size.width
        val h = size.height
        val midY = h / 2f
        val count = eqBands.size
        if (count > 1) {
            val curve = Path()
            // Points are spread so the first sits at x = 0 and the last at x = w; with ten bands
            // on a 300 px wide canvas, stepX is 300/9 ≈ 33.3 px.
            val stepX = w / (count - 1)
            for (i in 0 until count) {
                // Worked example for a 60 px tall canvas: midY is 30 and scale about 27.3, so +12
                // dB lands at y ≈ 2.7, -12 dB at about 57.3, and 0 dB on the midline. Screen y
                // grows downward, hence the subtraction for boosts.
                val scale = h / 2.2f
                val y = midY - eqBands[i] / 12f * scale
                val x = i * stepX
                if (i == 0) {
                    curve.moveTo(x, y)
                } else {
                    // Smooth the curve with a cubic segment between neighbouring band points
                    val prevY = midY - eqBands[i - 1] / 12f * scale
                    // Both control points share the midpoint x. The first sits at the previous
                    // band's height and the second at this band's height. Each segment therefore
                    // leaves and enters its band points horizontally, and consecutive segments
                    // join without a corner.
                    val controlX = ((i - 1) * stepX + x) / 2f
                    curve.cubicTo(controlX, prevY, controlX, y, x, y)
                }
            }
            // Baseline at 0 dB, drawn first so the curve and the fill paint over it.
            drawLine(
                color = Color.White.copy(alpha = 0.08f),
                start = Offset(0f, midY),
                end = Offset(w, midY),
                strokeWidth = 1.dp.toPx()
            )
            drawPath(
                path = curve,
                color = curveColor,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
            )
            // The curve ends at x = w, so the two lineTo calls drop to the bottom-right corner and
            // run along the bottom edge. close then returns to the curve's start at x = 0,
            // enclosing the area beneath the curve. The fill is drawn after the stroke, so its
            // translucent gradient also lies over the line.
            val fill = Path().apply {
                addPath(curve)
                lineTo(w, h)
                lineTo(0f, h)
                close()
            }
            drawPath(
                path = fill,
                brush = Brush.verticalGradient(listOf(curveColor.copy(alpha = 0.15f), Color.Transparent))
            )
        }
    }
}

/**
 * Draws one horizontal segmented meter, treating value and peak as fractions of full scale from 0
 * to 1; anything at or above 27/28 lights every segment. A faint rounded track is drawn first,
 * then 28 segments whose colour depends only on position and whose brightness depends on value and
 * peak.
 */
@Composable
fun LevelBar(value: Float, peak: Float, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.height(12.dp)) {
        val w = size.width
        val h = size.height
        drawRoundRect(
            color = Color.White.copy(alpha = 0.05f),
            size = size,
            cornerRadius = CornerRadius(3.dp.toPx(), 3.dp.toPx())
        )
        val gap = 1.5.dp.toPx()
        val segmentCount = 28f
        // Twenty-eight segments with 27 gaps between them exactly fill the width: on a 290 px bar
        // with 1.5 px gaps, each segment is (290 - 40.5) / 28 ≈ 8.9 px.
        val segmentWidth = (w - 27 * gap) / segmentCount
        for (i in 0 until 28) {
            // fraction is the segment's position i/28, so the colour zones split as segments 0 to
            // 19, 20 to 24, and 25 to 27.
            val fraction = i / segmentCount
            val x = (segmentWidth + gap) * i
            val segmentColor = when {
                fraction < 0.7f -> Color(0xFF00C853)
                fraction < 0.88f -> Color(0xFFFFD600)
                else -> Color(0xFFFF1744)
            }
            // Lit below the RMS level, the peak-hold segment dimmer, the rest faint
            val alpha = when {
                // A segment is fully lit once value reaches its fraction, so a value of 0.5 lights
                // segments 0 through 14.
                value >= fraction -> 1.0f
                // Peak hold lights at most one extra segment: the one whose fraction is at or
                // below peak by less than 0.035, a margin smaller than the 1/28 ≈ 0.0357 spacing.
                // With peak 0.6, segment 16 (0.571) is 0.029 below and shows at 0.8 alpha, while
                // segment 15 (0.536) is too far. The full-lit branch is checked first and takes
                // precedence.
                peak >= fraction && abs(peak - fraction) < 0.035f -> 0.8f
                else -> 0.08f
            }
            drawRoundRect(
                color = segmentColor.copy(alpha = alpha),
                topLeft = Offset(x, 0f),
                size = Size(segmentWidth, h),
                cornerRadius = CornerRadius(1.dp.toPx(), 1.dp.toPx())
            )
        }
    }
}

/**
 * Splits vuLevels into left and right bars, reading indices 0 and 1 as RMS and 2 and 3 as peak.
 * Each index is checked against the array size, so a short or empty array shows the missing values
 * as zero instead of throwing.
 */
@Composable
fun VuMeter(vuLevels: FloatArray, modifier: Modifier = Modifier) {
    val leftRms = if (vuLevels.isNotEmpty()) vuLevels[0] else 0f
    val rightRms = if (vuLevels.size > 1) vuLevels[1] else 0f
    val leftPeak = if (vuLevels.size > 2) vuLevels[2] else 0f
    val rightPeak = if (vuLevels.size > 3) vuLevels[3] else 0f
    Column(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "L",
                modifier = Modifier.width(12.dp),
                style = MaterialTheme.typography.labelSmall,
                color = Color.White.copy(alpha = 0.6f)
            )
            Spacer(Modifier.width(6.dp))
            LevelBar(value = leftRms, peak = leftPeak, modifier = Modifier.weight(1f))
        }
        Spacer(Modifier.height(6.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "R",
                modifier = Modifier.width(12.dp),
                style = MaterialTheme.typography.labelSmall,
                color = Color.White.copy(alpha = 0.6f)
            )
            Spacer(Modifier.width(6.dp))
            LevelBar(value = rightRms, peak = rightPeak, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * A dial drawn on a 75 dp canvas that maps value across a 270 degree arc and changes it with
 * vertical drags. The knob holds no value of its own. Each drag step computes a new value from the
 * latest value passed in and hands it to onValueChange, so the caller must feed the result back as
 * value for drags to accumulate. valueText defaults to value with one decimal.
 */
@Composable
fun RotaryKnob(
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    label: String,
    modifier: Modifier = Modifier,
    valueText: String = String.format("%.1f", value)
) {
    val knobColor = MaterialTheme.colorScheme.primary
    // The pointerInput block below is keyed on Unit and so starts only once; rememberUpdatedState
    // lets that long-lived lambda read the value from the latest recomposition instead of the one
    // it started with.
    val currentValue by rememberUpdatedState(value)
    val rangeWidth = valueRange.endInclusive - valueRange.start
    val minAngle = -135f
    val maxAngle = 135f
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Canvas(
            modifier = Modifier
                .size(75.dp)
                .pointerInput(Unit) {
                    // Vertical drag turns the knob within its angle range
                    detectDragGestures { change, dragAmount ->
                        change.consume()
                        // Dragging up gives a negative y, so it turns the knob clockwise. Each
                        // pixel moves it 1.6 degrees, so the full 270 degree sweep takes about 169
                        // px of travel.
                        val delta = -dragAmount.y * 1.6f
                        val fraction = (currentValue - valueRange.start) / rangeWidth
                        val angleSpan = maxAngle - minAngle
                        // Worked example for the pre-amp range -10..10 starting at 0 dB: fraction
                        // 0.5 maps to angle 0, and a 10 px upward drag adds 16 degrees. Mapping 16
                        // back gives (151/270) * 20 - 10 ≈ 1.19 dB. coerceIn pins the angle at
                        // either end, so the value never leaves valueRange.
                        val newAngle = (fraction * angleSpan + minAngle + delta).coerceIn(minAngle, maxAngle)
                        onValueChange((newAngle - minAngle) / angleSpan * rangeWidth + valueRange.start)
                    }
                }
        ) {
            val center = Offset(size.width / 2f, size.height / 2f)
            // The 4 dp inset keeps the 5 dp ring stroke, which is centred on the radius, inside
            // the canvas.
            val radius = size.width / 2f - 4.dp.toPx()
            drawCircle(
                color = Color.White.copy(alpha = 0.05f),
                radius = radius,
                center = center,
                style = Stroke(width = 5.dp.toPx())
            )
            // sweep uses the same fraction of 270 degrees as the drag math, so the drawn arc and
            // the drag position agree.
            val sweep = (maxAngle - minAngle) * ((value - valueRange.start) / rangeWidth)
            // Compose measures angles clockwise from three o'clock, so starting at 135 degrees
            // puts the minimum at the lower left. A full 270 degree sweep ends at the lower right,
            // leaving the opening at the bottom.
            drawArc(
                color = knobColor,
                startAngle = 135f,
                sweepAngle = sweep,
                useCenter = false,
                topLeft = Offset(center.x - radius, center.y - radius),
                size = Size(2 * radius, 2 * radius),
                style = Stroke(width = 5.dp.toPx(), cap = StrokeCap.Round)
            )
            // The inner face is inset 5 dp from the ring radius, so it stays inside the stroked
            // ring drawn just before.
            drawCircle(
                brush = Brush.radialGradient(
                    listOf(Color.White.copy(alpha = 0.15f), Color.White.copy(alpha = 0.03f)),
                    center = center,
                    radius = radius - 5.dp.toPx()
                ),
                radius = radius - 5.dp.toPx(),
                center = center
            )
            // The indicator dot sits 12 dp inside the ring at the arc's end angle. At the middle
            // of the range sweep is 135 and the angle is 270 degrees, so the dot sits straight
            // above the centre because screen y points down.
            val angle = Math.toRadians((sweep + 135f).toDouble())
            val indicatorX = (radius - 12.dp.toPx()) * cos(angle).toFloat() + center.x
            val indicatorY = (radius - 12.dp.toPx()) * sin(angle).toFloat() + center.y
            drawCircle(color = knobColor, radius = 3.5.dp.toPx(), center = Offset(indicatorX, indicatorY))
        }
        Spacer(Modifier.height(6.dp))
        Text(label, style = MaterialTheme.typography.labelSmall, color = Color.White.copy(alpha = 0.5f))
        Text(
            valueText,
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Eight entries, each with ten band gains in the order of the slider labels and a preamp value,
 * which tapping writes through setPreamp and setEqBand. Every preamp here is negative.
 */
val HeadphoneProfiles = listOf(
    HeadphoneProfile("Sony WH-1000XM4", "Sony", floatArrayOf(-1.0f, 1.5f, 0.5f, -1.0f, -0.5f, 0.5f, 1.5f, 1.0f, 2.0f, 1.0f), -1.2f),
    HeadphoneProfile("Sony WF-1000XM5", "Sony", floatArrayOf(0.0f, 1.0f, 0.0f, -0.5f, 0.5f, 1.0f, 1.5f, 0.5f, 1.0f, 0.0f), -0.8f),
    HeadphoneProfile("Apple AirPods Pro 2", "Apple", floatArrayOf(0.5f, 0.5f, -0.5f, -1.0f, 0.5f, 1.0f, 0.5f, -0.5f, 1.0f, 1.5f), -0.5f),
    HeadphoneProfile("Apple AirPods Max", "Apple", floatArrayOf(1.5f, 1.0f, 0.0f, -0.5f, 0.5f, 1.0f, 1.5f, 0.0f, 0.5f, 1.0f), -1.0f),
    HeadphoneProfile("Bose QuietComfort Ultra", "Bose", floatArrayOf(2.0f, 1.5f, 0.5f, -1.5f, -0.5f, 1.0f, 1.5f, 1.0f, 2.0f, 0.5f), -1.5f),
    HeadphoneProfile("Sennheiser HD 600", "Sennheiser", floatArrayOf(2.5f, 1.5f, 0.5f, 0.0f, 0.0f, -0.5f, 0.5f, 1.0f, 0.5f, -1.0f), -0.8f),
    HeadphoneProfile("Sennheiser Momentum 4", "Sennheiser", floatArrayOf(-1.5f, 0.5f, 1.0f, -0.5f, 0.0f, 1.0f, 1.5f, 0.5f, 1.0f, 1.5f), -1.0f),
    HeadphoneProfile("Beyerdynamic DT 990 Pro", "Beyerdynamic", floatArrayOf(1.0f, 0.5f, 0.0f, 0.0f, 0.5f, -0.5f, -1.5f, -2.5f, -1.0f, 0.5f), -0.5f)
)
