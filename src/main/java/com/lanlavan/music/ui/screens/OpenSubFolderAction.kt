/*
 * Opens a subfolder by writing its path into the shared current-folder state that the folder
 * screen observes.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState

internal class OpenSubFolderAction(
    private val subPath: String,
    private val currentFolderPathDelegate: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        currentFolderPathDelegate.value = subPath
    }
}
