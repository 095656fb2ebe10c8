/*
 * Implements a two-argument function whose body is chosen by `kind`, fixed per instance. Kinds
 * 0–14 treat the arguments as a `Composer` and an `Int` and call a content builder; kinds 15–23
 * forward context/song or index/line pairs to screen actions. The remaining kinds are small inline
 * bodies or coroutine-context folds.
 */
package com.lanlavan.music.ui.screens

import android.content.Context
import androidx.compose.runtime.Composer
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.player.LyricLine
import com.lanlavan.music.player.lyrics.SyncedLine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Shared two-argument lambda; kind selects which body runs
class DispatchingFunction(val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Each branch casts its arguments, so a mismatched pair for the chosen kind throws
     * `ClassCastException`.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when(kind) {
        0 -> buildLeadingIcon(p1 as Composer, p2 as Int)
        1 -> buildViewFileInfoLabel(p1 as Composer, p2 as Int)
        2 -> buildTrailingIcon(p1 as Composer, p2 as Int)
        3 -> buildCloseText(p1 as Composer, p2 as Int)
        4 -> buildRemoveFromPlaylistButton(p1 as Composer, p2 as Int)
        5 -> buildArtistLabel(p1 as Composer, p2 as Int)
        6 -> buildDescriptionField(p1 as Composer, p2 as Int)
        7 -> buildEmptySlot(p1 as Composer, p2 as Int)
        8 -> buildAddToPlaylistLabel(p1 as Composer, p2 as Int)
        9 -> buildAlbumLabel(p1 as Composer, p2 as Int)
        10 -> buildGenreLabel(p1 as Composer, p2 as Int)
        11 -> buildYearLabel(p1 as Composer, p2 as Int)
        12 -> buildTrackNumberLabel(p1 as Composer, p2 as Int)
        13 -> collapsePlayerButtonContent(p1 as Composer, p2 as Int)
        14 -> removeButtonContent(p1 as Composer, p2 as Int)
        15 -> shareSong(p1 as Context, p2 as Song)
        16 -> shareHistorySong(p1 as Context, p2 as Song)
        17 -> copyLyricsText(p1 as String, p2 as String)
        18 -> seekToLyricLine(p1 as Int?, p2 as SyncedLine)
        19 -> shareLyricsText(p1 as String, p2 as String)
        20 -> onSongAction(p1 as Context, p2 as Song)
        21 -> lyricLineClick(p1 as Int?, p2 as LyricLine)
        22 -> queueItemKey(p1 as Int?, p2 as Song)
        23 -> pageIndexMarker(p1 as Int?, p2 as Int?)
        // The second argument is ignored here.
        24 -> p1 as Boolean
        // `CoroutineContext.plus` replaces any existing element that has the same key as the added
        // one.
        25 -> ((p1 as CoroutineContext).plus(p2 as CoroutineContext.Element))
        26 -> ((p1 as CoroutineContext).plus(p2 as CoroutineContext.Element))
        27 -> (p1 == p2)
        28 -> (p1 as Int) + 1
        else -> if (p2 is ThreadContextElement<*>) {
            // A non-`Int` accumulator counts as 1, so `null` followed by an element gives 2.
            val acc = (p1 as? Int) ?: 1
            // A zero accumulator yields the element itself; for example, 0 gives `p2`, while 3
            // gives 4.
            if (acc == 0) p2 else acc + 1
        } else p1
    }
}
