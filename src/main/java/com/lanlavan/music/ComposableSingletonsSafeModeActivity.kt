/*
 * Supplies the bold label text for four actions on a safe-mode screen, each written as a RowScope
 * extension so it can only be called inside a row's content lambda, such as a Material Button's.
 */
package com.lanlavan.music

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.clearMusicLibraryButton() {
    Text(
        text = "Clear Music Library Database",
        fontWeight = FontWeight.Bold
    )
}

@Composable
internal fun RowScope.restartNormalModeButton() {
    Text(
        text = "Restart Aurora Normal Mode",
        fontWeight = FontWeight.Bold
    )
}

@Composable
internal fun RowScope.clearAppCacheButton() {
    Text(
        text = "Clear App Cache",
        fontWeight = FontWeight.Bold
    )
}

@Composable
internal fun RowScope.resetPreferencesButton() {
    Text(
        text = "Reset Preferences",
        fontWeight = FontWeight.Bold
    )
}
