package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Song
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * Item body for a folder list. items[index] must be a String and every entry of songs a Song.
 */
class LibraryFolderItemContent(
    private val items: List<*>,
    private val songs: List<*>,
    private val cardBg: Long,
    private val isLight: Boolean,
    private val onFolderClick: T6.k_2,
    private val cardBorder: v.u_2,
    private val textColor: Long,
    private val subTextColor: Long
) : Lambda<Any?>(4), T6.p_2 {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as C.l_2, (index as Number).toInt(), composer as T.n_2, (changed as Number).toInt())
        return F6.C_2.a
    }

    fun invoke(scope: C.l_2, index: Int, composer: T.n_2, changed: Int) {
        val dirty = if ((changed and 6) == 0) {
            changed or (if ((composer as T.r_2).g(scope)) 4 else 2)
        } else {
            changed
        }
        // Skip when scope and index are unchanged and the composer allows skipping
        if (((if ((changed and 0x30) == 0) dirty or (if ((composer as T.r_2).e(index)) 32 else 16) else dirty) and 0x93) == 146) {
            val skipComposer = composer as T.r_2
            if (skipComposer.F()) {
                skipComposer.U()
                return
            }
        }
        val folder = items[index] as String
        val composerImpl = composer as T.r_2
        composerImpl.Z(-386109122)
        // The folder's songs are filtered again only when songs or folder changed, or when nothing
        // is stored yet.
        val invalidSongs = composerImpl.g(songs) or composerImpl.g(folder)
        var remembered = composerImpl.P()
        val empty = T.m_2.a
        if (invalidSongs || remembered === empty) {
            // This compares the exact parent path, so "/m/a" holds "/m/a/x.mp3" but not
            // "/m/a/b/y.mp3". A path with no parent gives null and never matches.
            remembered = songs.filter { File((it as Song).path).getParent() == folder }
            composerImpl.j0(remembered)
        }
        val folderSongs = remembered as List<*>
        val shape: G.d_2 = G.e_2.a(16)
        val colors: Q.L_2 = Q.J0_2.i(cardBg, composerImpl, 0)
        val elevation: Q.M = Q.J0_2.j(if (isLight) 4f else 0f, 62)
        val fillWidth: f0.q_2 = androidx.compose.foundation.layout.c_2.e(f0.n_2.b, 1.0f)
        // This second remembered value is read after the song list, so the two slots are always
        // taken in this order.
        val invalidClick = composerImpl.g(onFolderClick) or composerImpl.g(folder)
        var onClick = composerImpl.P()
        if (invalidClick || onClick === empty) {
            onClick = LibraryFolderClick(onFolderClick, folder)
            composerImpl.j0(onClick)
        }
        Q.J0_2.c(
            androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.a_2.g(fillWidth, false, null, onClick as T6.a_2, 7),
                "folder_card_" + File(folder).getName()
            ),
            shape,
            colors,
            elevation,
            cardBorder,
            b0.g_2.b(-1545850489, LibraryFolderItemText(folder, textColor, folderSongs, subTextColor), composerImpl),
            composerImpl,
            196608,
            0
        )
        composerImpl.r(false)
    }
}
