/*
 * Supplies album artwork for songs as encoded image bytes or bitmaps, backed by an in-memory cache
 * keyed by song id. Real covers are read from the song's album art URI, downscaled to about 512px
 * and JPEG-encoded. When none can be read, one generated gradient image with a centred logo is
 * PNG-encoded and shared. warmUp builds that fallback lazily, once, under a lock, and the readers
 * call it on demand. getBitmap only decodes bytes already cached, so a real cover shows there only
 * after getByteArray, tryLoadRealArtwork or cache has stored it.
 */
package com.lanlavan.music.player

import com.lanlavan.music.R
import com.lanlavan.music.data.model.Song
import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.LruCache
import android.util.Size
import java.io.ByteArrayOutputStream

object ArtworkProvider {

    private const val TAG = "ArtworkProvider"
    /**
     * The cache's size is counted in entries, because sizeOf is not overridden, so it keeps at
     * most 50 covers whatever their byte size.
     */
    private val artworkCache = LruCache<String, ByteArray>(50)
    private val lock = Any()

    /**
     * Both fields are volatile so the unlocked check in warmUp sees values written inside the
     * lock.
     */
    @Volatile private var fallbackBitmap: Bitmap? = null
    @Volatile private var fallbackBytes: ByteArray? = null

    // ── Cache ops ─────────────────────────────────────────────────────────────

    fun cache(songId: String, bytes: ByteArray) { artworkCache.put(songId, bytes) }
    fun getCachedOrNull(songId: String): ByteArray? = artworkCache.get(songId)
    fun invalidate(songId: String) { artworkCache.remove(songId) }
    fun clearCache() { artworkCache.evictAll() }

    // ── Read ──────────────────────────────────────────────────────────────────

    fun getBitmap(context: Context, song: Song?): Bitmap {
        if (song == null) return getFallbackBitmap(context)
        val cached = artworkCache.get(song.id)
        if (cached != null) {
            // Each call decodes a fresh bitmap from the cached bytes; bytes that fail to decode
            // fall through to the fallback.
            BitmapFactory.decodeByteArray(cached, 0, cached.size)
                ?.takeIf { !it.isRecycled }
                ?.let { return it }
        }
        return getFallbackBitmap(context)
    }

    fun getByteArray(context: Context, song: Song): ByteArray {
        artworkCache.get(song.id)?.let { return it }
        val real = loadAlbumArt(context, song)
        if (real != null) { artworkCache.put(song.id, real); return real }
        // After a failed load, the fallback bytes are cached under the song id. Later calls then
        // return them without retrying the URI until invalidate or clearCache removes the entry.
        return getImmediate(context, song).also { artworkCache.put(song.id, it) }
    }

    /**
     * Never reads the URI, so it returns at once with either the cached bytes or the shared
     * fallback.
     */
    fun getImmediate(context: Context, song: Song): ByteArray {
        artworkCache.get(song.id)?.let { return it }
        fallbackBytes?.let { return it }
        warmUp(context)
        return fallbackBytes!!
    }

    // ── Try to load real cover ────────────────────────────────────────────────

    fun tryLoadRealArtwork(context: Context, song: Song): ByteArray? =
        loadAlbumArt(context, song)?.also { artworkCache.put(song.id, it) }

    // ── Fallback generation ───────────────────────────────────────────────────

    fun warmUp(context: Context) {
        // Fast path without the lock; the second null check inside the lock stops two threads from
        // both generating the fallback.
        if (fallbackBytes != null) return
        synchronized(lock) {
            if (fallbackBytes == null) {
                // The hue comes from this fixed title, and night mode is read only at this first
                // build. The fallback therefore keeps the same colours until the process restarts.
                val song = songFor("Aurora Music")
                fallbackBytes = generateFallbackBytes(context, song)
                fallbackBitmap = BitmapFactory.decodeByteArray(fallbackBytes!!, 0, fallbackBytes!!.size)
            }
        }
    }

    private fun getFallbackBitmap(context: Context): Bitmap {
        fallbackBitmap?.let { if (!it.isRecycled) return it }
        warmUp(context)
        return fallbackBitmap!!
    }

    private fun generateFallbackBytes(context: Context, song: Song): ByteArray {
        val w = 512; val h = 512
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Dark mode is chosen from the current night-mode configuration bits of the given context.
        val isDark = (context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val colors = getAuroraColors(song.title, isDark)

        val gradient = LinearGradient(0f, 0f, w.toFloat(), h.toFloat(),
            colors.first, colors.second, Shader.TileMode.CLAMP)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = gradient }
        if (!bitmap.isRecycled) canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint)

        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_fallback_logo)
        if (drawable != null) {
            // Clamped to at least 1 so that createBitmap never gets a zero or negative size from a
            // drawable with no intrinsic size.
            val tw = drawable.intrinsicWidth.coerceAtLeast(1)
            val th = drawable.intrinsicHeight.coerceAtLeast(1)
            var tmp = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888)
            if (!tmp.isRecycled) {
                val c = Canvas(tmp)
                drawable.setBounds(0, 0, tmp.width, tmp.height)
                drawable.draw(c)
                // Bounding box of the logo's non-transparent pixels
                var l = tmp.width; var t = tmp.height; var r = 0; var b = 0
                val pixels = IntArray(tmp.width * tmp.height)
                tmp.getPixels(pixels, 0, tmp.width, 0, 0, tmp.width, tmp.height)
                for (y in 0 until tmp.height) for (x in 0 until tmp.width) {
                    // The top byte of an ARGB pixel is its alpha, so any non-transparent pixel
                    // widens the box.
                    if (pixels[y * tmp.width + x] ushr 24 > 0) {
                        if (x < l) l = x; if (y < t) t = y
                        if (x > r) r = x; if (y > b) b = y
                    }
                }
                tmp.recycle()
                // The box is valid only if at least one visible pixel was found; a fully
                // transparent logo is skipped and only the gradient is drawn.
                if (l <= r && t <= b) {
                    val cw = r - l + 1; val ch = b - t + 1
                    val opts = BitmapFactory.Options().apply { inMutable = false }
                    val raw = BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.ic_fallback_logo,
                        opts
                    )
                    if (raw != null && !raw.isRecycled) {
                        tmp = Bitmap.createBitmap(raw, l, t, cw, ch)
                        if (!tmp.isRecycled) {
                            // fs is 486 (512 × 0.95 = 486.4, truncated). For a 300×200 crop, sc =
                            // min(1.62, 2.43) = 1.62, giving a 486×324 image drawn at dx 13 and dy
                            // 94.
                            val fs = (w * 0.95f).toInt().toFloat()
                            val sc = minOf(fs / cw, fs / ch)
                            val sw = (cw * sc).toInt(); val sh = (ch * sc).toInt()
                            val scaled = Bitmap.createScaledBitmap(tmp, sw, sh, true)
                            if (!scaled.isRecycled) {
                                val dx = (w - sw) / 2; val dy = (h - sh) / 2
                                val bp = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                                if (!bitmap.isRecycled) canvas.drawBitmap(scaled, dx.toFloat(), dy.toFloat(), bp)
                                // createScaledBitmap can return its source when the size is
                                // unchanged, so a bitmap is recycled only when it is a distinct
                                // object.
                                if (scaled != tmp && scaled != raw) scaled.recycle()
                            }
                            if (tmp != raw) tmp.recycle()
                        }
                        raw.recycle()
                    }
                }
            }
        }

        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value has no effect here.
        if (!bitmap.isRecycled) bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream)
        val bytes = stream.toByteArray()
        if (!bitmap.isRecycled) bitmap.recycle()
        return bytes
    }

    // ── Album art loader ──────────────────────────────────────────────────────

    private fun loadAlbumArt(context: Context, song: Song): ByteArray? {
        // A null or empty URI returns null, and the callers then use the fallback.
        val art = song.albumArtUri ?: return null
        if (art.isEmpty()) return null
        return try {
            val uri = Uri.parse(art)
            val bmp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.contentResolver.loadThumbnail(uri, Size(512, 512), null)
            } else {
                // Largest power-of-two sample size that keeps both sides at least 512px
                val sample = context.contentResolver.openInputStream(uri)?.use { s ->
                    BitmapFactory.Options().run { inJustDecodeBounds = true; BitmapFactory.decodeStream(s, null, this); inSampleSize = 1; while (outWidth / inSampleSize / 2 >= 512 && outHeight / inSampleSize / 2 >= 512) inSampleSize *= 2; inSampleSize }
                } ?: 1
                // The bounds pass consumed the first stream, so a second one is opened. A
                // 2000×1500 source gets sample 2 (1000 and 750 are both at least 512, while 500 is
                // not) and decodes at 1000×750.
                context.contentResolver.openInputStream(uri)?.use { s ->
                    BitmapFactory.Options().run { inSampleSize = sample; BitmapFactory.decodeStream(s, null, this) }
                }
            } ?: return null
            // The decoded bitmap is recycled once compressed, so only the JPEG bytes stay alive.
            ByteArrayOutputStream().run {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, this)
                toByteArray().also { bmp.recycle() }
            }
        } catch (e: Exception) {
            // Any failure, whether a bad URI, a missing file or a decode error, is logged and
            // becomes null rather than propagating.
            Log.e(TAG, "Failed to load album art for URI: $art, error: ${e.message}", e)
            null
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun songFor(title: String): Song = Song("", title, "", "", 0L, "")

    private fun getAuroraColors(s: String, d: Boolean): Pair<Int, Int> {
        // Masking to 16 bits keeps the value non-negative, so the hue falls in 0 to 359. A hash of
        // 0x1234ABCD gives 43981 % 360 = 61, and the second colour uses hue 191.
        val h = (s.hashCode() and 0xFFFF) % 360
        // Dark mode uses saturation 0.65 and value 0.45, and light mode uses 0.45 and 0.85. The
        // second colour is 0.15 lower in both.
        val (st, l) = if (d) 0.65f to 0.45f else 0.45f to 0.85f
        val c1 = Color.HSVToColor(floatArrayOf(h.toFloat(), st, l))
        val c2 = Color.HSVToColor(floatArrayOf(((h + 130) % 360).toFloat(), st - 0.15f, l - 0.15f))
        return Pair(c1, c2)
    }
}
