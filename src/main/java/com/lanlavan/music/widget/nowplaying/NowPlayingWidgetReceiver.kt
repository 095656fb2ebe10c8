/*
 * Renders the full now-playing widget from the snapshot in WidgetStateHolder.current, which is
 * read once and applied to every placed instance. The artwork is loaded at 240 pixels, rounded
 * once and shared across all ids. Title, artist, progress (out of 10000, so 2500 shows a quarter),
 * the play-pause icon, the favourite icon and the shuffle dimming all come from that snapshot.
 * Five control taps send broadcasts through buildBroadcast, while the art and info areas open
 * MainActivity with a now-playing flag. Each update rebuilds the whole view, so no earlier setting
 * survives.
 */
package com.lanlavan.music.widget.nowplaying

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.widget.RemoteViews
import com.lanlavan.music.AppResources
import com.lanlavan.music.MainActivity
import com.lanlavan.music.widget.WidgetArtworkLoader
import com.lanlavan.music.widget.WidgetStateHolder
import com.lanlavan.music.widget.WidgetUpdateReceiver

/**
 * Now Playing widget (receiver).
 *
 * Uses [RemoteViews] with broadcast PendingIntents for the controls.
 * Artwork is loaded via [WidgetArtworkLoader] and drawn with rounded corners.
 */
class NowPlayingWidgetReceiver : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The state is captured before the loop, so all instances in one update show the same
        // track even if the holder changes meanwhile.
        val state = WidgetStateHolder.current

        // Load rounded artwork bitmap (240px); fall back to a solid color
        val artBitmap = try {
            // The raw bitmap is rounded with an 18-pixel radius, larger than the mini player's 12,
            // to suit the bigger 240-pixel art.
            val raw = WidgetArtworkLoader.loadBitmap(context, state, 240)
            makeRoundedBitmap(raw, 18f)
        } catch (e: Exception) {
            // Any exception from loading or rounding yields a 240-by-240 square of one fixed
            // colour, so the art view always receives a bitmap.
            makeColorBitmap(Color.parseColor("#0A1A30"), 240)
        }

        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(
                context.packageName,
                AppResources.layout.widget_now_playing_preview
            )

            // ── Apply glass background ───────────────────────────────────────
            views.setInt(
                AppResources.id.widget_now_playing_root,
                "setBackgroundResource",
                AppResources.drawable.widget_glass_bg_dark
            )

            // ── Artwork ──────────────────────────────────────────────────────
            views.setImageViewBitmap(AppResources.id.widget_art, artBitmap)

            // ── Text ─────────────────────────────────────────────────────────
            views.setTextViewText(
                AppResources.id.widget_title,
                state.title.ifEmpty { "Not Playing" }
            )
            // An empty artist becomes the fixed text "Aurora Music", matching the mini player's
            // fallback.
            views.setTextViewText(
                AppResources.id.widget_artist,
                state.artist.ifEmpty { "Aurora Music" }
            )

            // ── Progress bar ─────────────────────────────────────────────────
            views.setProgressBar(
                AppResources.id.widget_progress,
                10000,
                state.progressPercent,
                false
            )

            // ── Icon states ──────────────────────────────────────────────────
            val playPauseRes = if (state.isPlaying)
                // The pause icon shows while playing, because the icon shows what a tap will do.
                AppResources.drawable.ic_widget_pause
            else
                AppResources.drawable.ic_widget_play
            views.setImageViewResource(AppResources.id.widget_btn_play_pause, playPauseRes)

            // A filled heart marks a favourite track. Tapping sends TOGGLE_FAVORITE, and the icon
            // changes only when a later update reads the new state.
            val favRes = if (state.isFavorite)
                AppResources.drawable.ic_widget_favorite_filled
            else
                AppResources.drawable.ic_widget_favorite
            views.setImageViewResource(AppResources.id.widget_btn_favorite, favRes)

            // Shuffle icon is dimmed when shuffle is off.
            views.setFloat(
                AppResources.id.widget_btn_shuffle,
                "setAlpha",
                if (state.shuffleEnabled) 1.0f else 0.5f
            )

            // ── PendingIntents ────────────────────────────────────────────────
            views.setOnClickPendingIntent(AppResources.id.widget_btn_play_pause, buildBroadcast(context, "com.lanlavan.music.widget.PLAY_PAUSE",      100))
            // Request codes 100 to 104 are fixed rather than per widget id, so every instance
            // shares these PendingIntents; the intents never differ between instances.
            views.setOnClickPendingIntent(AppResources.id.widget_btn_prev,       buildBroadcast(context, "com.lanlavan.music.widget.PREV",            101))
            views.setOnClickPendingIntent(AppResources.id.widget_btn_next,       buildBroadcast(context, "com.lanlavan.music.widget.NEXT",            102))
            // Shuffle and favourite use separate actions, and each action string alone identifies
            // which control was tapped.
            views.setOnClickPendingIntent(AppResources.id.widget_btn_shuffle,    buildBroadcast(context, "com.lanlavan.music.widget.TOGGLE_SHUFFLE",  103))
            views.setOnClickPendingIntent(AppResources.id.widget_btn_favorite,   buildBroadcast(context, "com.lanlavan.music.widget.TOGGLE_FAVORITE", 104))

            // Tap art or info area → open MainActivity with OPEN_NOW_PLAYING
            val openPlayer = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                // This boolean extra is the only thing that tells MainActivity this launch came
                // from the now-playing widget rather than from an ordinary start.
                putExtra("OPEN_NOW_PLAYING", true)
            }
            // The request code is the widget id, so each instance keeps its own activity
            // PendingIntent. Since the extras are identical, FLAG_UPDATE_CURRENT rewriting them
            // changes nothing.
            val openPlayerPending = PendingIntent.getActivity(
                context, appWidgetId, openPlayer,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The art frame and the info layout share one PendingIntent, so both open the player
            // the same way.
            views.setOnClickPendingIntent(AppResources.id.widget_art_frame,    openPlayerPending)
            views.setOnClickPendingIntent(AppResources.id.widget_info_layout,  openPlayerPending)

            // The finished view replaces this instance's whole layout, so anything not set above
            // is reset to the layout's defaults.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private fun buildBroadcast(context: Context, action: String, requestCode: Int): PendingIntent {
        // The explicit component together with the action means every control targets
        // WidgetUpdateReceiver, and only the action varies.
        val intent = Intent(context, WidgetUpdateReceiver::class.java).apply {
            this.action = action
        }
        return PendingIntent.getBroadcast(
            context, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Fills a size-by-size ARGB bitmap with one colour. Within this class it serves only as the
     * artwork fallback.
     */
    private fun makeColorBitmap(color: Int, size: Int): Bitmap {
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        Canvas(bmp).drawColor(color)
        return bmp
    }

    /**
     * Builds a transparent output the same size as src before drawing into it, so the corners stay
     * transparent wherever nothing lands.
     */
    private fun makeRoundedBitmap(src: Bitmap, radius: Float): Bitmap {
        val out = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The rounded rectangle is drawn opaque first and acts as the mask for the next draw.
        canvas.drawRoundRect(RectF(0f, 0f, src.width.toFloat(), src.height.toFloat()), radius, radius, paint)
        // SRC_IN keeps src pixels only where the mask has alpha. With radius 18 on a 240-pixel
        // image, each corner loses the area outside an 18-pixel quarter-circle.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(src, 0f, 0f, paint)
        return out
    }
}
