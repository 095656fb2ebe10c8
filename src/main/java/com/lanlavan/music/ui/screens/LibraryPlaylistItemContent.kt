package com.lanlavan.music.ui.screens

import com.lanlavan.music.data.model.Playlist
import kotlin.jvm.internal.Lambda

/**
 * Item body for a playlist list. items[index] must be a Playlist, or the cast throws
 * ClassCastException.
 */
class LibraryPlaylistItemContent(
    private val items: List<*>,
    private val cardBg: Long,
    private val isLight: Boolean,
    private val onPlaylistClick: T6.k_2,
    private val cardBorder: v.u_2,
    private val textColor: Long,
    private val subTextColor: Long
) : Lambda<Any?>(4), T6.p_2 {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as C.l_2, (index as Number).toInt(), composer as T.n_2, (changed as Number).toInt())
        return F6.C_2.a
    }

    fun invoke(scope: C.l_2, index: Int, composer: T.n_2, changed: Int) {
        // When the low bits (mask 6) of changed are unset, 4 records that scope changed and 2 that
        // it did not.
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
        // An index outside items throws IndexOutOfBoundsException before any group is opened.
        val playlist = items[index] as Playlist
        val composerImpl = composer as T.r_2
        composerImpl.Z(1384079362)
        val shape: G.d_2 = G.e_2.a(16)
        val colors: Q.L_2 = Q.J0_2.i(cardBg, composerImpl, 0)
        val elevation: Q.M = Q.J0_2.j(if (isLight) 4f else 0f, 62)
        val fillWidth: f0.q_2 = androidx.compose.foundation.layout.c_2.e(f0.n_2.b, 1.0f)
        // The click lambda is rebuilt only when onPlaylistClick or playlist changed, or when the
        // slot still holds T.m_2.a.
        val invalid = composerImpl.g(onPlaylistClick) or composerImpl.g(playlist)
        var onClick = composerImpl.P()
        if (invalid || onClick === T.m_2.a) {
            onClick = LibraryPlaylistClick(onPlaylistClick, playlist)
            composerImpl.j0(onClick)
        }
        Q.J0_2.c(
            androidx.compose.ui.platform.a_2.a(
                androidx.compose.foundation.a_2.g(fillWidth, false, null, onClick as T6.a_2, 7),
                "playlist_card_" + playlist.id
            ),
            shape,
            colors,
            elevation,
            cardBorder,
            b0.g_2.b(-1732732769, LibraryPlaylistItemText(playlist, textColor, subTextColor), composerImpl),
            composerImpl,
            196608,
            0
        )
        composerImpl.r(false)
    }
}
