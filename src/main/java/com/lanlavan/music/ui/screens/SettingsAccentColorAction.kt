/*
 * Click handler that asks the view model to set the accent colour to one fixed hex string.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class SettingsAccentColorAction(private val viewModel: MusicPlayerViewModel, private val hex: String) : () -> Unit{public override fun invoke() {
        viewModel.setAccentColor(hex)
    }}
