package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song

// ─── Data classes ─────────────────────────────────────────────────────────────

data class FolderContents(
    val directSongs: List<Song>,        // files directly in this folder
    val subDirs: List<String>,          // immediate subdirectory names
    val recursiveSongs: List<Song>      // all files in this folder + descendants
)
