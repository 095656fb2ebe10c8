/*
 * Builds the item lambda for a lazy list of accent-colour swatches, where each entry pairs a hex
 * string with the colour to paint. Each item draws a 36 dp circle, and tapping it runs a
 * remembered SettingsAccentColorAction that sets that hex as the accent colour. The selected
 * swatch is the one whose hex matches the observed accent state, ignoring case, so a stored
 * "#ff5722" still matches the entry "#FF5722".
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

/**
 * The lambda reads accentColorDelegate.value, so the selected swatch can change when the accent
 * state changes. An index outside items throws.
 */
internal fun SettingsItemsContent(
    items: List<Pair<String, Color>>,
    viewModel: MusicPlayerViewModel,
    isLight: Boolean,
    accentColorDelegate: State<String>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val colorDef = items[index]
    val hex = colorDef.first
    val color = colorDef.second
    // The swatch matching the current accent colour gets a thicker, contrasting border
    val isSelected = accentColorDelegate.value.equals(hex, ignoreCase = true)
    Box(
        Modifier
            .size(36.dp)
            .background(color, CircleShape)
            .clickable(onClick = remember(viewModel, hex) { SettingsAccentColorAction(viewModel, hex) })
            .border(
                if (isSelected) 3.dp else 1.dp,
                if (isSelected) {
                    // The selected swatch gets a 3 dp ring that is black on a light theme and
                    // white otherwise.
                    if (isLight) Color.Black else Color.White
                } else {
                    // Unselected swatches keep a 1 dp border that cannot be seen.
                    Color.Transparent
                },
                CircleShape
            )
    )
}
