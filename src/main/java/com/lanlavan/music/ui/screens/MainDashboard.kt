/*
 * Builds the app's root screen and holds the fixed labels, icons and list items that dialogs,
 * track menus, lists and buttons take as composable slot content. MainDashboard waits for the
 * first-launch flag from the view model, then shows either onboarding or the dashboard. The
 * dashboard keeps one navigation controller and a few state flags. Its bottom bar stacks the mini
 * player over a tab bar made from DashboardTab entries, and a NavHost maps route strings to
 * screens. The full player and the booster sheet are composed after the Scaffold, so they draw on
 * top of it, and each is driven by its own boolean state.
 */
package com.lanlavan.music.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.automirrored.filled.PlaylistPlay
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.lanlavan.music.admob.AdMobConfig
import com.lanlavan.music.admob.AdMobNative
import com.lanlavan.music.ui.components.SoundBoosterSheet
import com.lanlavan.music.ui.dspstudio.DspStudioContainer
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import kotlinx.coroutines.flow.first

/**
 * A RowScope receiver lets this lambda go straight into a Material3 button's content slot; the
 * plain () -> Unit lambdas here fit title, text and field-label slots instead.
 */
internal val createPlaylistConfirmLabel: @Composable RowScope.() -> Unit = { Text("Create") }

internal val createPlaylistCancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val createPlaylistTitle: @Composable () -> Unit = { Text("Create New Playlist", fontWeight = FontWeight.SemiBold) }

internal val playlistNameLabel: @Composable () -> Unit = { Text("Playlist Name") }

internal val playlistDescriptionLabel: @Composable () -> Unit = { Text("Description (Optional)") }

/**
 * Renders nothing, so it can fill a required slot while showing no content; emptySlotContent below
 * is the same.
 */
internal val emptyComposable: @Composable () -> Unit = { }

internal val addToPlaylistCloseLabel: @Composable RowScope.() -> Unit = { Text("Close") }

internal val addToPlaylistTitle: @Composable () -> Unit = { Text("Add to Playlist", fontWeight = FontWeight.SemiBold) }

internal val editMetadataSaveLabel: @Composable RowScope.() -> Unit = { Text("Save") }

internal val editMetadataCancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val editMetadataTitle: @Composable () -> Unit = { Text("Edit Metadata", fontWeight = FontWeight.SemiBold) }

internal val titleFieldLabel: @Composable () -> Unit = { Text("Title") }

internal val artistFieldLabel: @Composable () -> Unit = { Text("Artist") }

internal val albumFieldLabel: @Composable () -> Unit = { Text("Album") }

internal val genreFieldLabel: @Composable () -> Unit = { Text("Genre") }

internal val yearFieldLabel: @Composable () -> Unit = { Text("Year") }

internal val trackNumberFieldLabel: @Composable () -> Unit = { Text("Track Number") }

internal val renameConfirmLabel: @Composable RowScope.() -> Unit = { Text("Rename") }

internal val renameCancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val renameSongTitle: @Composable () -> Unit = { Text("Rename Song", fontWeight = FontWeight.SemiBold) }

internal val songTitleFieldLabel: @Composable () -> Unit = { Text("Song Title") }

/**
 * The LazyItemScope receiver lets this be passed as a lazy list item, adding 30 dp of blank space.
 */
internal val listSpacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(30.dp)) }

internal val emptySlotContent: @Composable () -> Unit = { }

/**
 * Each composition of this item shows a native ad with the library ad id from AdMobConfig.
 */
internal val libraryNativeAdItem: @Composable LazyItemScope.() -> Unit = { AdMobNative(AdMobConfig.libraryNativeId) }

/**
 * Menu texts and icons are tinted white by hand rather than taken from the theme, so they depend
 * on a dark menu background.
 */
internal val playNextMenuText: @Composable () -> Unit = { Text("Play Next", color = Color.White) }

internal val playNextMenuIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.PlaylistPlay, contentDescription = null, tint = Color.White) }

internal val addToQueueMenuText: @Composable () -> Unit = { Text("Add to Queue", color = Color.White) }

internal val addToQueueMenuIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.QueueMusic, contentDescription = null, tint = Color.White) }

internal val favoriteMenuText: @Composable () -> Unit = { Text("Favorite / Unfavorite", color = Color.White) }

internal val addToPlaylistMenuText: @Composable () -> Unit = { Text("Add to Playlist", color = Color.White) }

internal val addToPlaylistMenuIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.PlaylistAdd, contentDescription = null, tint = Color.White) }

internal val shareTrackMenuText: @Composable () -> Unit = { Text("Share Track", color = Color.White) }

internal val shareTrackMenuIcon: @Composable () -> Unit = { Icon(Icons.Filled.Share, contentDescription = null, tint = Color.White) }

internal val renameMenuText: @Composable () -> Unit = { Text("Rename", color = Color.White) }

internal val renameMenuIcon: @Composable () -> Unit = { Icon(Icons.Filled.Edit, contentDescription = null, tint = Color.White) }

internal val resetNameMenuText: @Composable () -> Unit = { Text("Reset to Original Name", color = Color.White) }

internal val resetNameMenuIcon: @Composable () -> Unit = { Icon(Icons.Filled.Restore, contentDescription = null, tint = Color.White) }

internal val hideTrackMenuText: @Composable () -> Unit = { Text("Hide Track", color = Color.White) }

internal val hideTrackMenuIcon: @Composable () -> Unit = { Icon(Icons.Filled.VisibilityOff, contentDescription = null, tint = Color.White) }

/**
 * Delete uses Color.Red where every other menu entry uses Color.White. Keep this text and its
 * icon on the same member.
 */
internal val deleteMenuText: @Composable () -> Unit = { Text("Delete Permanently", color = Color.Red) }

/**
 * Red like deleteMenuText; a null content description leaves the text beside it to describe the
 * action.
 */
internal val deleteMenuIcon: @Composable () -> Unit = { Icon(Icons.Filled.Delete, contentDescription = null, tint = Color.Red) }

internal val fileInfoMenuText: @Composable () -> Unit = { Text("View File Info", color = Color.White) }

internal val fileInfoMenuIcon: @Composable () -> Unit = { Icon(Icons.Filled.Info, contentDescription = null, tint = Color.White) }

internal val closeMenuText: @Composable () -> Unit = { Text("Close", color = Color.White) }

/**
 * Unlike the menu icons, this one has its own content description because no text lambda sits
 * beside it here.
 */
internal val removeFromPlaylistIcon: @Composable () -> Unit = { Icon(Icons.Filled.Delete, contentDescription = "Remove from Playlist", tint = MaterialTheme.colorScheme.error) }

/**
 * These four button labels share an 11 sp semibold style; a change to one should be copied to the
 * others to keep them matching.
 */
internal val simulateDisconnectButtonLabel: @Composable RowScope.() -> Unit = { Text("Simulate Bluetooth Disconnect", fontSize = 11.sp, fontWeight = FontWeight.SemiBold) }

internal val clearImageCacheButtonLabel: @Composable RowScope.() -> Unit = { Text("Clear Local Image Cache", fontSize = 11.sp, fontWeight = FontWeight.SemiBold) }

internal val copyTokenButtonLabel: @Composable RowScope.() -> Unit = { Text("Copy Token", fontSize = 11.sp, fontWeight = FontWeight.SemiBold) }

internal val refreshTokenButtonLabel: @Composable RowScope.() -> Unit = { Text("Refresh Token", fontSize = 11.sp, fontWeight = FontWeight.SemiBold) }

/**
 * The app's root: onboarding while this is the first launch, then the four tabs over the
 * navigation graph, with the mini player above the tab bar, the full player as an overlay and the
 * booster sheet that the volume keys open. initialSidebarTab is a route to open at start,
 * initialCategoryTab the library tab to select.
 */
@Composable
fun MainDashboard(
    viewModel: MusicPlayerViewModel,
    initialSidebarTab: String? = null,
    initialCategoryTab: Int? = null,
    openNowPlaying: Boolean = false
) {
    // A nullable Boolean state: true, false, or null while the stored value is still unknown.
    val isFirstLaunch by viewModel.isFirstLaunch.collectAsState()
    // Null until the setting has been read: neither screen is shown yet.
    when (isFirstLaunch) {
        true -> OnboardingScreen(viewModel)
        false -> DashboardContent(viewModel, initialSidebarTab, initialCategoryTab, openNowPlaying)
        null -> Unit
    }
}

/**
 * Material3's ExperimentalMaterial3Api opt-in covers the experimental APIs this composable uses.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DashboardContent(
    viewModel: MusicPlayerViewModel,
    initialSidebarTab: String?,
    initialCategoryTab: Int?,
    openNowPlaying: Boolean
) {
    // The controller lives for as long as DashboardContent stays composed; every tab, route and
    // start-up step goes through it.
    val navController = rememberNavController()
    // Hoisted above the NavHost and saved across configuration changes, so the library's selected
    // tab survives leaving and returning to the library route.
    val librarySelectedTab = rememberSaveable { mutableStateOf(0) }
    // Saveable, so an open full player stays open after a configuration change.
    val showNowPlayingFull = rememberSaveable { mutableStateOf(false) }
    // Plain remember: unlike the two flags above, an open sheet is not restored after the activity
    // is recreated.
    val showBoosterSheetGlobal = remember { mutableStateOf(false) }
    val showBoosterFromVolume = viewModel.showBoosterFromVolume.collectAsState()

    // Keyed on Unit, so it runs once each time DashboardContent enters composition. The state
    // holders are passed in so the helper can pick the library tab and open the full player.
    LaunchedEffect(Unit) {
        // The start route needs the graph, which NavHost sets when it first composes.
        navController.currentBackStackEntryFlow.first()
        mainDashboardInitEffect(initialSidebarTab, navController, initialCategoryTab, openNowPlaying, librarySelectedTab, showNowPlayingFull)
    }
    // Keyed on the flag's value, so the check runs again, cancelling any earlier run, each time
    // the view model flips it.
    LaunchedEffect(showBoosterFromVolume.value) {
        mainDashboardBoosterCheck(viewModel, showBoosterFromVolume, showBoosterSheetGlobal)
    }

    val backStackEntry by navController.currentBackStackEntryAsState()
    // Null when the current route is not one of the four tab routes, for example "equalizer" or
    // "category_detail/{type}/{categoryName}". Then no tab is selected, and a tap on any tab
    // navigates.
    val currentTab = DashboardTab.entries.firstOrNull { it.route == backStackEntry?.destination?.route }

    Scaffold(
        bottomBar = {
            Column {
                // Placing the mini player inside bottomBar makes the Scaffold padding cover its
                // height and the tab bar's, so NavHost content is not hidden under either.
                MiniPlayer(viewModel, onExpand = { showNowPlayingFull.value = true })
                NavigationBar {
                    // Tabs appear in the enum's declaration order.
                    DashboardTab.entries.forEach { tab ->
                        NavigationBarItem(
                            selected = tab == currentTab,
                            onClick = { navigateToDashboardTab(tab, currentTab, navController) },
                            icon = { Icon(tab.icon, contentDescription = null) },
                            label = { Text(tab.label) }
                        )
                    }
                }
            }
        }
    ) { padding ->
        NavHost(navController = navController, startDestination = DashboardTab.HOME.route, modifier = Modifier.padding(padding)) {
            // These route strings must equal DashboardTab.route, the lowercased enum name: HOME
            // gives "home", and the start destination and tab taps use that value.
            composable("home") { HomeScreen(viewModel, navController) }
            composable("library") { LibraryScreen(viewModel, navController, librarySelectedTab) }
            composable("search") { SearchScreen(viewModel) }
            composable("settings") { SettingsScreen(viewModel, navController) }
            // Dismissing the equalizer pops it off the back stack and returns to the route that
            // opened it.
            composable("equalizer") { DspStudioContainer(viewModel, onDismiss = { navController.popBackStack() }) }
            // The same literal is passed as both the type and the category name.
            composable("favorites_detail") { CategoryDetailScreen("favorites", "favorites", viewModel, navController) }
            composable("recently_played") { CategoryDetailScreen("recently_played", "recently_played", viewModel, navController) }
            // "now_playing" and "player" show the same screen as a routed page. Collapsing pops
            // the stack, unlike the overlay below, which only clears a flag.
            composable("now_playing") { NowPlayingScreen(viewModel, onCollapse = { navController.popBackStack() }) }
            composable("player") { NowPlayingScreen(viewModel, onCollapse = { navController.popBackStack() }) }
            // Both arguments are declared as strings. If one is missing, orEmpty passes an empty
            // string rather than null to CategoryDetailScreen.
            composable(
                "category_detail/{type}/{categoryName}",
                arguments = listOf(navArgument("type") { type = NavType.StringType }, navArgument("categoryName") { type = NavType.StringType })
            ) { entry ->
                CategoryDetailScreen(entry.arguments?.getString("type").orEmpty(), entry.arguments?.getString("categoryName").orEmpty(), viewModel, navController)
            }
            composable("history") { HistoryScreen(viewModel, navController) }
            composable("folders") { FolderBrowserScreen(viewModel, navController) }
            composable("hidden_songs") { HiddenSongsScreen(viewModel, navController) }
            composable("notifications") { NotificationHistoryScreen(viewModel, navController) }
        }
    }

    // Composed after the Scaffold and filling the screen, so it covers the tabs and mini player.
    // While it is shown, this BackHandler is registered after the NavHost's, so Back closes the
    // overlay instead of popping a route.
    if (showNowPlayingFull.value) {
        BackHandler { showNowPlayingFull.value = false }
        Surface(modifier = Modifier.fillMaxSize()) {
            NowPlayingScreen(viewModel, onCollapse = { showNowPlayingFull.value = false })
        }
    }

    // Dismissing only clears the local flag; showBoosterFromVolume in the view model is not
    // changed here.
    if (showBoosterSheetGlobal.value) {
        SoundBoosterSheet(viewModel) { showBoosterSheetGlobal.value = false }
    }
}

/**
 * The lowercased name, for example SETTINGS gives "settings"; NavHost routes and currentTab
 * matching both depend on this.
 */
private val DashboardTab.route: String get() = name.lowercase()

/**
 * Lowercases the name, then capitalises the first letter: LIBRARY becomes "Library".
 */
private val DashboardTab.label: String get() = name.lowercase().replaceFirstChar { it.uppercase() }

/**
 * The when has no else, so the compiler requires an icon for each enum entry. A new tab will not
 * compile until it gets one here.
 */
private val DashboardTab.icon: ImageVector
    get() = when (this) {
        DashboardTab.HOME -> Icons.Filled.Home
        DashboardTab.LIBRARY -> Icons.Filled.LibraryMusic
        DashboardTab.SEARCH -> Icons.Filled.Search
        DashboardTab.SETTINGS -> Icons.Filled.Settings
    }

/**
 * A tab already shown stays as it is; another one opens the way the start route does.
 */
private fun navigateToDashboardTab(tab: DashboardTab, currentTab: DashboardTab?, navController: NavHostController) {
    // Tapping the selected tab does nothing, so it never pushes a second copy of the same route.
    if (tab == currentTab) return
    // configureNavOptions gets the controller and the options builder, so it sets how this
    // navigation treats the back stack.
    navController.navigate(tab.route) { configureNavOptions(navController, this) }
}

/**
 * What a route shows until its screen is written: the screen's title.
 */
@Composable
private fun RouteTitle(title: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(title, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
    }
}

/**
 * The current song with its progress, play/pause and next; a tap opens the full player. Hidden
 * while nothing is loaded.
 */
@Composable
private fun MiniPlayer(viewModel: MusicPlayerViewModel, onExpand: () -> Unit) {
    // All four flows are collected before the null check, so the set of state reads stays the same
    // on every composition.
    val song by viewModel.currentSong.collectAsState()
    val isPlaying by viewModel.isPlaying.collectAsState()
    val position by viewModel.currentPosition.collectAsState()
    val duration by viewModel.duration.collectAsState()
    // With no current song the composable returns before emitting anything, and the bottom bar
    // shrinks to just the tab bar.
    val current = song ?: return
    Surface(tonalElevation = 4.dp, modifier = Modifier.fillMaxWidth().clickable(onClick = onExpand)) {
        Column {
            LinearProgressIndicator(
                progress = { if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f },
                modifier = Modifier.fillMaxWidth()
            )
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 8.dp, top = 6.dp, bottom = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The weight gives the text column the width the buttons leave over. Long titles
                // and artists then ellipsize on one line instead of pushing the buttons off the
                // row.
                Column(modifier = Modifier.weight(1f)) {
                    // Shows titleToShow, not a raw title field, so the mini player shows the same
                    // name that the song's own titleToShow gives.
                    Text(current.titleToShow, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // A fixed white at 60% alpha, not a theme color, so it assumes a dark surface.
                    Text(current.artist, color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                // A tap on a button is consumed by the button, so it does not also trigger the
                // surface's expand click. The icon and its description follow isPlaying, switching
                // after the flow updates.
                IconButton(onClick = { viewModel.playPause() }) {
                    Icon(if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow, contentDescription = if (isPlaying) "Pause" else "Play")
                }
                IconButton(onClick = { viewModel.next() }) {
                    Icon(Icons.Filled.SkipNext, contentDescription = "Next")
                }
            }
        }
    }
}
