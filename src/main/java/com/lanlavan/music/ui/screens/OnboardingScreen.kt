/*
 * Runs a first-run flow driven by one saveable integer, where values 0 to 3 pick a setup page and
 * any other value shows the library scan. Button handlers, the two permission launcher callbacks
 * and the private helpers all advance the flow by writing the next index into that shared state.
 * AnimatedContent then switches to the matching page. The scan page starts the view model's scan
 * when it enters composition and enables its final button only once progress reports completion;
 * that button turns off the first-launch flag. The small Text helpers at the top hold the button
 * labels.
 */
package com.lanlavan.music.ui.screens

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryChargingFull
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanlavan.music.data.model.ScanProgress
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * Label helpers: primary actions use 16sp semibold text, while skip actions use white at 60%
 * opacity so they read as secondary.
 */
@Composable
fun getStartedButton() = Text("Get Started", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
@Composable
fun optimizeBatterySettingsButton() = Text("Optimize Battery Settings", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
@Composable
fun skipForNowButton() = Text("Skip for Now", color = Color.White.copy(alpha = 0.6f))
@Composable
fun skipOptimizationButton() = Text("Skip Optimization", color = Color.White.copy(alpha = 0.6f))
@Composable
fun enableNotificationsButton() = Text("Enable Notifications", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
@Composable
fun grantStorageAccessButton() = Text("Grant Storage Access", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
@Composable
fun skipButton() = Text("Skip", color = Color.White.copy(alpha = 0.6f))
@Composable
fun enterPlayerButton() = Text("Enter Player", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)

/**
 * First-launch steps: welcome, storage access, notifications, battery, then the library scan.
 * Each permission step moves on whatever the answer; the scan page ends onboarding.
 */
@Composable
fun OnboardingScreen(viewModel: MusicPlayerViewModel, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // rememberSaveable keeps the page index through rotation and saved-state restore, so the flow
    // resumes on the same page instead of going back to welcome at 0.
    val step = rememberSaveable { mutableStateOf(0) }
    val scanProgress by viewModel.scanProgress.collectAsState()
    // The callback ignores the granted flag, so the flow moves to notifications (2) whether the
    // user allowed or denied the permission.
    val storageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        step.value = 2
    }
    // As with storage, the answer is ignored and the flow moves on to the battery page (3).
    val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        step.value = 3
    }

    // Each write to step animates to the matching page; any value outside 0 to 3, in practice 4,
    // falls through to the scan page.
    AnimatedContent(targetState = step.value, modifier = modifier.fillMaxSize(), label = "onboarding") { page ->
        when (page) {
            0 -> OnboardingPage(Icons.Filled.MusicNote, "Aurora Music", "Your music, with a studio-grade sound engine.") {
                Button(onClick = { step.value = 1 }, modifier = Modifier.fillMaxWidth()) { getStartedButton() }
            }
            1 -> OnboardingPage(Icons.Filled.LibraryMusic, "Your Music Library", "Allow access to the music on this device so Aurora can find your songs.") {
                Button(onClick = { requestStoragePermission(storageLauncher) }, modifier = Modifier.fillMaxWidth()) { grantStorageAccessButton() }
                TextButton(onClick = { step.value = 2 }) { skipForNowButton() }
            }
            2 -> OnboardingPage(Icons.Filled.Notifications, "Notifications", "Playback controls and updates appear as notifications.") {
                Button(onClick = { launchRequest(notificationLauncher, step) }, modifier = Modifier.fillMaxWidth()) { enableNotificationsButton() }
                TextButton(onClick = { step.value = 3 }) { skipButton() }
            }
            3 -> OnboardingPage(Icons.Filled.BatteryChargingFull, "Uninterrupted Playback", "Keep music playing in the background without the system stopping it.") {
                // The flow advances to 4 as soon as the settings screen is launched, without
                // waiting for the user to come back.
                Button(onClick = { onOnboardingContextAction(context, step) }, modifier = Modifier.fillMaxWidth()) { optimizeBatterySettingsButton() }
                TextButton(onClick = { step.value = 4 }) { skipOptimizationButton() }
            }
            else -> MusicScanPage(viewModel, scanProgress, onAction = { viewModel.setFirstLaunch(false) })
        }
    }
}

/**
 * From Android 13 (TIRAMISU) audio access uses READ_MEDIA_AUDIO, while older versions ask for the
 * broad external-storage permission; the launcher's callback then advances the step.
 */
private fun requestStoragePermission(launcher: ManagedActivityResultLauncher<String, Boolean>) {
    launcher.launch(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
        else Manifest.permission.READ_EXTERNAL_STORAGE
    )
}

/**
 * Notification permission exists from Android 13; before that the step has nothing to ask.
 */
private fun launchRequest(launcher: ManagedActivityResultLauncher<String, Boolean>, step: MutableState<Int>) {
    // Before Android 13 no dialog opens and the launcher callback never fires, so the else branch
    // must set the step itself or the page would not move.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        step.value = 3
    }
}

/**
 * Opens the system list of battery-optimization exemptions, not a request for this one app, and
 * advances whether or not that screen exists on the device.
 */
private fun onOnboardingContextAction(context: Context, step: MutableState<Int>) {
    try {
        context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
    } catch (e: ActivityNotFoundException) {
        // No such settings screen on this device
    }
    // Runs right after startActivity returns, so the scan page is already showing when the user
    // comes back from settings.
    step.value = 4
}

/**
 * Shared layout for steps 0 to 3: icon, title and body are centred vertically, and the caller's
 * actions go in the same ColumnScope so they stack beneath the text.
 */
@Composable
private fun OnboardingPage(
    icon: ImageVector,
    title: String,
    text: String,
    actions: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(72.dp))
        Text(title, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(text, color = Color.White.copy(alpha = 0.7f), textAlign = TextAlign.Center)
        // The column's 16dp spacing applies on both sides of this 16dp spacer, so the actions sit
        // 16 + 16 + 16 = 48dp below the body text.
        Spacer(Modifier.height(16.dp))
        actions()
    }
}

/**
 * Scans the library when shown and lets the user in once the scan has finished.
 */
@Composable
fun MusicScanPage(viewModel: MusicPlayerViewModel, progress: ScanProgress, onAction: () -> Unit) {
    // Keyed on Unit, so the scan starts once per entry into composition and not on each progress
    // update that recomposes the page.
    LaunchedEffect(Unit) {
        viewModel.scanLocalMusic(usePhysicalTags = true)
    }
    // Both checks are needed: progressPercent 100 while isScanning is still true keeps the button
    // disabled, and so does a stopped scan that reports 80.
    val done = !progress.isScanning && progress.progressPercent == 100
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            if (done) "Your Library Is Ready" else "Scanning Your Music",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // Maps 0–100 to the indicator's 0–1 range; for example, 45 becomes 0.45.
        LinearProgressIndicator(progress = { progress.progressPercent / 100f }, modifier = Modifier.fillMaxWidth())
        Card(modifier = Modifier.fillMaxWidth()) {
            ScanProgressCard(progress)
        }
        // onAction is the only exit from onboarding; pressing it does not change step.
        Button(onClick = onAction, enabled = done, modifier = Modifier.fillMaxWidth()) { enterPlayerButton() }
    }
}

/**
 * Shows the three running counts from the ScanProgress passed in, so the card updates whenever the
 * parent recomposes with new progress.
 */
@Composable
private fun ScanProgressCard(progress: ScanProgress) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("${progress.songsScanned} songs")
        Text("${progress.albumsCount} albums")
        Text("${progress.artistsCount} artists")
    }
}
