/*
 * A no-argument callback that navigates the captured NavController to the "now_playing" route.
 */
package com.lanlavan.music.ui.screens

import androidx.navigation.NavController

internal class OpenNowPlayingAction(
    private val navController: NavController,
) : () -> Unit {

    override fun invoke() {
        navController.navigate("now_playing")
    }
}
