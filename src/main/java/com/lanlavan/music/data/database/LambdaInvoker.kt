/*
 * Builds one function object whose invoke picks a fixed action by kind and casts owner, argument
 * and the call's parameter to the types that action needs. Kinds 0 to 2 pass a SQLiteConnection to
 * the companion insert helpers of the two DAO classes. Kinds 3 and 4 forward all three values to
 * other functions.
 */
package com.lanlavan.music.data.database

import T.W0_2
import androidx.sqlite.SQLiteConnection
import com.lanlavan.music.data.model.PlaybackHistory
import com.lanlavan.music.data.model.RomanizedLyricCache
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.ui.dspstudio.drawSoundstageCanvas
import com.lanlavan.music.widget.playlist.PlaylistWidgetConfigActivity

@Suppress("UNCHECKED_CAST")
public class LambdaInvoker(
  public val owner: Any?,
  public val argument: Any?,
  public val kind: Int,
) : (Any?) -> Any? {
  public override operator fun invoke(p1: Any?): Any? {
    // If kind does not match the objects supplied, the cast throws. Any kind above 6 or below 0
    // calls owner as a function (skipped when null) and then argument, both with p1.
    when (kind) {
      0 -> return RomanizedLyricDao_Impl.runInsertCache(owner as RomanizedLyricDao_Impl, argument as
          RomanizedLyricCache, p1 as SQLiteConnection)
      1 -> return SongDao_Impl.runInsertPlaybackHistory(owner as SongDao_Impl, argument as
          PlaybackHistory, p1 as SQLiteConnection)
      2 -> return SongDao_Impl.runInsertSongs(owner as SongDao_Impl, argument as List<Song>, p1 as
          SQLiteConnection)
      3 -> return drawSoundstageCanvas(owner as W0_2, argument as W0_2, p1 as o0.d_2)
      4 -> return PlaylistWidgetConfigActivity.buildPlaylistListContent(owner as d0.p_2,
          argument as PlaylistWidgetConfigActivity, p1 as B.x_2)
      5 -> {
        (owner as o8.c_2).c.removeCallbacks(argument as Runnable)
        return Unit
      }
      6 -> {
        val saved: Any? = (argument as x8.b_2).b
        (owner as x8.c_2).i(saved)
        return Unit
      }
      else -> {
        (owner as ((Any?) -> Any?)?)?.invoke(p1)
        (argument as (Any?) -> Any?).invoke(p1)
        return Unit
      }
    }
  }
}
