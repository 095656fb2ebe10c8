package com.lanlavan.music.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import com.google.firebase.perf.FirebasePerformance

/**
 * Artwork loader for widgets: resized bitmaps and color extraction.
 *
 * Two operations:
 * - [loadBitmap]: resize artwork to target px for widget display.
 * - [extractColors]: extract two colors from artwork.
 */
object WidgetArtworkLoader {

    /**
     * Load artwork bitmap sized for widget display.
     * @param context Application context
     * @param state Current widget state (uses artworkBytes if available)
     * @param sizePx Target size in pixels (default 256)
     * @return Bitmap sized for widget display; a gradient placeholder when no artwork can be decoded
     */
    fun loadBitmap(context: Context, state: WidgetState, sizePx: Int = 256): Bitmap {
        // Any failure getting a trace yields null, and loading goes ahead untimed.
        val perfTrace = try {
            FirebasePerformance.getInstance().newTrace("artwork_load").apply { start() }
        } catch (_: Exception) { null }

        val bitmap = if (state.artworkBytes != null && state.artworkBytes.isNotEmpty()) {
            try {
                val opts = BitmapFactory.Options().apply {
                    // A power-of-two sample size keeps both decoded sides at or above sizePx, so
                    // the scale below only shrinks or stretches slightly.
                    inSampleSize = calculateSampleSize(state.artworkBytes, sizePx)
                }
                val original = BitmapFactory.decodeByteArray(state.artworkBytes, 0, state.artworkBytes.size, opts)
                if (original != null && !original.isRecycled) {
                    // Output is always sizePx square, so artwork that is not square is stretched,
                    // not cropped.
                    val scaled = Bitmap.createScaledBitmap(original, sizePx, sizePx, true)
                    // createScaledBitmap can return the same instance when no scaling is needed,
                    // and recycling it would break the returned bitmap.
                    if (original !== scaled) original.recycle()
                    scaled
                } else {
                    createGradientPlaceholder(state.title, sizePx)
                }
            } catch (_: Exception) {
                createGradientPlaceholder(state.title, sizePx)
            }
        } else {
            createGradientPlaceholder(state.title, sizePx)
        }

        // Stops after every path, including the placeholder ones.
        try { perfTrace?.stop() } catch (_: Exception) {}
        return bitmap
    }

    /**
     * Extract two colors from artwork bytes.
     *
     * Runs synchronously.
     *
     * @param artworkBytes Raw artwork image bytes
     * @return pair of extracted colors; defaults on missing artwork or failure
     */
    fun extractColors(artworkBytes: ByteArray?): Pair<Int, Int> {
        if (artworkBytes == null || artworkBytes.isEmpty()) {
            return Pair(
                Color.parseColor("#0D1B2A"),
                Color.parseColor("#1A3A5C")
            )
        }
        return try {
            // Decode tiny bitmap for fast color extraction
            val opts = BitmapFactory.Options().apply { inSampleSize = 4 }
            val small = BitmapFactory.decodeByteArray(artworkBytes, 0, artworkBytes.size, opts)
            if (small == null) {
                return Pair(
                    Color.parseColor("#0D1B2A"),
                    Color.parseColor("#1A3A5C")
                )
            }
            // The sampled bitmap is recycled only after the palette has been built from it.
            val palette = Palette.Builder(small).generate()
            small.recycle()

            // Each color falls back to the previous one when the target is not found
            val primary = palette.getColorForTarget(Target.MUTED, Color.parseColor("#0D1B2A"))
            // If DARK_MUTED finds nothing, the MUTED result or its default carries through.
            val primaryResolved = palette.getColorForTarget(Target.DARK_MUTED, primary)
            val secondary = palette.getColorForTarget(Target.LIGHT_VIBRANT, Color.parseColor("#00F2FE"))
            val secondaryResolved = palette.getColorForTarget(Target.VIBRANT, secondary)

            Pair(primaryResolved, secondaryResolved)
        } catch (_: Exception) {
            Pair(
                Color.parseColor("#0D1B2A"),
                Color.parseColor("#1A3A5C")
            )
        }
    }

    private fun calculateSampleSize(bytes: ByteArray, targetPx: Int): Int {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)

        var size = 1
        // For 1000x800 and a target of 256, size 2 gives 500x400, and 250 is below 256, so the
        // result is 2. A failed bounds decode leaves sizes of zero or less, so the result is 1.
        while (options.outWidth / size / 2 >= targetPx && options.outHeight / size / 2 >= targetPx) {
            size *= 2
        }
        return size
    }

    private fun createGradientPlaceholder(title: String, sizePx: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val hash = title.hashCode()
        // Masking to 16 bits keeps the value non-negative, so the hue falls in 0..359. The same
        // title always gives the same colors.
        val hue = ((hash and 0xFFFF) % 360).toFloat()
        val color1 = Color.HSVToColor(floatArrayOf(hue, 0.65f, 0.45f))
        // The offset hue wraps, so a hue of 300 gives 70.
        val color2 = Color.HSVToColor(floatArrayOf((hue + 130) % 360, 0.5f, 0.35f))

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(
                0f, 0f, sizePx.toFloat(), sizePx.toFloat(),
                color1, color2, Shader.TileMode.CLAMP
            )
        }
        // A corner radius of 15% is 38.4 px at 256. Pixels outside the rounded rect stay
        // transparent.
        val corner = sizePx * 0.15f
        canvas.drawRoundRect(RectF(0f, 0f, sizePx.toFloat(), sizePx.toFloat()), corner, corner, paint)

        return bitmap
    }
}
