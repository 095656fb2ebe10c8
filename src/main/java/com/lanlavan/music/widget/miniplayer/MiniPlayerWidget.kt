/*
 * Renders the compact player widget from one snapshot, WidgetStateHolder.current, which is read
 * once and written to every placed instance. Artwork is loaded and rounded once per update, and
 * that single bitmap is reused for all ids. The progress bar's max is 10000, so progressPercent is
 * read on a 0–10000 scale, where 5000 fills half. Previous, play-pause and next taps send
 * broadcasts through buildBroadcast, while the art frame and title open MainActivity. Nothing is
 * cached between calls, so the widget changes only when onUpdate runs again.
 */
package com.lanlavan.music.widget.miniplayer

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
 * Compact mini player widget.
 *
 * Shows artwork, "title • artist", a progress bar (max 10000) and
 * previous / play-pause / next controls.
 */
class MiniPlayerWidget : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        val state = WidgetStateHolder.current

        // Any exception from loading or rounding falls back to a 128-by-128 square of one fixed
        // colour, so the artwork view always gets a bitmap.
        val artBitmap = try {
            val raw = WidgetArtworkLoader.loadBitmap(context, state, 128)
            // makeRoundedBitmap keeps the loaded bitmap's size and rounds its corners with a
            // 12-pixel radius.
            makeRoundedBitmap(raw, 12f)
        } catch (e: Exception) {
            makeColorBitmap(Color.parseColor("#0A1A30"), 128)
        }

        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(
                context.packageName,
                AppResources.layout.widget_mini_player
            )

            // ── Glass background ─────────────────────────────────────────────
            views.setInt(
                AppResources.id.widget_mini_root,
                "setBackgroundResource",
                AppResources.drawable.widget_glass_bg_dark
            )

            // ── Artwork ──────────────────────────────────────────────────────
            views.setImageViewBitmap(AppResources.id.mini_widget_art, artBitmap)

            // ── Text ─────────────────────────────────────────────────────────
            val title  = state.title.ifEmpty { "Not Playing" }
            // Empty fields fall back to fixed text, so an idle player shows "Not Playing  •
            // Aurora Music" rather than a lone bullet.
            val artist = state.artist.ifEmpty { "Aurora Music" }
            views.setTextViewText(AppResources.id.mini_widget_title, "$title  •  $artist")

            // ── Progress ─────────────────────────────────────────────────────
            views.setProgressBar(
                AppResources.id.mini_widget_progress,
                10000,
                state.progressPercent,
                false
            )

            // ── Playback controls ────────────────────────────────────────────
            val playPauseRes = if (state.isPlaying) AppResources.drawable.ic_widget_pause
                               else                 AppResources.drawable.ic_widget_play
            // The icon shows what a tap will do: pause while playing, play otherwise.
            views.setImageViewResource(AppResources.id.mini_widget_btn_play_pause, playPauseRes)

            // Control buttons send broadcasts to WidgetUpdateReceiver
            views.setOnClickPendingIntent(AppResources.id.mini_widget_btn_play_pause, buildBroadcast(context, "com.lanlavan.music.widget.PLAY_PAUSE", 200))
            // Request codes 200 to 202 are fixed rather than per widget id, so all instances share
            // these three PendingIntents; the intents never differ between instances.
            views.setOnClickPendingIntent(AppResources.id.mini_widget_btn_prev,       buildBroadcast(context, "com.lanlavan.music.widget.PREV",       201))
            views.setOnClickPendingIntent(AppResources.id.mini_widget_btn_next,       buildBroadcast(context, "com.lanlavan.music.widget.NEXT",       202))

            // Tap art frame or title → open MainActivity
            val openPlayer = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // Adding 200 keeps this request code per widget id. It does not clash with the
            // broadcast codes, because activity and broadcast PendingIntents are matched
            // separately by type.
            val openPlayerPending = PendingIntent.getActivity(
                context, appWidgetId + 200, openPlayer,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The art frame and the title share one PendingIntent, so both taps behave exactly the
            // same.
            views.setOnClickPendingIntent(AppResources.id.mini_art_frame,   openPlayerPending)
            views.setOnClickPendingIntent(AppResources.id.mini_widget_title, openPlayerPending)

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Every control builds an explicit intent to WidgetUpdateReceiver, and the action string is
     * the only field that differs between them.
     */
    private fun buildBroadcast(context: Context, action: String, requestCode: Int): PendingIntent {
        val intent = Intent(context, WidgetUpdateReceiver::class.java).apply {
            this.action = action
        }
        return PendingIntent.getBroadcast(
            context, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Fills a size-by-size ARGB bitmap with one colour. Within this class it is used only as the
     * artwork fallback.
     */
    private fun makeColorBitmap(color: Int, size: Int): Bitmap {
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        Canvas(bmp).drawColor(color)
        return bmp
    }

    /**
     * Draws an opaque rounded rectangle the size of src, then draws src with SRC_IN so its pixels
     * survive only inside that shape. For example, radius 12 on a 128-pixel image makes each
     * corner a transparent region cut by a 12-pixel quarter-circle, and anti-aliasing softens the
     * curve.
     */
    private fun makeRoundedBitmap(src: Bitmap, radius: Float): Bitmap {
        val out = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawRoundRect(RectF(0f, 0f, src.width.toFloat(), src.height.toFloat()), radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(src, 0f, 0f, paint)
        return out
    }
}
