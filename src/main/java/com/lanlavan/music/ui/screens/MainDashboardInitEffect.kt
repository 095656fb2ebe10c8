package com.lanlavan.music.ui.screens

internal fun mainDashboardInitEffect(
    initialRoute: String?,
    navController: V1.A_2,
    libraryTab: Int?,
    openNowPlaying: Boolean,
    librarySelectedTab: T.c0_2,
    showNowPlayingFull: T.c0_2
) {
    // Steps run in order: navigate, then select the tab, then show now playing. A null route or
    // tab skips only its own step.
    if (initialRoute != null) navController.l(initialRoute, PlaylistActionLambda2(navController,
            0))
    if (libraryTab != null) setLibrarySelectedTab(librarySelectedTab, libraryTab)
    if (!openNowPlaying) return
    setShowNowPlayingFull(showNowPlayingFull, true)
}

// Pops up to the graph's start destination (saving state), single top, restoring state
fun configureNavOptions(navController: V1.A_2, state: V1.E_2) {
    V1.x_2.P
    state.d =
            x2.z_2.r(navController.g()).H
    val popUpTo = V1.I_2()
    popUpTo.a = true
    state.e = popUpTo.a
    state.b = true
    state.c = true
}
