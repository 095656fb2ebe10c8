/*
 * Writes the captured subfolder path into the shared current-folder state when a folder card is
 * tapped.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState

internal class OpenSubFolderCardAction(
    private val subPath: String,
    private val currentFolderPathDelegate: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        currentFolderPathDelegate.value = subPath
    }
}
