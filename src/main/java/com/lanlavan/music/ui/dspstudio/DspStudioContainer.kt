/*
 * Hosts the DSP studio as one full-screen dark box that swaps between a dashboard and six
 * sub-screens, selected by a remembered string key. The dashboard's onNavigate sets that key, and
 * each sub-screen's onBack resets it to the dashboard. AnimatedContent animates every change of
 * the key. The same view model and dismiss callback are handed to whichever screen is shown.
 */
package com.lanlavan.music.ui.dspstudio

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

@Composable
fun DspStudioContainer(
    viewModel: MusicPlayerViewModel,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts on the dashboard; remember keeps the key across recompositions but not across
    // configuration changes, since it is not rememberSaveable.
    var activeScreen by remember { mutableStateOf("DASHBOARD") }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFF080C14)),
        contentAlignment = Alignment.TopStart
    ) {
        // Keyed on the string, so each distinct value gets its own content slot and transition;
        // the label only names the animation for tooling.
        AnimatedContent(
            targetState = activeScreen,
            // Sub-screens slide in from the right; returning to the dashboard slides in from the left
            transitionSpec = {
                if (targetState != "DASHBOARD") {
                    // The incoming screen starts one full width to the right while the outgoing
                    // one exits by negative width, so both move leftward together.
                    slideInHorizontally { width -> width } + fadeIn() togetherWith
                            slideOutHorizontally { width -> -width } + fadeOut()
                } else {
                    // Mirror of the branch above, with the offset signs swapped so both screens
                    // move rightward.
                    slideInHorizontally { width -> -width } + fadeIn() togetherWith
                            slideOutHorizontally { width -> width } + fadeOut()
                }
            },
            label = "dsp_studio_nav"
        ) { screen ->
            RenderScreen(
                screen = screen,
                onScreenSelected = { target -> activeScreen = target },
                viewModel = viewModel,
                onDismiss = onDismiss
            )
        }
    }
}

@Composable
private fun RenderScreen(
    screen: String,
    onScreenSelected: (String) -> Unit,
    viewModel: MusicPlayerViewModel,
    onDismiss: () -> Unit
) {
    // A key that matches no branch renders nothing, leaving only the dark background, and the
    // dashboard's target key is passed through unchecked.
    when (screen) {
        "DASHBOARD" -> {
            DspStudioMainDashboard(
                viewModel = viewModel,
                onNavigate = { target -> onScreenSelected(target) },
                onDismiss = onDismiss
            )
        }
        "EQUALIZER" -> {
            // Each sub-screen's back action sets the key to the dashboard, which selects the
            // return transition above.
            EqualizerStudioScreen(
                viewModel = viewModel,
                onBack = { onScreenSelected("DASHBOARD") }
            )
        }
        "DYNAMICS" -> {
            DynamicsStudioScreen(
                viewModel = viewModel,
                onBack = { onScreenSelected("DASHBOARD") }
            )
        }
        "SPATIAL" -> {
            SpatialStudioScreen(
                viewModel = viewModel,
                onBack = { onScreenSelected("DASHBOARD") }
            )
        }
        "ANALYZER" -> {
            AnalyzerStudioScreen(
                viewModel = viewModel,
                onBack = { onScreenSelected("DASHBOARD") }
            )
        }
        "ADVANCED" -> {
            AdvancedSettingsScreen(
                viewModel = viewModel,
                onBack = { onScreenSelected("DASHBOARD") }
            )
        }
        "PRESETS" -> {
            PresetsStudioScreen(
                viewModel = viewModel,
                onBack = { onScreenSelected("DASHBOARD") }
            )
        }
    }
}
