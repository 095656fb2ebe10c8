/*
 * Navigates the held NavController to the now_playing route whenever this callback is invoked.
 */
package com.lanlavan.music.ui.screens

import androidx.navigation.NavController

internal class NowPlayingNavigationAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("now_playing")
    }
}
