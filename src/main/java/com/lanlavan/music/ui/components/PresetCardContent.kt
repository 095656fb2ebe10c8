/*
 * Renders a DSP preset card's text in a padded column, with the preset name in semibold above its
 * category in small primary-coloured type.
 */
package com.lanlavan.music.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanlavan.music.player.dsp.DspPreset

@Composable
internal fun ColumnScope.PresetCardContent(preset: DspPreset) {
    Column(
        modifier = Modifier.padding(10.dp),
    ) {
        // Unlike the headphone card's name, this one has no maxLines and can wrap onto more lines.
        Text(preset.name, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
        Text(preset.category, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
    }
}
