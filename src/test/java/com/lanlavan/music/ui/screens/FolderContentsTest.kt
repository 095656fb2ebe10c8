/*
 * Checks folderContents on four paths, where /m/rockabilly shares a prefix with /m/rock. Opening
 * /m/rock must give its one direct song, its one subfolder live and two songs in all, with nothing
 * from rockabilly; with null, only the two top folders are listed.
 */
package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FolderContentsTest {
    /**
     * Each fake song uses its path as its id, its title and its file path.
     */
    private fun song(path: String) = Song(path, path, "", "", 0L, path)

    @Test
    fun aFolderHoldsItsOwnSubfoldersButNotASiblingWithTheSamePrefix() {
        val songs = listOf("/m/rock/a.wav", "/m/rock/live/b.wav", "/m/rockabilly/c.wav", "/m/rockabilly/old/d.wav").map(::song)
        val rock = folderContents(songs, "/m/rock")
        assertEquals(listOf("/m/rock/a.wav"), rock.directSongs.map { it.path })
        assertEquals(listOf("/m/rock/live"), rock.subDirs)
        assertEquals(2, rock.recursiveSongs.size)
        // With no folder open, the top folders are listed, not the folders inside them.
        assertEquals(listOf("/m/rock", "/m/rockabilly"), folderContents(songs, null).subDirs)
    }
}
