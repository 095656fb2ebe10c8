package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.bumptech.glide.d_2
import com.lanlavan.music.admob.AdMobConfig
import com.lanlavan.music.admob.AdMobNative

/**
 * Top-level vals are built once, so every call site shares one lambda instance. The RowScope
 * receiver matches the content slot of Material 3 buttons.
 */
internal val createPlaylistConfirmLabel: @Composable RowScope.() -> Unit = { Text("Create") }

/**
 * Each Cancel label is a separate val, so editing one leaves the other dialogs unchanged.
 */
internal val createPlaylistCancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val createPlaylistTitle: @Composable () -> Unit = { Text("Create New Playlist", fontWeight = S0.l_2.f) }

internal val playlistNameLabel: @Composable () -> Unit = { Text("Playlist Name") }

internal val playlistDescriptionLabel: @Composable () -> Unit = { Text("Description (Optional)") }

internal val emptyComposable: @Composable () -> Unit = { }

internal val addToPlaylistCloseLabel: @Composable RowScope.() -> Unit = { Text("Close") }

internal val addToPlaylistTitle: @Composable () -> Unit = { Text("Add to Playlist", fontWeight = S0.l_2.f) }

internal val editMetadataSaveLabel: @Composable RowScope.() -> Unit = { Text("Save") }

internal val editMetadataCancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val editMetadataTitle: @Composable () -> Unit = { Text("Edit Metadata", fontWeight = S0.l_2.f) }

internal val titleFieldLabel: @Composable () -> Unit = { Text("Title") }

internal val artistFieldLabel: @Composable () -> Unit = { Text("Artist") }

internal val albumFieldLabel: @Composable () -> Unit = { Text("Album") }

internal val genreFieldLabel: @Composable () -> Unit = { Text("Genre") }

internal val yearFieldLabel: @Composable () -> Unit = { Text("Year") }

internal val trackNumberFieldLabel: @Composable () -> Unit = { Text("Track Number") }

internal val renameConfirmLabel: @Composable RowScope.() -> Unit = { Text("Rename") }

internal val renameCancelLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val renameSongTitle: @Composable () -> Unit = { Text("Rename Song", fontWeight = S0.l_2.f) }

internal val songTitleFieldLabel: @Composable () -> Unit = { Text("Song Title") }

/**
 * The LazyItemScope receiver lets this be passed directly as the content of a lazy list item.
 */
internal val listSpacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(c_2.g(Modifier, 30f)) }

internal val emptySlotContent: @Composable () -> Unit = { }

/**
 * The ad unit id is read when this item composes, so it always comes from
 * AdMobConfig.libraryNativeId.
 */
internal val libraryNativeAdItem: @Composable LazyItemScope.() -> Unit = { AdMobNative(AdMobConfig.libraryNativeId) }

internal val playNextMenuText: @Composable () -> Unit = { Text("Play Next", color = m0.u_2.e) }

/**
 * A null content description makes accessibility services skip the icon, so any spoken label has
 * to come from the text it is shown with.
 */
internal val playNextMenuIcon: @Composable () -> Unit = { Icon(android.support.v4.media.session.b_2.e0(), contentDescription = null, tint = m0.u_2.e) }

internal val addToQueueMenuText: @Composable () -> Unit = { Text("Add to Queue", color = m0.u_2.e) }

internal val addToQueueMenuIcon: @Composable () -> Unit = { Icon(com.bumptech.glide.f_2.Y(), contentDescription = null, tint = m0.u_2.e) }

internal val favoriteMenuText: @Composable () -> Unit = { Text("Favorite / Unfavorite", color = m0.u_2.e) }

internal val addToPlaylistMenuText: @Composable () -> Unit = { Text("Add to Playlist", color = m0.u_2.e) }

internal val addToPlaylistMenuIcon: @Composable () -> Unit = { Icon(d_2.N(), contentDescription = null, tint = m0.u_2.e) }

internal val shareTrackMenuText: @Composable () -> Unit = { Text("Share Track", color = m0.u_2.e) }

internal val shareTrackMenuIcon: @Composable () -> Unit = { Icon(Icons.Filled.Share, contentDescription = null, tint = m0.u_2.e) }

internal val renameMenuText: @Composable () -> Unit = { Text("Rename", color = m0.u_2.e) }

internal val renameMenuIcon: @Composable () -> Unit = { Icon(Icons.Filled.Edit, contentDescription = null, tint = m0.u_2.e) }

internal val resetNameMenuText: @Composable () -> Unit = { Text("Reset to Original Name", color = m0.u_2.e) }

internal val resetNameMenuIcon: @Composable () -> Unit = { Icon(u2.a_2.B(), contentDescription = null, tint = m0.u_2.e) }

internal val hideTrackMenuText: @Composable () -> Unit = { Text("Hide Track", color = m0.u_2.e) }

internal val hideTrackMenuIcon: @Composable () -> Unit = { Icon(y4.a_2.v(), contentDescription = null, tint = m0.u_2.e) }

/**
 * Delete uses m0.u_2.f where every other menu entry uses m0.u_2.e. Keep this text and its icon on
 * the same member.
 */
internal val deleteMenuText: @Composable () -> Unit = { Text("Delete Permanently", color = m0.u_2.f) }

internal val deleteMenuIcon: @Composable () -> Unit = { Icon(G6.q_2.w(), contentDescription = null, tint = m0.u_2.f) }

internal val fileInfoMenuText: @Composable () -> Unit = { Text("View File Info", color = m0.u_2.e) }

internal val fileInfoMenuIcon: @Composable () -> Unit = { Icon(G6.q_2.A(), contentDescription = null, tint = m0.u_2.e) }

internal val closeMenuText: @Composable () -> Unit = { Text("Close", color = m0.u_2.e) }

/**
 * The cast throws at composition if the current value is not a Q.V_2. Unlike the menu icons, this
 * one has its own content description because no text lambda sits beside it here.
 */
internal val removeFromPlaylistIcon: @Composable () -> Unit = { Icon(G6.q_2.w(), contentDescription = "Remove from Playlist", tint = (Q.X_2.a.current as Q.V_2).w) }

/**
 * These four labels share 11.sp and one weight, so change them together to keep them matching.
 */
internal val simulateDisconnectButtonLabel: @Composable RowScope.() -> Unit = { Text("Simulate Bluetooth Disconnect", fontSize = 11.sp, fontWeight = S0.l_2.f) }

internal val clearImageCacheButtonLabel: @Composable RowScope.() -> Unit = { Text("Clear Local Image Cache", fontSize = 11.sp, fontWeight = S0.l_2.f) }

internal val copyTokenButtonLabel: @Composable RowScope.() -> Unit = { Text("Copy Token", fontSize = 11.sp, fontWeight = S0.l_2.f) }

internal val refreshTokenButtonLabel: @Composable RowScope.() -> Unit = { Text("Refresh Token", fontSize = 11.sp, fontWeight = S0.l_2.f) }
