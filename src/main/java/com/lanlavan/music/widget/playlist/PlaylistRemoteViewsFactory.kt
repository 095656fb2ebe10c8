/*
 * Supplies the rows of a playlist widget's list. onDataSetChanged loads up to ten songs for the
 * playlist id into songsList, and getCount and getViewAt read that list to build one row per song.
 * Each row shows rounded artwork, title, artist and duration, and carries a fill-in intent holding
 * the song id.
 */
package com.lanlavan.music.widget.playlist

import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.lanlavan.music.R
import com.lanlavan.music.data.model.Song
import com.lanlavan.music.player.ArtworkProvider
import com.lanlavan.music.widget.WidgetArtworkLoader
import com.lanlavan.music.widget.WidgetState

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class PlaylistRemoteViewsFactory(
    private val context: Context,
    private val playlistId: String
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Replaced on each reload and cleared in onDestroy; empty until the first load, so getCount
     * reports zero rows until then.
     */
    private var songsList: List<Song> = emptyList()

    /**
     * Draws an opaque rounded rectangle the size of src, then paints src with SRC_IN so only
     * pixels inside that shape remain, leaving transparent corners in a new bitmap.
     */
    private fun makeRoundedBitmap(src: Bitmap, radiusPx: Float): Bitmap {
        val out = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(out)
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        val rectF = android.graphics.RectF(0f, 0f, src.width.toFloat(), src.height.toFloat())
        canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint)
        paint.xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(src, 0f, 0f, paint)
        return out
    }

    override fun onCreate() {}

    override fun onDataSetChanged() {
        // Without the app's container there is no repository, so the previous songsList is kept.
        val app = context.applicationContext as? com.lanlavan.music.AuroraApplication ?: return
        val repo = app.container.repository
        // runBlocking holds this call until the list is stored, so the rows built afterwards see
        // the new data; first() takes one emission from the flow.
        runBlocking {
            val list = when (playlistId) {
                "favorites" -> repo.getFavoriteSongs().first()
                "recently_added" -> repo.getRecentlyAddedSongs().first()
                "most_played" -> repo.getMostPlayedSongs().first()
                else -> repo.getSongsForPlaylist(playlistId).first()
            }
            songsList = list.take(10)
        }
    }

    override fun onDestroy() {
        songsList = emptyList()
    }

    override fun getCount(): Int {
        return songsList.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.widget_playlist_song_row)
        // A position past the end of the list yields the bare row layout with nothing set.
        val song = songsList.getOrNull(position) ?: return rv

        // An artwork failure leaves artworkBytes null instead of failing the whole row.
        val cachedArtwork = try {
            ArtworkProvider.getCachedOrNull(song.id)
                ?: ArtworkProvider.getImmediate(context, song)
        } catch (e: Exception) {
            null
        }

        val state = WidgetState(
            title = song.title,
            artworkBytes = cachedArtwork
        )
        val bitmap = WidgetArtworkLoader.loadBitmap(context, state, 64)
        val roundedBitmap = makeRoundedBitmap(bitmap, 8f)
        rv.setImageViewBitmap(R.id.song_row_art, roundedBitmap)
        rv.setTextViewText(R.id.song_row_title, song.titleToShow)
        rv.setTextViewText(R.id.song_row_artist, song.artist)
        // Duration is in milliseconds: 185000 gives 185 seconds, shown as 3:05.
        val totalSeconds = song.duration / 1000
        val min = totalSeconds / 60
        val sec = totalSeconds % 60
        rv.setTextViewText(R.id.song_row_duration, String.format("%d:%02d", min, sec))

        // Only the song id is set here; the host merges it into the list's click template, which
        // supplies the action and playlist id.
        val extras = android.content.Intent().apply {
            putExtra("extra_song_id", song.id)
        }
        rv.setOnClickFillInIntent(R.id.song_row_root, extras)
        return rv
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * Ids are positions, so an id refers to whatever song sits at that index after a reload.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }
}
