/*
 * Draws a 130dp-tall audio visualizer whose style changes to the next VisualizerMode on each tap,
 * with the current mode's label shown faintly in the middle. Two endless animations feed the
 * drawing: a slow rotation angle for the round modes and a sine phase for the synthetic fallback
 * waves. On each draw, the Canvas picks the real spectrum or a sine fallback for the bar, particle
 * and round modes. It also picks the real waveform or a sine fallback for the line modes, then
 * draws only the current mode. The star positions and the peak heights are remembered arrays
 * changed in place during drawing, so their values carry over between frames. buildSmoothPath
 * turns the sampled waveform points into a smooth curve.
 */
package com.lanlavan.music.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

/**
 * spectrum feeds the particle, bar and round modes, and each level is clamped to 0..1 when drawn;
 * waveformSamples feeds the waveform and oscilloscope modes, where a raw value of ±1 reaches about
 * the canvas edge; isActive only scales the amplitude of the synthetic fallbacks.
 */
@Composable
fun AuroraWaveformVisualizer(
    isActive: Boolean,
    waveformSamples: FloatArray,
    spectrum: FloatArray,
    modifier: Modifier = Modifier
) {
    val infiniteTransition = rememberInfiniteTransition(label = "visualizer_anim")

    // One full turn every 20 seconds at constant speed; restarting from 360 back to 0 lands on the
    // same angle, so the spin shows no jump.
    val rotationAngle = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 20000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "rotation"
    )

    // One sine period every 4 seconds; adding it to the sine argument scrolls the fallback waves
    // sideways.
    val phaseShift = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = (Math.PI * 2).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 4000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "phase"
    )

    // --- Visualizer Mode state ---
    var visualizerMode by remember { mutableStateOf(VisualizerMode.SPECTRUM) }

    // --- Background starfield for PARTICLES mode ---
    val stars = remember {
        // Each star is [x, y, vx, vy, radius factor], with speed 0.5–2.0 px per draw and radius
        // factor 2–7; starting points lie in a 400×200 area whatever the canvas size, and the
        // first draw clamps them inside it.
        Array(40) {
            val angle = Math.random() * Math.PI * 2
            val speed = Math.random().toFloat() * 1.5f + 0.5f
            floatArrayOf(
                (Math.random() * 400).toFloat(), // x
                (Math.random() * 200).toFloat(), // y
                (cos(angle) * speed).toFloat(),  // vx
                (sin(angle) * speed).toFloat(),  // vy
                Math.random().toFloat() * 5f + 2f // radius factor
            )
        }
    }

    // Theme colors are read here in composition, because the Canvas draw block cannot read
    // MaterialTheme.
    val primaryColor = MaterialTheme.colorScheme.primary
    val secondaryColor = MaterialTheme.colorScheme.secondary
    val tertiaryColor = MaterialTheme.colorScheme.tertiary

    // Every mode picks colors from this palette by index modulo its size of five.
    val coolspectrumColors = listOf<Color>(
        Color(0xFF00E5FF), // Neon Blue
        Color(0xFF7C4DFF), // Neon Purple
        Color(0xFFE040FB), // Neon Pink
        Color(0xFF00BFA5), // Neon Green/Teal
        Color(0xFF448AFF)  // Electric Blue
    )

    // --- PEAK INDICATOR LOGIC ---
    // Holds values between 0 and 1.
    // It snaps up instantly to the sound level and decays slowly.
    val peakHeights = remember { FloatArray(40) { 0f } }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(130.dp)
            .clickable {
                val modes = VisualizerMode.values()
                // Wraps with modulo, so tapping on the last mode goes back to the first, e.g.
                // ordinal size−1 gives (size−1+1) % size = 0.
                visualizerMode = modes[(visualizerMode.ordinal + 1) % modes.size]
            },
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val width = size.width
            val height = size.height
            val centerY = height / 2f
            val centerX = width / 2f

            // Stays the caller's spectrum unless every entry is zero or negative, or the array is
            // empty.
            var effectiveSamples = spectrum

            // --- 1. Data Logic: synthetic fallback when no real data arrives ---
            var hasRealSamples = false
            for (i in spectrum.indices) {
                if (spectrum[i] > 0f) {
                    hasRealSamples = true
                    break
                }
            }

            if (!hasRealSamples) {
                val fallbackSize = 40
                effectiveSamples = FloatArray(fallbackSize)
                for (i in 0 until fallbackSize) {
                    // raw runs from 0 to 1, so fallback bars reach at most 15% of the range while
                    // active and 3% while idle; for example, i = 0 at phase 0 gives 0.5 × 0.15 =
                    // 0.075.
                    val raw = 0.5f + 0.5f * sin(i * 0.25f + phaseShift.value)
                    effectiveSamples[i] =
                        raw * (if (isActive) 0.15f else 0.03f)
                }
            }

            val psychoPrecomputed: FloatArray
            var hasSpectrum = false
            // hasSpectrum is set from waveformSamples: any nonzero entry, negative included,
            // selects the real waveform.
            for (v in waveformSamples) {
                if (v != 0f) {
                    hasSpectrum = true
                    break
                }
            }

            psychoPrecomputed = if (!hasSpectrum) {
                // 256 sine points with amplitude ±0.25 while active or ±0.02 while idle; one
                // period spans 2π/0.08 ≈ 78.5 samples.
                val n = 256
                val arr = FloatArray(n)
                for (i in 0 until n) {
                    arr[i] = sin(i * 0.08f + phaseShift.value) *
                            (if (isActive) 0.25f else 0.02f)
                }
                arr
            } else {
                waveformSamples
            }

            // --- 2. Rendering Modes ---
            when (visualizerMode) {
                VisualizerMode.PARTICLES -> {
                    // Energy is the largest of the first five levels, times two, plus one; a peak
                    // of 0.5 gives 2.0 and doubles star speed, while silence gives 1.
                    val energy = (effectiveSamples.take(5).maxOrNull() ?: 0f) * 2f + 1f
                    for (i in stars.indices) {
                        val star = stars[i]
                        star[0] += star[2] * energy
                        star[1] += star[3] * energy

                        // Bounces by flipping the velocity sign once a star crosses an edge, then
                        // clamps it back, so it does not drift further out.
                        if (star[0] < 0f || star[0] > width) star[2] = -star[2]
                        if (star[1] < 0f || star[1] > height) star[3] = -star[3]

                        star[0] = star[0].coerceIn(0f, width)
                        star[1] = star[1].coerceIn(0f, height)

                        // Spreads the stars over the samples in proportion: with 40 samples star i
                        // reads sample i, with 80 samples it reads sample 2i.
                        val level = effectiveSamples[
                            (effectiveSamples.size * i / stars.size).coerceIn(0, effectiveSamples.size - 1)
                        ].coerceIn(0f, 1f)
                        // Radius grows from 1× to 2.5× the star's factor as level goes from 0 to
                        // 1; alpha goes from 0.3 to 0.8.
                        val radius = (1.5f * level + 1f) * star[4]
                        drawCircle(
                            color = coolspectrumColors[i % coolspectrumColors.size]
                                .copy(alpha = level * 0.5f + 0.3f),
                            radius = radius,
                            center = Offset(star[0], star[1])
                        )
                    }
                }

                VisualizerMode.SPECTRUM -> {
                    // Capped at 40, so every bar index also fits in the 40-entry peakHeights.
                    val barCount = minOf(40, effectiveSamples.size)
                    val gap = 4.dp.toPx()
                    // Bars fill the width after the gaps; for example, with 40 bars, a 400px width
                    // and a 4px gap, (400 − 156) / 40 = 6.1px each.
                    val barWidth =
                        (width - gap * (barCount - 1)) / barCount

                    for (i in 0 until barCount) {
                        val level = effectiveSamples[i].coerceIn(0f, 1f)
                        // 20dp at the top stays clear even at full level, and bars stand 4dp above
                        // the bottom.
                        val barHeight = (height - 20.dp.toPx()) * level
                        val x = i * (barWidth + gap)
                        val y = height - barHeight - 4.dp.toPx()

                        drawRoundRect(
                            brush = Brush.verticalGradient(
                                listOf(coolspectrumColors[i % coolspectrumColors.size], primaryColor)
                            ),
                            topLeft = Offset(x, y),
                            size = Size(barWidth, barHeight),
                            cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx())
                        )

                        // Update Peak Logic:
                        // Decay the peak slowly, but never below the current level.
                        peakHeights[i] = maxOf(peakHeights[i] * 0.94f, level) // Decay factor

                        // The dot sits 8dp above the peak line, which is 4dp above the top of a
                        // bar at the same level; after a drop from 1 to 0, the 0.94 decay leaves
                        // it at about 0.54 after ten draws.
                        val peakY = height - (height - 20.dp.toPx()) * peakHeights[i] - 8.dp.toPx()
                        // Half the bar width, but never over 3dp, so dots stay small on wide bars.
                        drawCircle(
                            color = coolspectrumColors[(i + 2) % coolspectrumColors.size],
                            radius = (barWidth / 2f).coerceAtMost(3.dp.toPx()),
                            center = Offset(x + barWidth / 2f, peakY)
                        )
                    }
                }

                VisualizerMode.FREQUENCY_BARS -> {
                    // One bar per sample with no cap, each taking an equal share of the width
                    // minus 1dp to leave a hairline gap.
                    val barCount = effectiveSamples.size
                    val barWidth = width / barCount

                    for (i in 0 until barCount) {
                        val pct = effectiveSamples[i].coerceIn(
                            0f,
                            1f
                        )
                        // Uses the full height with no top margin, unlike SPECTRUM.
                        val barHeight = pct * height
                        drawRect(
                            color = primaryColor.copy(alpha = 0.8f),
                            topLeft = Offset(i * barWidth, height - barHeight),
                            size = Size(barWidth - 1.dp.toPx(), barHeight)
                        )
                    }
                }

                VisualizerMode.WAVEFORM -> {
                    // Up to 64 points spaced over targetPoints − 1 intervals, so the last point
                    // lands exactly on the right edge.
                    val targetPoints = minOf(64, psychoPrecomputed.size)
                    val safeStep = width / (targetPoints - 1)

                    val xs = FloatArray(targetPoints) { it * safeStep }
                    val ysSampled = FloatArray(targetPoints) { i ->
                        val idx = psychoPrecomputed.size * i / targetPoints
                        val raw = psychoPrecomputed[idx]
                        centerY + (height / 2.5f) * raw
                    }
                    val waveformPath = buildSmoothPath(
                        xs,
                        ysSampled,
                        targetPoints
                    )
                    // The same path is stroked twice: a wide gradient band first, then a thin
                    // white line drawn on top of it.
                    drawPath(
                        path = waveformPath,
                        brush = Brush.horizontalGradient(coolspectrumColors),
                        style = Stroke(width = 10.dp.toPx(), cap = StrokeCap.Round)
                    )
                    drawPath(
                        path = waveformPath,
                        color = Color.White,
                        style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
                    )
                }

                VisualizerMode.OSCILLOSCOPE -> {
                    // Plots every sample, so the x step is width / size and the last point lands
                    // one step short of the right edge; a value of ±1 reaches the top or bottom
                    // edge.
                    val xStep = width / psychoPrecomputed.size
                    val osciPath = Path()
                    for (i in psychoPrecomputed.indices) {
                        val x = i * xStep
                        val raw = psychoPrecomputed[i]
                        val y = centerY + raw * (height / 2f)
                        if (i == 0) osciPath.moveTo(x, y) else osciPath.lineTo(x, y)
                    }
                    drawPath(
                        path = osciPath,
                        color = Color(0xFF00FF88),
                        style = Stroke(width = 2.dp.toPx())
                    )
                }

                VisualizerMode.CIRCULAR_SPECTRUM -> {
                    // Bars reach outward from a 40dp ring to at most 62dp; with 36 bars each is
                    // 10° apart, and adding the rotation angle spins the whole ring.
                    val innerRadius = 40.dp.toPx()
                    val maxBarHeight = 22.dp.toPx()
                    val barCount = minOf(36, effectiveSamples.size)
                    val angleStep = 360f / barCount

                    drawCircle(
                        color = Color.White.copy(alpha = 0.05f),
                        radius = innerRadius,
                        center = Offset(centerX, centerY)
                    )

                    for (i in 0 until barCount) {
                        val pct = effectiveSamples[i].coerceIn(
                            0f,
                            1f
                        )
                        val barHeight = pct * maxBarHeight
                        // For example, i = 9 at rotation 0 gives 90°, so the bar points straight
                        // down on screen.
                        val angle =
                            Math.toRadians((i * angleStep + rotationAngle.value).toDouble())
                        val x0 = cos(angle).toFloat() * innerRadius + centerX
                        val y0 = sin(angle).toFloat() * innerRadius + centerY
                        val outerRadius = barHeight + innerRadius
                        val x1 =
                            cos(angle).toFloat() * outerRadius + centerX
                        val y1 =
                            outerRadius * sin(angle).toFloat() + centerY
                        drawLine(
                            color = coolspectrumColors[i % coolspectrumColors.size],
                            start = Offset(x0, y0),
                            end = Offset(x1, y1),
                            strokeWidth = 3.dp.toPx(),
                            cap = StrokeCap.Round
                        )
                    }
                }

                VisualizerMode.RADIAL_VISUALIZER -> {
                    val baseRadius = 42.dp.toPx()
                    // Up to 48 points; each sits between 42dp and 67dp from the centre depending
                    // on its level, forming a closed outline that turns with the rotation.
                    val pointsCount = minOf(48, effectiveSamples.size)
                    val angleStep = (Math.PI * 2) / pointsCount
                    val radPath = Path()

                    for (i in 0 until pointsCount) {
                        val pct = effectiveSamples[i % effectiveSamples.size].coerceIn(
                            0f,
                            1f
                        )
                        val r = baseRadius + 25.dp.toPx() * pct
                        val angle = Math.toRadians(rotationAngle.value.toDouble()) + i * angleStep
                        val x = cos(angle).toFloat() * r + centerX
                        val y = r * sin(angle).toFloat() + centerY
                        if (i == 0) radPath.moveTo(x, y) else radPath.lineTo(x, y)
                    }
                    // Joins the last point back to the first, so the outline has no gap.
                    radPath.close()
                    drawPath(
                        path = radPath,
                        brush = Brush.linearGradient(listOf(primaryColor, secondaryColor, tertiaryColor)),
                        style = Stroke(width = 3.5.dp.toPx(), cap = StrokeCap.Round)
                    )
                }
            }
        }

        // --- Label ---
        val currentLabel = visualizerMode.label
        Text(
            text = currentLabel,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(8.dp),
            color = Color.White.copy(alpha = 0.35f),
            style = MaterialTheme.typography.labelSmall
        )
    }

}


// --- Smooth path helper ---
private fun buildSmoothPath(
    xs: FloatArray, ys: FloatArray, count: Int
): Path {
    // Builds cubic Bézier segments through the points: each control point moves off its end point
    // along the line between the neighbours on either side, scaled by the tension; at the two ends
    // the missing neighbour is the end point itself.
    val path = Path()
    // Fewer than two points give an empty path, and exactly two give a straight line.
    if (count < 2) return path
    path.moveTo(xs[0], ys[0])
    if (count == 2) {
        path.lineTo(xs[1], ys[1])
        return path
    }
    val tension = 0.33f
    for (i in 0 until count - 1) {
        val x0 = xs[i]; val y0 = ys[i]
        val x1 = xs[i + 1]; val y1 = ys[i + 1]
        val xm = if (i > 0) xs[i - 1] else x0
        val ym = if (i > 0) ys[i - 1] else y0
        val xp = if (i + 2 < count) xs[i + 2] else x1
        val yp = if (i + 2 < count) ys[i + 2] else y1
        // For example, with xs 0, 10, 20 and i = 0: xm = 0, so cp1x = 0 + 10 × 0.33 = 3.3, and xp
        // = 20, so cp2x = 10 − 20 × 0.33 = 3.4.
        val cp1x = x0 + (x1 - xm) * tension; val cp1y = y0 + (y1 - ym) * tension
        val cp2x = x1 - (xp - x0) * tension; val cp2y = y1 - (yp - y0) * tension
        path.cubicTo(cp1x, cp1y, cp2x, cp2y, x1, y1)
    }
    return path
}
