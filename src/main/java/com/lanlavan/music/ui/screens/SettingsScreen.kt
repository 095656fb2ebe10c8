/*
 * Builds one scrolling settings column from many view model flows, each collected into local state
 * and shown through a few small helpers. SwitchRow handles on/off values, ChoiceRow handles string
 * choices, and SettingsButton handles actions. Values flow from view model state into the
 * controls, and most controls write back through view model setters. A switch or chip therefore
 * shows a new value only once the view model emits it again. Cache and database sizes are the
 * exception: they are held in local state and re-read only after the actions that change them. The
 * developer tools appear only while the developer switch is on.
 */
package com.lanlavan.music.ui.screens

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.lanlavan.music.player.ArtworkProvider
import com.lanlavan.music.ui.theme.AmoledNeonBlue
import com.lanlavan.music.ui.theme.AmoledNeonGold
import com.lanlavan.music.ui.theme.AmoledNeonPink
import com.lanlavan.music.ui.theme.AuroraCyan
import com.lanlavan.music.ui.theme.AuroraGreen
import com.lanlavan.music.ui.theme.AuroraPurple
import com.lanlavan.music.ui.theme.AuroraThemeOption
import com.lanlavan.music.ui.theme.CosmicMagenta
import com.lanlavan.music.ui.theme.CosmicUltraviolet
import com.lanlavan.music.ui.theme.ObsidianAmberGold
import com.lanlavan.music.ui.viewmodel.DeviceType
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * The accent swatches, each a hex string with its colour. "#00F2FE" is the hex the theme reads as
 * "no custom accent".
 */
private val accentColors = listOf(
    "#00F2FE" to AuroraCyan,
    "#A015ED" to AuroraPurple,
    "#10B981" to AuroraGreen,
    "#38BDF8" to AmoledNeonBlue,
    "#F43F5E" to AmoledNeonPink,
    "#FACC15" to AmoledNeonGold,
    "#8B5CF6" to CosmicUltraviolet,
    "#EC4899" to CosmicMagenta,
    "#F59E0B" to ObsidianAmberGold
)

/**
 * The Settings tab: appearance, playback, artwork, notifications, Firebase, library maintenance,
 * backup and developer options, each control joined to its setting in the view model.
 */
@Composable
fun SettingsScreen(viewModel: MusicPlayerViewModel, navController: NavController) {
    // Used both by the view model calls that need a Context and by the Toasts that the library
    // actions show.
    val context = LocalContext.current
    // Used to copy the push token in the developer section.
    val clipboard = LocalClipboardManager.current

    val themeOption by viewModel.themeOption.collectAsState()
    val materialYou by viewModel.materialYou.collectAsState()
    // Kept as a State object rather than unwrapped, and handed unchanged to the swatch item
    // builder.
    val accentColor = viewModel.accentColor.collectAsState()
    val fontSize by viewModel.fontSize.collectAsState()
    val amoledMode by viewModel.amoledMode.collectAsState()
    val enableAnimations by viewModel.enableAnimations.collectAsState()
    val libraryLayoutGrid by viewModel.libraryLayoutGrid.collectAsState()

    val gaplessEnabled by viewModel.gaplessEnabled.collectAsState()
    val crossfadeEnabled by viewModel.crossfadeEnabled.collectAsState()
    val crossfadeDuration by viewModel.crossfadeDuration.collectAsState()
    val replayGainMode by viewModel.replayGainMode.collectAsState()
    val respectAudioFocus by viewModel.respectAudioFocus.collectAsState()
    val pauseOnUnplug by viewModel.pauseOnUnplug.collectAsState()
    val bluetoothAutoplay by viewModel.bluetoothAutoplay.collectAsState()
    val resumeOnStartup by viewModel.resumeOnStartup.collectAsState()
    val keepScreenOn by viewModel.keepScreenOn.collectAsState()
    val gestureEnabled by viewModel.gestureEnabled.collectAsState()

    val preferEmbeddedArtwork by viewModel.preferEmbeddedArtwork.collectAsState()
    val highQualityArtwork by viewModel.highQualityArtwork.collectAsState()
    val albumArtQuality by viewModel.albumArtQuality.collectAsState()
    val missingArtworkBehavior by viewModel.missingArtworkBehavior.collectAsState()

    val notificationEnabled by viewModel.notificationEnabled.collectAsState()
    val notificationStyleModern by viewModel.notificationStyleModern.collectAsState()
    val lockscreenEnabled by viewModel.lockscreenEnabled.collectAsState()
    val firebaseAnalyticsEnabled by viewModel.firebaseAnalyticsEnabled.collectAsState()
    val firebasePushEnabled by viewModel.firebasePushEnabled.collectAsState()
    val firebaseInAppEnabled by viewModel.firebaseInAppEnabled.collectAsState()
    val firebaseAnnouncementsEnabled by viewModel.firebaseAnnouncementsEnabled.collectAsState()
    val firebasePromotionalEnabled by viewModel.firebasePromotionalEnabled.collectAsState()
    val firebaseConnected by viewModel.firebaseConnected.collectAsState()
    val fcmToken by viewModel.fcmToken.collectAsState()
    val developerOptions by viewModel.developerOptions.collectAsState()

    val autoScanOnStartup by viewModel.autoScanOnStartup.collectAsState()
    val isScanning by viewModel.isScanning.collectAsState()
    val hiddenSongs by viewModel.hiddenSongs.collectAsState()

    // Read once when the screen first composes. Because remember keeps these values across
    // recompositions, they change only when the optimize and clear-cache actions below re-read
    // them.
    var cacheSize by remember { mutableLongStateOf(viewModel.getCacheSize(context)) }
    var databaseSize by remember { mutableLongStateOf(viewModel.getDatabaseSize(context)) }

    // The document pickers: export writes the settings to the file the user creates, import reads
    // the one the user opens. A cancelled picker gives null and nothing happens.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) viewModel.exportSettingsUri(context, uri)
    }
    // The MIME type list that limits which documents can be picked is passed at launch, further
    // down.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) viewModel.importSettingsUri(context, uri)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text("Settings", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)

        SectionTitle("Appearance")
        // The enum round-trips by name. The chip options are entry names, the selection is
        // compared with the current entry's name, and valueOf turns the tapped name back into its
        // entry, so it cannot fail on any chip option.
        ChoiceRow(
            title = "Theme",
            options = AuroraThemeOption.entries.map { it.name },
            selected = themeOption.name,
            label = { it.lowercase().replaceFirstChar { c -> c.uppercase() } },
            onSelect = { viewModel.updateTheme(AuroraThemeOption.valueOf(it)) }
        )
        SwitchRow("Material You", "Colours from the wallpaper (Android 12+)", materialYou, viewModel::setMaterialYou)
        Text("Accent Colour", fontWeight = FontWeight.SemiBold)
        // A background luminance above 0.5 counts as a light theme; this flag goes to the swatch
        // item builder along with the colours.
        val isLight = MaterialTheme.colorScheme.background.luminance() > 0.5f
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.padding(vertical = 8.dp)) {
            // One item per swatch, keyed by its hex string, so the nine hex values must stay
            // distinct.
            items(
                count = accentColors.size,
                key = SettingsItemsKey({ it.first }, accentColors),
                contentType = SettingsItemsContentType(SettingsItemsDefaultContentType, accentColors),
                itemContent = SettingsItemsContent(accentColors, viewModel, isLight, accentColor)
            )
        }
        // ChoiceRow matches without regard to case, so a stored "medium" still selects the
        // "Medium" chip.
        ChoiceRow("Font Size", listOf("Small", "Medium", "Large"), fontSize, onSelect = viewModel::setFontSize)
        // A null AMOLED value shows as off. The other settings below that use "?:" fall back the
        // same way, to the default written after it.
        SwitchRow("AMOLED Mode", "Pure black backgrounds", amoledMode ?: false, viewModel::setAmoledMode)
        SwitchRow("Animations", null, enableAnimations ?: true, viewModel::setEnableAnimations)
        SwitchRow("Library Grid Layout", null, libraryLayoutGrid ?: false, viewModel::setLibraryLayoutGrid)

        SectionTitle("Playback")
        SwitchRow("Gapless Playback", null, gaplessEnabled, viewModel::setGaplessEnabled)
        SwitchRow("Crossfade", null, crossfadeEnabled, viewModel::setCrossfadeEnabled)
        // The duration label and slider are composed only while crossfade is on.
        if (crossfadeEnabled) {
            // "%.0f" rounds to whole seconds, so 4.6 shows as "5".
            Text("Crossfade Duration: ${"%.0f".format(crossfadeDuration)} s")
            // Ten steps between 1 and 12 give twelve stops, one second apart: 1, 2, and so on up
            // to 12.
            Slider(
                value = crossfadeDuration,
                onValueChange = viewModel::setCrossfadeDuration,
                valueRange = 1f..12f,
                steps = 10
            )
        }
        // Replay gain shows as "Disabled" when its value is null.
        ChoiceRow("Replay Gain", listOf("Disabled", "Track", "Album"), replayGainMode ?: "Disabled", onSelect = viewModel::setReplayGainMode)
        SwitchRow("Respect Audio Focus", "Pause when another app plays sound", respectAudioFocus ?: true, viewModel::setRespectAudioFocus)
        SwitchRow("Pause on Unplug", "Pause when headphones disconnect", pauseOnUnplug ?: true, viewModel::setPauseOnUnplug)
        SwitchRow("Bluetooth Autoplay", "Play when a Bluetooth device connects", bluetoothAutoplay ?: false, viewModel::setBluetoothAutoplay)
        SwitchRow("Resume on Start-up", "Continue where you left off", resumeOnStartup ?: false, viewModel::setResumeOnStartup)
        SwitchRow("Keep Screen On", null, keepScreenOn ?: false, viewModel::setKeepScreenOn)
        SwitchRow("Gestures", "Double-tap the artwork to play or pause", gestureEnabled ?: true, viewModel::setGestureEnabled)

        SectionTitle("Artwork")
        SwitchRow("Prefer Embedded Artwork", null, preferEmbeddedArtwork ?: true, viewModel::setPreferEmbeddedArtwork)
        SwitchRow("High Quality Artwork", null, highQualityArtwork ?: true, viewModel::setHighQualityArtwork)
        ChoiceRow("Album Art Quality", listOf("Low", "Medium", "High"), albumArtQuality, onSelect = viewModel::setAlbumArtQuality)
        ChoiceRow("Missing Artwork", listOf("Logo", "Blank"), missingArtworkBehavior ?: "Logo", onSelect = viewModel::setMissingArtworkBehavior)

        SectionTitle("Notifications")
        SwitchRow("Playback Notification", null, notificationEnabled, viewModel::setNotificationEnabled)
        SwitchRow("Modern Notification Style", null, notificationStyleModern ?: true, viewModel::setNotificationStyleModern)
        SwitchRow("Lock Screen Controls", null, lockscreenEnabled, viewModel::setLockscreenEnabled)

        SectionTitle("Firebase")
        SwitchRow("Analytics", null, firebaseAnalyticsEnabled, viewModel::setFirebaseAnalyticsEnabled)
        SwitchRow("Push Messages", null, firebasePushEnabled, viewModel::setFirebasePushEnabled)
        SwitchRow("In-App Messages", null, firebaseInAppEnabled, viewModel::setFirebaseInAppEnabled)
        SwitchRow("Announcements", null, firebaseAnnouncementsEnabled, viewModel::setFirebaseAnnouncementsEnabled)
        SwitchRow("Promotions", null, firebasePromotionalEnabled, viewModel::setFirebasePromotionalEnabled)

        SectionTitle("Library")
        // The count in the label follows the hidden-songs flow; a tap opens the "hidden_songs"
        // route.
        SettingsButton("Hidden Songs (${hiddenSongs.size})") { navController.navigate("hidden_songs") }
        SwitchRow("Scan on Start-up", null, autoScanOnStartup, viewModel::setAutoScanOnStartup)
        // Shown while the scanning flag is true, whichever button started the scan.
        if (isScanning) Text("Scanning...", color = MaterialTheme.colorScheme.primary)
        // The two rescan buttons call the same scan and differ only in the usePhysicalTags flag.
        SettingsButton("Rescan Library") { viewModel.scanLocalMusic(usePhysicalTags = false) }
        SettingsButton("Rescan with File Tags") { viewModel.scanLocalMusic(usePhysicalTags = true) }
        SettingsButton("Check Library Integrity") {
            // The callback receives the number of missing songs removed and shows it in a Toast.
            viewModel.checkLibraryIntegrity(context) { missing ->
                Toast.makeText(context, "Removed $missing missing songs", Toast.LENGTH_SHORT).show()
            }
        }
        SettingsButton("Clean Up Duplicates") {
            // Same pattern as the integrity check: the callback reports how many duplicate songs
            // were removed.
            viewModel.detectAndCleanupDuplicates(context) { removed ->
                Toast.makeText(context, "Removed $removed duplicate songs", Toast.LENGTH_SHORT).show()
            }
        }
        Text("Database Size: ${formatSize(databaseSize)}")
        SettingsButton("Optimize Database") {
            viewModel.optimizeDatabase(context)
            // Re-read straight after the optimize call so the label can show the new size.
            databaseSize = viewModel.getDatabaseSize(context)
        }
        Text("Cache Size: ${formatSize(cacheSize)}")
        SettingsButton("Clear Cache") {
            // The cache size is re-read in the completion callback, once clearing has finished.
            viewModel.clearCache(context) { cacheSize = viewModel.getCacheSize(context) }
        }

        SectionTitle("Backup")
        SettingsButton("Back Up Settings") { viewModel.backupSettings(context) }
        SettingsButton("Restore Settings") { viewModel.restoreSettings(context) }
        // The string is the file name suggested in the system save dialog; the user can change it
        // there.
        SettingsButton("Export Settings") { exportLauncher.launch("aurora_settings_backup.json") }
        // Limits the open dialog to documents typed application/json.
        SettingsButton("Import Settings") { importLauncher.launch(arrayOf("application/json")) }

        SectionTitle("Developer")
        SwitchRow("Developer Options", null, developerOptions ?: false, viewModel::setDeveloperOptions)
        // A null value counts as off here, matching the switch's default. Inside, the simulated
        // unplug treats a null pause-on-unplug value as on, the same default its switch shows. It
        // calls playPause only while playing, so it never starts playback.
        if (developerOptions == true) {
            Text("Firebase: ${if (firebaseConnected) "Connected" else "Not connected"}")
            // An empty token shows as "none".
            Text("FCM Token: ${fcmToken.ifEmpty { "none" }}", fontSize = 12.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Copies the raw token, which is an empty string when there is none.
                OutlinedButton(onClick = { clipboard.setText(AnnotatedString(fcmToken)) }, content = copyTokenButtonLabel)
                // Asks the view model for a new token; the token line above updates when the token
                // flow emits.
                OutlinedButton(onClick = { viewModel.refreshFcmToken() }, content = refreshTokenButtonLabel)
            }
            // The output falls back to the speaker, and playback pauses if the setting asks for it
            OutlinedButton(onClick = {
                viewModel.playerManager.applyDeviceProfile(DeviceType.SPEAKER)
                if (pauseOnUnplug != false && viewModel.isPlaying.value) viewModel.playPause()
            }, content = simulateDisconnectButtonLabel)
            // Clears the artwork provider's image cache directly, not through the view model.
            OutlinedButton(onClick = { ArtworkProvider.clearCache() }, content = clearImageCacheButtonLabel)
        }
    }
}

/**
 * Section heading in the primary colour; the top padding sets it apart from the previous section's
 * controls.
 */
@Composable
private fun SectionTitle(title: String) {
    Text(
        title,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(top = 20.dp, bottom = 4.dp)
    )
}

/**
 * A tap anywhere on the row sends the inverse of checked, and the switch sends its own new value,
 * so both reach the same callback. The row shows whatever checked value it was given and keeps no
 * local copy.
 */
@Composable
private fun SwitchRow(title: String, subtitle: String?, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!checked) }
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title)
            if (subtitle != null) Text(subtitle, fontSize = 12.sp, color = Color.Gray)
        }
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * Draws one filter chip per option and wraps them onto new lines when they do not fit. The label
 * changes only the text shown, while onSelect always receives the raw option string. If no option
 * matches the selection, no chip is selected.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ChoiceRow(
    title: String,
    options: List<String>,
    selected: String,
    label: (String) -> String = { it },
    onSelect: (String) -> Unit
) {
    Text(title, fontWeight = FontWeight.SemiBold)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { option ->
            FilterChip(
                selected = option.equals(selected, ignoreCase = true),
                onClick = { onSelect(option) },
                label = { Text(label(option)) }
            )
        }
    }
}

@Composable
private fun SettingsButton(text: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(text) }
}

/**
 * Divides by 1024 × 1024 and keeps two decimals, so 1,572,864 bytes shows as "1.50 MB"; the
 * decimal mark follows the default locale.
 */
private fun formatSize(bytes: Long): String = "%.2f MB".format(bytes / (1024.0 * 1024.0))
