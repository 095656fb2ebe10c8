/*
 * Callback that navigates the captured NavController to the "now_playing" route on every
 * invocation.
 */
package com.lanlavan.music.ui.screens

import androidx.navigation.NavController

internal class NavigateToNowPlayingAction(private val navController: NavController) : () -> Unit {
    private fun perform() {
        navController.navigate("now_playing")
    }

    override fun invoke() {
        perform()
    }
}
