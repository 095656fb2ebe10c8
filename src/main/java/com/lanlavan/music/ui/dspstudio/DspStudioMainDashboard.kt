/*
 * Lays out the DSP studio's home screen and holds the building blocks the sub-screens share. The
 * dashboard collects the player's DSP flows and reads them into header tiles, a bypass card, a
 * booster card and module cards. Taps become view-model setters or route strings passed to
 * onNavigate. Three remembered flags drive the overflow menu, the reset dialog and the effects
 * sheet; the menu raises the dialog flag, and both overlays are emitted after the scrolling
 * column. The internal helpers at the end give every studio screen the same frame, top bar, cards
 * and control rows.
 */
package com.lanlavan.music.ui.dspstudio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Compress
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Speaker
import androidx.compose.material.icons.filled.SurroundSound
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanlavan.music.ui.components.DspEffectsSheet
import com.lanlavan.music.ui.theme.AuroraCyan
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import kotlin.math.roundToInt

/**
 * The studio's home: master bypass, booster, and one card per module. Module cards and the menu
 * call onNavigate with DspStudioContainer's screen keys; All Effects opens DspEffectsSheet over it.
 */
@Composable
fun DspStudioMainDashboard(
    viewModel: MusicPlayerViewModel,
    onNavigate: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // bypass and boosterEnabled stay as State objects because they are handed to card bodies that
    // read .value themselves. The other flows are unwrapped with by.
    val bypass = viewModel.dspMasterBypass.collectAsState()
    val equalizerEnabled by viewModel.equalizerEnabled.collectAsState()
    val limiterEnabled by viewModel.limiterEnabled.collectAsState()
    val compressorEnabled by viewModel.compressorEnabled.collectAsState()
    val stereoWidth by viewModel.stereoWidthValue.collectAsState()
    val surround by viewModel.surroundValue.collectAsState()
    val crossfeedEnabled by viewModel.crossfeedEnabled.collectAsState()
    val deviceType by viewModel.currentDeviceType.collectAsState()
    val outputDevice by viewModel.audioOutputDevice.collectAsState()
    val boosterEnabled = viewModel.boosterEnabled.collectAsState()
    val boostGainMb by viewModel.boostGainMb.collectAsState()

    // These flags are held with remember, so they survive recomposition. They fall back to false
    // when the dashboard leaves composition or the activity is recreated.
    val menuExpanded = remember { mutableStateOf(false) }
    val showResetDialog = remember { mutableStateOf(false) }
    val showEffectsPanel = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onDismiss) {
                Icon(Icons.Filled.Close, contentDescription = "Close", tint = Color.White)
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "AURORA DSP STUDIO",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )
                Text(
                    "Active: $deviceType ($outputDevice)",
                    style = MaterialTheme.typography.bodySmall,
                    color = AuroraCyan
                )
            }
            Box {
                IconButton(onClick = { menuExpanded.value = true }) {
                    Icon(Icons.Filled.MoreVert, contentDescription = "More options", tint = Color.White)
                }
                // Tapping outside closes the menu through onDismissRequest, and each item also
                // clears menuExpanded before acting.
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                    DropdownMenuContent(onNavigate, menuExpanded, showResetDialog)
                }
            }
        }

        Spacer(Modifier.height(12.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // ENGINE is highlighted while bypass is off, OUTPUT always, and VOLUME only while the
            // booster is on.
            StudioHeaderTile(!bypass.value, Icons.Filled.GraphicEq, "ENGINE", if (bypass.value) "BYPASS" else "ON", Modifier.weight(1f))
            StudioHeaderTile(true, Icons.Filled.Speaker, "OUTPUT", outputDevice, Modifier.weight(1f))
            // The percentage is not worked out here; getDisplayVolumePercent receives both the
            // gain and the booster's on/off state.
            StudioHeaderTile(
                boosterEnabled.value,
                Icons.Filled.BarChart,
                "VOLUME",
                "${viewModel.getDisplayVolumePercent(boostGainMb, boosterEnabled.value)}%",
                Modifier.weight(1f)
            )
        }

        Spacer(Modifier.height(16.dp))
        // Master bypass and the booster sit outside the module list, and each writes straight to
        // the view model.
        StudioCard { MasterBypassCardContent(bypass, viewModel) }
        Spacer(Modifier.height(12.dp))
        StudioCard { BoostCardContent(viewModel, boostGainMb, boosterEnabled) }

        Spacer(Modifier.height(16.dp))
        StudioSectionLabel("MODULES")
        Spacer(Modifier.height(8.dp))
        // The All Effects dot follows the bypass switch alone, not the state of any single effect.
        ModuleCard("All Effects", "Every effect, reverb room and profile in one sheet", Icons.Filled.Tune, !bypass.value) {
            showEffectsPanel.value = true
        }
        // Route strings are plain literals that must match the screen keys exactly, and a mismatch
        // is not caught at compile time.
        ModuleCard("Equalizer", "10-band graphic EQ and pre-amp", Icons.Filled.GraphicEq, equalizerEnabled) {
            onNavigate("EQUALIZER")
        }
        // Dynamics counts as active if either the limiter or the compressor is on.
        ModuleCard("Dynamics", "Peak limiter and compressor", Icons.Filled.Compress, limiterEnabled || compressorEnabled) {
            onNavigate("DYNAMICS")
        }
        // Spatial is active for any width other than exactly 1, any surround above 0, or crossfeed
        // on. A width of 1 with surround at 0 and crossfeed off shows a dimmed dot.
        ModuleCard(
            "Spatial",
            "Stereo width, 3D surround and crossfeed",
            Icons.Filled.SurroundSound,
            stereoWidth != 1f || surround > 0f || crossfeedEnabled
        ) {
            onNavigate("SPATIAL")
        }
        // Analyzer, Presets and Advanced are always passed active = true, so their dots never dim.
        ModuleCard("Analyzer", "Spectrum, waveform and level meters", Icons.Filled.BarChart, true) {
            onNavigate("ANALYZER")
        }
        ModuleCard("Presets", "Tuned sound signatures", Icons.Filled.LibraryMusic, true) {
            onNavigate("PRESETS")
        }
        ModuleCard("Advanced", "Engine, pipeline and diagnostics", Icons.Filled.Settings, true) {
            onNavigate("ADVANCED")
        }

        Spacer(Modifier.height(8.dp))
        StudioCard { overviewCard() }
        Spacer(Modifier.height(30.dp))
    }

    // The dialog and the sheet come after the Column, so they are outside the scroll and disappear
    // as soon as their flag goes false.
    if (showResetDialog.value) {
        ResetDspDialog(viewModel, showResetDialog)
    }
    if (showEffectsPanel.value) {
        // The sheet's dismiss callback only clears the flag, so whether it shows is driven
        // entirely by showEffectsPanel.
        DspEffectsSheet(viewModel) { showEffectsPanel.value = false }
    }
}

/**
 * Each item closes the menu first and then navigates or raises the reset dialog. The menu flag is
 * therefore false before the next screen or dialog takes over.
 */
@Composable
private fun DropdownMenuContent(
    onNavigate: (String) -> Unit,
    menuExpanded: MutableState<Boolean>,
    showResetDialog: MutableState<Boolean>
) {
    DropdownMenuItem(
        text = { Text("Presets") },
        onClick = {
            menuExpanded.value = false
            onNavigate("PRESETS")
        }
    )
    DropdownMenuItem(
        text = { Text("Advanced Settings") },
        onClick = {
            menuExpanded.value = false
            onNavigate("ADVANCED")
        }
    )
    DropdownMenuItem(
        text = { Text("Reset DSP") },
        onClick = {
            menuExpanded.value = false
            showResetDialog.value = true
        }
    )
}

/**
 * A summary tile in which active switches both the border and the icon tint to the accent colour.
 * The value is held to one line, so long device names do not make the tile taller.
 */
@Composable
private fun StudioHeaderTile(active: Boolean, icon: ImageVector, label: String, value: String, modifier: Modifier) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.05f)),
        border = BorderStroke(1.dp, if (active) AuroraCyan.copy(alpha = 0.4f) else Color.White.copy(alpha = 0.08f))
    ) {
        Column(modifier = Modifier.padding(10.dp)) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = if (active) AuroraCyan else Color.White.copy(alpha = 0.4f))
            Spacer(Modifier.height(4.dp))
            Text(label, style = MaterialTheme.typography.labelSmall, color = Color.White.copy(alpha = 0.5f))
            Text(value, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Bold, color = Color.White, maxLines = 1)
        }
    }
}

/**
 * Bypass turns the equalizer stage off; clearing it turns the equalizer back on.
 */
@Composable
private fun ColumnScope.MasterBypassCardContent(bypass: State<Boolean>, viewModel: MusicPlayerViewModel) {
    // The whole row is the toggle target, with the Switch role, so a tap anywhere on it calls
    // setDspMasterBypass with the flipped value. The Switch below takes onCheckedChange = null and
    // only shows the state.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = bypass.value, role = Role.Switch, onValueChange = { viewModel.setDspMasterBypass(it) }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text("Master Bypass", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, color = Color.White)
            Text(
                if (bypass.value) "Processing bypassed" else "Processing active",
                style = MaterialTheme.typography.bodySmall,
                color = if (bypass.value) Color.White.copy(alpha = 0.5f) else AuroraCyan
            )
        }
        Switch(checked = bypass.value, onCheckedChange = null)
    }
}

@Composable
private fun ColumnScope.BoostCardContent(
    viewModel: MusicPlayerViewModel,
    boostGainMb: Int,
    boosterEnabled: State<Boolean>
) {
    // The card only reflects state: the text, switch and slider read the values the view model
    // publishes back, so nothing moves until its flows update.
    val enabled = boosterEnabled.value
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = enabled, role = Role.Switch, onValueChange = { viewModel.setBoosterEnabled(it) }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text("Sound Booster", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, color = Color.White)
            Text(
                if (enabled) String.format("+%.1f dB", boostGainMb / 100f) else "Off",
                style = MaterialTheme.typography.bodySmall,
                color = if (enabled) AuroraCyan else Color.White.copy(alpha = 0.5f)
            )
        }
        Switch(checked = enabled, onCheckedChange = null)
    }
    // When the booster is off the slider stays visible but disabled, and its position still shows
    // the stored gain.
    Slider(
        value = boostGainMb.toFloat(),
        onValueChange = { viewModel.setBoostGainMb(it.roundToInt()) },
        enabled = enabled,
        valueRange = 0f..MusicPlayerViewModel.BOOST_MAX_MB.toFloat(),
        steps = MusicPlayerViewModel.BOOST_MAX_MB / MusicPlayerViewModel.BOOST_LEVEL_STEP_MB - 1
    )
}

@Composable
private fun ModuleCard(title: String, subtitle: String, icon: ImageVector, active: Boolean, onClick: () -> Unit) {
    // clickable comes after the vertical padding, so the 4 dp gap above and below each card is not
    // part of the tap area.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.05f)),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.08f))
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(AuroraCyan.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = AuroraCyan)
            }
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, color = Color.White)
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = Color.White.copy(alpha = 0.5f))
            }
            // This 8 dp dot is the only part of the card that changes with active.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(if (active) AuroraCyan else Color.White.copy(alpha = 0.15f))
            )
        }
    }
}

/**
 * Not a ColumnScope extension: it emits loose Text and Spacer nodes and relies on being called
 * inside StudioCard's column to stack them.
 */
@Composable
private fun overviewCard() {
    Text("ABOUT THE STUDIO", style = MaterialTheme.typography.labelSmall, color = Color.White.copy(alpha = 0.5f))
    Spacer(Modifier.height(6.dp))
    Text(
        "Every module works on the same ten-stage chain inside the player. Changes apply live and are kept for the next session.",
        style = MaterialTheme.typography.bodySmall,
        color = Color.White.copy(alpha = 0.7f)
    )
}

@Composable
private fun ResetDspDialog(viewModel: MusicPlayerViewModel, state: MutableState<Boolean>) {
    // The visibility flag belongs to the dashboard. A tap outside, Cancel and Reset All all clear
    // it, and only Reset All calls resetDsp before doing so.
    AlertDialog(
        onDismissRequest = { state.value = false },
        title = { Text("Reset DSP?") },
        text = { Text("All effects, the equalizer and the booster go back to their defaults.") },
        confirmButton = {
            TextButton(
                onClick = {
                    viewModel.resetDsp()
                    state.value = false
                }
            ) { Text("Reset All") }
        },
        dismissButton = {
            TextButton(onClick = { state.value = false }) { Text("Cancel") }
        }
    )
}

/**
 * The frame every studio sub-screen shares: a back arrow, the title and a scrolling column.
 */
@Composable
internal fun StudioScreenFrame(
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The content is measured with unbounded height inside this verticalScroll column. It must not
    // hold its own vertically scrolling or lazy list, which Compose rejects inside such a parent.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        StudioTopBar(title, subtitle, onBack)
        content()
        // The trailing 30 dp spacer leaves room below the last card at the end of the scroll.
        Spacer(Modifier.height(30.dp))
    }
}

@Composable
internal fun StudioTopBar(title: String, subtitle: String, onBack: () -> Unit) {
    // StudioTopBar emits a Row and then a Spacer with no wrapper of its own. It must therefore be
    // called inside a column to stack them, as StudioScreenFrame does.
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
        }
        Column {
            Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = Color.White)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = AuroraCyan)
        }
    }
    Spacer(Modifier.height(16.dp))
}

@Composable
internal fun StudioCard(content: @Composable ColumnScope.() -> Unit) {
    // Every card shares this shape, tint and border. The content runs in a padded Column, so
    // callers write their rows straight into ColumnScope.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.05f)),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.08f))
    ) {
        Column(modifier = Modifier.padding(16.dp), content = content)
    }
}

@Composable
internal fun StudioSectionLabel(text: String) {
    Text(text, style = MaterialTheme.typography.labelSmall, color = Color.White.copy(alpha = 0.5f))
}

@Composable
internal fun StudioSwitchRow(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The row owns the toggle and the Switch below only displays checked. Any tap in the row
    // therefore passes the flipped value to onCheckedChange.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, color = Color.White)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = Color.White.copy(alpha = 0.5f))
        }
        Switch(checked = checked, onCheckedChange = null)
    }
}

@Composable
internal fun StudioSliderRow(
    label: String,
    value: Float,
    valueText: String,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit
) {
    // The label and value have fixed widths of 90 and 56 dp, so sliders on stacked rows line up
    // and take the remaining width. valueText is drawn as given and is not derived from value
    // here.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.width(90.dp), style = MaterialTheme.typography.labelSmall, color = Color.White.copy(alpha = 0.6f))
        Slider(value = value, onValueChange = onValueChange, modifier = Modifier.weight(1f), valueRange = valueRange)
        Spacer(Modifier.width(8.dp))
        Text(
            valueText,
            modifier = Modifier.width(56.dp),
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Bold,
            color = AuroraCyan
        )
    }
}
