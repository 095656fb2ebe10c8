/*
 * Applies start-up arguments to the dashboard in a fixed order: it navigates to initialRoute if
 * one is given, selects libraryTab if one is given, then opens the full now-playing view when
 * requested. Navigation goes through configureNavOptions, which trims the back stack to the start
 * destination.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal fun mainDashboardInitEffect(
    initialRoute: String?,
    navController: NavHostController,
    libraryTab: Int?,
    openNowPlaying: Boolean,
    librarySelectedTab: MutableState<Int>,
    showNowPlayingFull: MutableState<Boolean>
) {
    if (initialRoute != null) navController.navigate(initialRoute) { configureNavOptions(navController, this) }
    if (libraryTab != null) librarySelectedTab.value = libraryTab
    if (!openNowPlaying) return
    showNowPlayingFull.value = true
}

// Pops up to the graph's start destination (saving state), single top, restoring state
fun configureNavOptions(navController: NavHostController, state: NavOptionsBuilder) {
    // Saving the state of popped destinations lets restoreState bring it back on a later return to
    // them.
    state.popUpTo(navController.graph.findStartDestination().id) {
        saveState = true
    }
    state.launchSingleTop = true
    state.restoreState = true
}
