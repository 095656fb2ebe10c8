/*
 * Plays one song through a stored callback when invoked; the secondary constructor builds a
 * callback that plays within a folder's filtered list.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.runtime.MutableState

import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class PlaySongAction(
    val onPlaySong: (Song) -> Unit,
    val song: Song
) : () -> Unit {
    constructor(
        viewModel: MusicPlayerViewModel,
        song: Song,
        filteredSongs: List<Song>,
        currentFolderPathDelegate: MutableState<String?>
    ) : this({
        // The folder state is read at invoke time, so the current path is used; a null path
        // becomes an empty string.
        viewModel.playSong(it, filteredSongs, "FOLDER", currentFolderPathDelegate.value.orEmpty())
    }, song)

    override fun invoke() {
        onPlaySong(song)
        return
    }
}
