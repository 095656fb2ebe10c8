/*
 * Shows the view model's DSP presets as a scrolling list of cards. A tap on a card hands the
 * preset to the view model and shows a toast. The highlight is never stored. It is worked out on
 * each recomposition by comparing the preset with the live band and pre-amp state, so it follows
 * any change made elsewhere, such as on the equalizer screen.
 */
package com.lanlavan.music.ui.dspstudio

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.lanlavan.music.player.dsp.DspPreset
import com.lanlavan.music.ui.components.PresetCardContent
import com.lanlavan.music.ui.theme.AuroraCyan
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * A preset shows as selected while the equalizer bands and pre-amp equal its own.
 */
@Composable
fun PresetsStudioScreen(viewModel: MusicPlayerViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val eqBands by viewModel.eqBands.collectAsState()
    val preamp by viewModel.preamp.collectAsState()
    // Fetched once for each view model instance and kept across recompositions, so the list does
    // not refresh while the screen stays shown.
    val presets = remember(viewModel) { viewModel.getAvailablePresets() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        StudioTopBar("PRESETS", "${presets.size} tuned sound signatures", onBack)
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Rows are keyed by preset name. LazyColumn rejects duplicate keys, so preset names
            // must be distinct.
            items(presets, key = { presetKey(it) }) { preset ->
                val isSelected = preset.eqBands.contentEquals(eqBands) && preset.preamp == preamp
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp)
                        .clickable {
                            // The card highlights only once the view model's band and pre-amp
                            // flows emit values that equal this preset's.
                            viewModel.applyDspPreset(preset)
                            Toast.makeText(context, "${preset.name} applied", Toast.LENGTH_SHORT).show()
                        },
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = if (isSelected) AuroraCyan.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.05f)
                    ),
                    border = BorderStroke(1.dp, if (isSelected) AuroraCyan else Color.White.copy(alpha = 0.08f))
                ) {
                    PresetCardContent(preset)
                    Text(
                        preset.description,
                        modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = Color.White.copy(alpha = 0.5f)
                    )
                }
            }
        }
    }
}

/**
 * The name alone is the list key, so any two presets sharing a name collide here.
 */
private fun presetKey(preset: DspPreset): Any = preset.name
