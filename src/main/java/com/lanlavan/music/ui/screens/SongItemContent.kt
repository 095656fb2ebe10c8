/*
 * Renders one song row of a lazy list and is itself a function of item scope, index, composer and
 * change bits. It first checks whether the row can be skipped. It then reads the song at the index
 * and works out whether that song is current, playing or selected. It builds a box around
 * SongListItem and, in reorder mode, adds a drag handle. Each row action (play, queue, share, tag
 * edit, delete, rename, favorite, selection, navigation) is an object cached through the composer
 * and rebuilt only when its own inputs report a change. Screen state arrives as the holders passed
 * to the constructor.
 */
package com.lanlavan.music.ui.screens

import Q.y0_2
import T.W0_2
import T.c0_2
import T.d_2
import android.content.Context
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel
import f0.b_2
import y0.y

/**
 * The holders and lists are shared with the screen. Row actions receive the ones they need, and
 * this class only reads currentSong, isPlaying, isReorderMode, isMultiSelectActive and
 * selectedSongs.
 */
class SongItemContent(private val items: List<Song>, private val viewModel: MusicPlayerViewModel, private val categoryName: String, private val playlistSongsList: d0.p_2<Song>, private val currentSong: W0_2<Song?>, private val isReorderMode: c0_2<Boolean>, private val filteredAndSortedSongs: List<Song>, private val type: String, private val context: Context, private val selectedSongs: d0.p_2<Song>, private val navController: V1.m_2, private val textColor: Long, private val showAddToPlaylistDialog: c0_2<Song?>, private val shareSong: (Context, Song) -> Unit, private val showTagEditorDialogSong: c0_2<Song?>, private val songToDelete: c0_2<Song?>, private val showRenameDialogSong: c0_2<Song?>, private val isPlaying: W0_2<Boolean>, private val isMultiSelectActive: c0_2<Boolean>) : (B.c_2, Int, T.n_2, Int) -> Unit {

    override fun invoke(itemScope: B.c_2, index: Int, composer: T.n_2, changed: Int) {
        var dirty: Int
        // When the caller left the 6 bits unset, bit 4 or 2 records the result of g(itemScope);
        // otherwise changed is copied as is.
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as T.r_2).g(itemScope)) 4 else 2)
        } else {
            dirty = changed
        }
        // The index gets the same treatment in bits 32 or 16. If changed already carries 0x30
        // bits, they stay in dirty untouched.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as T.r_2).e(index)) 32 else 16)
        }
        // Example: g(itemScope) false gives 2, e(index) false gives 16, and the 128 bit from
        // changed brings the total to 146, so a skip is possible. A 4 or 32 bit, or a missing 128
        // bit, keeps the body running.
        if ((dirty and 0x93) == 146) {
            val skippingComposer = composer as T.r_2
            // The skip also needs F() to be true. Then U() runs and nothing in the row is rebuilt.
            if (skippingComposer.F()) {
                skippingComposer.U()
                return
            }
        }
        // Throws if index is outside items, so the index must come from a list sized to items.
        val s: Song = items[index]
        val composerImpl = composer as T.r_2
        composerImpl.Z(-145408557)
        val playingSong = `CategoryDetailScreen$lambda$20`(currentSong)
        // The match is by id, not by identity, so a different Song object with the same id still
        // counts as current.
        val isCurrent = playingSong?.id == s.id
        val modifierCompanion = f0.n_2.b
        var dragModifier: f0.q_2 = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
        val reorderMode = `CategoryDetailScreen$lambda$61`(isReorderMode)
        val empty = T.m_2.a
        // Only in reorder mode is a DragSongHandler cached and attached to the modifier through
        // y.a together with the index. Otherwise dragModifier keeps its base value.
        if (reorderMode) {
            composerImpl.Z(-145257464)
            val argsChanged = composerImpl.i(viewModel) or composerImpl.g(categoryName) or composerImpl.g(playlistSongsList)
            // Example: dirty and 0x70 equal to 32 makes the second test true, forcing a rebuild.
            // Equal to 16, it gives 16 xor 48 = 32, which is not above 32, so only argsChanged can
            // force a rebuild. The e(index) check runs only when the 0x40 bit is set.
            val shouldRecreate = ((((dirty and 0x70) xor 0x30) > 32 && composerImpl.e(index)) || (dirty and 0x30) == 32) or argsChanged
            var dragHandler = composerImpl.P()
            // A new handler is made when any check is true or the stored value is the empty
            // marker, and it is passed to j0 so later passes reuse it.
            if (shouldRecreate || dragHandler === empty) {
                dragHandler = DragSongHandler(viewModel, categoryName, playlistSongsList, index, null)
                composerImpl.j0(dragHandler)
            }
            @Suppress("UNCHECKED_CAST")
            dragModifier = y.a(dragModifier, index, dragHandler as Function2<Any?, Any?, Any?>)
        } else {
            composerImpl.Z(-172614437)
        }
        // This follows both branches, so exactly one Z call is matched whichever branch ran.
        composerImpl.r(false)

        // Box wrapping the song row
        val measurePolicy = A.q_2.e(b_2.a, false)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val materializedModifier = f0.a_2.d(composerImpl, dragModifier)
        val nodeFactory = E0.i_2.b
        // When a is not a T.e_2, d_2.L() runs before any node work.
        if (composerImpl.a !is T.e_2<*>) {
            d_2.L()
        }
        composerImpl.d0()
        // O selects between m(nodeFactory) and m0() for the box node.
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.m0()
        }
        d_2.Y(composerImpl, E0.i_2.e, measurePolicy)
        d_2.Y(composerImpl, E0.i_2.d, localMap)
        val setCompositeKeyHash = E0.i_2.f
        // The hash step runs when O is set or the value from P() differs from compositeKeyHash.
        if (composerImpl.O || composerImpl.P() != compositeKeyHash) {
            h1.e_2.m(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        d_2.Y(composerImpl, E0.i_2.c, materializedModifier)
        val boxScope = androidx.compose.foundation.layout.b_2.a

        // Playing within the filtered list depends on five inputs, while PlaySong below depends
        // only on viewModel and s.
        val playChanged = composerImpl.i(viewModel) or composerImpl.g(s) or composerImpl.i(filteredAndSortedSongs) or composerImpl.g(type) or composerImpl.g(categoryName)
        var playFilteredSongs = composerImpl.P()
        if (playChanged || playFilteredSongs === empty) {
            playFilteredSongs = PlayFilteredSongs(viewModel, s, filteredAndSortedSongs, type, categoryName)
            composerImpl.j0(playFilteredSongs)
        }
        val playSongChanged = composerImpl.i(viewModel) or composerImpl.g(s)
        var playSong = composerImpl.P()
        if (playSongChanged || playSong === empty) {
            playSong = PlaySong(viewModel, s)
            composerImpl.j0(playSong)
        }
        // The dialog-opening actions here and below are keyed only on s.
        val addToPlaylistChanged = composerImpl.g(s)
        var showAddToPlaylist = composerImpl.P()
        if (addToPlaylistChanged || showAddToPlaylist === empty) {
            showAddToPlaylist = ShowAddToPlaylist(s, showAddToPlaylistDialog)
            composerImpl.j0(showAddToPlaylist)
        }
        val queueChanged = composerImpl.i(viewModel) or composerImpl.g(s)
        var queueSong = composerImpl.P()
        if (queueChanged || queueSong === empty) {
            queueSong = QueueSong(viewModel, s)
            composerImpl.j0(queueSong)
        }
        val addToQueueChanged = composerImpl.i(viewModel) or composerImpl.g(s)
        var addSongToQueue = composerImpl.P()
        if (addToQueueChanged || addSongToQueue === empty) {
            addSongToQueue = AddSongToQueue(viewModel, s)
            composerImpl.j0(addSongToQueue)
        }
        // Sharing is keyed on context and s; shareSong is captured at build time.
        val shareChanged = composerImpl.i(context) or composerImpl.g(s)
        var shareSongAction = composerImpl.P()
        if (shareChanged || shareSongAction === empty) {
            shareSongAction = ShareSongAction(shareSong, context, s)
            composerImpl.j0(shareSongAction)
        }
        val tagEditorChanged = composerImpl.g(s)
        var showTagEditor = composerImpl.P()
        if (tagEditorChanged || showTagEditor === empty) {
            showTagEditor = ShowTagEditor(s, showTagEditorDialogSong)
            composerImpl.j0(showTagEditor)
        }
        val metadataChanged = composerImpl.i(viewModel) or composerImpl.g(s)
        var editSongMetadata = composerImpl.P()
        if (metadataChanged || editSongMetadata === empty) {
            editSongMetadata = EditSongMetadata(viewModel, s)
            composerImpl.j0(editSongMetadata)
        }
        val deleteChanged = composerImpl.g(s)
        var confirmDelete = composerImpl.P()
        if (deleteChanged || confirmDelete === empty) {
            confirmDelete = ConfirmDelete(s, songToDelete)
            composerImpl.j0(confirmDelete)
        }
        val renameChanged = composerImpl.g(s)
        var showRename = composerImpl.P()
        if (renameChanged || showRename === empty) {
            showRename = ShowRename(s, showRenameDialogSong)
            composerImpl.j0(showRename)
        }
        val favoriteChanged = composerImpl.i(viewModel) or composerImpl.g(s)
        var toggleFavorite = composerImpl.P()
        if (favoriteChanged || toggleFavorite === empty) {
            toggleFavorite = ToggleFavorite(viewModel, s)
            composerImpl.j0(toggleFavorite)
        }
        // The && means isPlaying is read only for the current row.
        val isCurrentPlaying = isCurrent && `CategoryDetailScreen$lambda$21`(isPlaying)
        val multiSelectActive = `CategoryDetailScreen$lambda$44`(isMultiSelectActive)
        // This is computed fresh on each pass with contains, so it tracks selectedSongs without
        // caching.
        val isSelected = selectedSongs.contains(s)
        val selectionChanged = composerImpl.g(s)
        var toggleSelection = composerImpl.P()
        if (selectionChanged || toggleSelection === empty) {
            toggleSelection = ToggleSelection(selectedSongs, s)
            composerImpl.j0(toggleSelection)
        }
        val multiSelectChanged = composerImpl.g(s)
        var startMultiSelect = composerImpl.P()
        if (multiSelectChanged || startMultiSelect === empty) {
            startMultiSelect = StartMultiSelect(selectedSongs, s, isMultiSelectActive)
            composerImpl.j0(startMultiSelect)
        }
        // Keyed only on navController, so the same object serves the row whatever its song.
        val navigationChanged = composerImpl.i(navController)
        var openNavigation = composerImpl.P()
        if (navigationChanged || openNavigation === empty) {
            openNavigation = OpenNavigation(navController)
            composerImpl.j0(openNavigation)
        }
        // The cached actions and flags go to SongListItem in a fixed positional order, and
        // swapping two of them silently swaps the row's menu actions.
        @Suppress("UNCHECKED_CAST")
        SongListItem(s, playFilteredSongs as () -> Unit, playSong as () -> Unit, showAddToPlaylist as () -> Unit, queueSong as () -> Unit, addSongToQueue as () -> Unit, shareSongAction as () -> Unit, showTagEditor as () -> Unit, editSongMetadata as () -> Unit, confirmDelete as () -> Unit, showRename as () -> Unit, toggleFavorite as () -> Unit, isCurrent, isCurrentPlaying, multiSelectActive, isSelected, toggleSelection as () -> Unit, startMultiSelect as () -> Unit, openNavigation as () -> Unit, null, composerImpl, 0, 0, 524288)

        // drag handle shown while reordering
        if (`CategoryDetailScreen$lambda$61`(isReorderMode)) {
            // This reads the isReorderMode holder again rather than reusing reorderMode.
            composerImpl.Z(898277076)
            var menuIcon = G2.d_2.c
            // The icon is built at most once, stored in G2.d_2.c, and reused by every later row
            // and pass.
            if (menuIcon == null) {
                val iconBuilder = s0.e_2("Filled.Menu", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = s0.G_2.a
                val fill = m0.X_2(m0.u_2.b)
                val pathBuilder = N1.m_2(6, 0.toByte())
                pathBuilder.n(3.0f, 18.0f)
                pathBuilder.k(18.0f)
                pathBuilder.r(-2.0f)
                pathBuilder.l(3.0f, 16.0f)
                pathBuilder.r(2.0f)
                pathBuilder.d()
                pathBuilder.n(3.0f, 13.0f)
                pathBuilder.k(18.0f)
                pathBuilder.r(-2.0f)
                pathBuilder.l(3.0f, 11.0f)
                pathBuilder.r(2.0f)
                pathBuilder.d()
                pathBuilder.n(3.0f, 6.0f)
                pathBuilder.r(2.0f)
                pathBuilder.k(18.0f)
                pathBuilder.l(21.0f, 6.0f)
                pathBuilder.l(3.0f, 6.0f)
                pathBuilder.d()
                s0.e_2.a(iconBuilder, pathBuilder.b, fill)
                menuIcon = iconBuilder.b()
                G2.d_2.c = menuIcon
            }
            // The tint is derived from textColor with 0.5f.
            val handleTint = m0.u_2.c(0.5f, textColor)
            // The icon is placed within the box through boxScope.a with b_2.f, gets end padding of
            // 64 and size 24, and carries "Drag handle" as its content description.
            y0_2.b(menuIcon, "Drag handle", androidx.compose.foundation.layout.c_2.m(androidx.compose.foundation.layout.a_2.m(boxScope.a(modifierCompanion, b_2.f), 0.0f, 0.0f, 64, 0.0f, 11), 24), handleTint, composerImpl, 48, 0)
        } else {
            composerImpl.Z(867195329)
        }
        // This matches the Z of the branch above; the next two calls close the box node and the
        // outer group in reverse of their opening order.
        composerImpl.r(false)
        composerImpl.r(true)
        composerImpl.r(false)
    }
}
