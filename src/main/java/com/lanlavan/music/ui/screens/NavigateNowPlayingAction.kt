/*
 * Navigates the given controller to the now_playing route each time it is invoked.
 */
package com.lanlavan.music.ui.screens

import androidx.navigation.NavController

internal class NavigateNowPlayingAction(private val navController: NavController) : () -> Unit {
    public override fun invoke() {
        navController.navigate(route = "now_playing")
    }
}
