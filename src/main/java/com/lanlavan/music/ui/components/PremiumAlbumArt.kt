/*
 * Shows a song's artwork in a rounded square. A loaded image sits over a generated placeholder, so
 * the placeholder shows whenever the image is absent, still loading or failed. PremiumAlbumArt
 * keeps per-song state: a failed-attempt count and a loaded flag. Coil's success and error
 * callbacks update that state, which drives the image fade-in and whether loading is tried at all.
 * PremiumFallbackArt builds the placeholder from theme colours tinted by a hash of the title, with
 * a pulsing glow and an icon whose breathing the caller switches on or off.
 */
package com.lanlavan.music.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.lanlavan.music.R
import com.lanlavan.music.data.model.Song
import kotlin.math.abs
import kotlin.math.min

/**
 * Premium album art with async loading, automatic retry, and luxury fallback.
 * Implements a fade-in entrance animation to eliminate visual flicker.
 */
@Composable
fun PremiumAlbumArt(
    song: Song?,
    modifier: Modifier = Modifier,
    size: Dp = 120.dp,
    corner: Dp = 16.dp,
    isFallbackAnimating: Boolean = false // Controls if fallback art should breathe
) {
    // Keyed on song id, so switching songs resets the failure count and the loaded flag; a null
    // song keys on null and gets its own fresh state.
    var loadAttempts by remember(song?.id) { mutableIntStateOf(0) }
    // Set only from onSuccess and not cleared until the song id changes; it both starts the
    // fade-in and stops the placeholder from breathing.
    var isLoaded by remember(song?.id) { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    
    // Only attempt to load art if a URI is present, the song isn't synthesized, and retries remain
    val canTryLoad = song?.albumArtUri != null && !song.path.startsWith("synth://") && loadAttempts < 3

    // The clip also trims the fallback glow, whose radius can exceed half the box when the pulse
    // scale passes 1.
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(corner))
    ) {
        // 1. Fallback Layer (Always present at the bottom)
        // This ensures we never see a flicker during the beautify fade-in
        PremiumFallbackArt(
            song = song, 
            animate = isFallbackAnimating && !isLoaded,
            modifier = Modifier.fillMaxSize()
        )

        // 2. Image Layer (Overlays and fades in when ready)
        if (canTryLoad) {
            // Flipping to 1 animates alpha from 0 to 1 over 350 ms; before success the image is
            // composed but invisible, so the fallback stays in view.
            val targetAlpha = if (isLoaded) 1f else 0f
            val alpha by animateFloatAsState(
                targetValue = targetAlpha,
                animationSpec = tween(350),
                label = "art_alpha"
            )

            // Re-created for each attempt so a failed load is requested again
            val artUri = remember(song?.id, loadAttempts) {
                // A string that toUri cannot parse yields null, which skips AsyncImage and leaves
                // only the fallback, without counting an attempt.
                try { 
                    song?.albumArtUri?.toUri()
                } catch (e: Exception) { 
                    null 
                }
            }

            if (artUri != null) {
                val context = LocalContext.current
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(artUri)
                        .crossfade(true)
                        .memoryCacheKey("album_${song?.id}")
                        .build(),
                    contentDescription = song?.title ?: "Album Art",
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Fade in once the image has loaded
                            this.alpha = alpha
                        },
                    contentScale = ContentScale.Crop,
                    onSuccess = {
                        if (!isLoaded) {
                            // Reset on success so the count reflects only failures since the last
                            // good load.
                            isLoaded = true
                            loadAttempts = 0
                        }
                    },
                    onError = {
                        // On error, we just keep the fallback visible and count the failed attempt.
                        if (!isLoaded) {
                            // Each error raises the count; after the third (0→1→2→3) canTryLoad
                            // turns false and this whole image layer leaves composition. The
                            // isLoaded guard keeps errors reported after a success from counting.
                            loadAttempts++
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun PremiumFallbackArt(song: Song?, animate: Boolean, modifier: Modifier = Modifier) {
    // A null song or title hashes to 0, which gives hue 0 below.
    val titleHash = remember(song?.id) { song?.title?.hashCode() ?: 0 }
    val primary = MaterialTheme.colorScheme.primary
    val secondary = MaterialTheme.colorScheme.secondary
    val tertiary = MaterialTheme.colorScheme.tertiary
    val isDarkTheme = MaterialTheme.colorScheme.background.luminance() < 0.5f
    // Theme primary tinted with a hue derived from the song title
    val baseColor = remember(titleHash, primary) {
        // Kotlin's % keeps the dividend's sign, so the remainder lies in -359..359 and abs maps it
        // to 0..359; a hash of -725 gives -5, then hue 5.
        val baseHue = abs(titleHash % 360).toFloat()
        val accent = Color.hsv(hue = baseHue, saturation = 0.65f, value = 0.55f)
        // Three quarters theme primary and one quarter accent, per channel: primary red 0.4 with
        // accent red 0.55 gives 0.4*0.75 + 0.55*0.25 = 0.4375.
        Color(
            red = primary.red * 0.75f + accent.red * 0.25f,
            green = primary.green * 0.75f + accent.green * 0.25f,
            blue = primary.blue * 0.75f + accent.blue * 0.25f,
            alpha = 1f
        )
    }

    // Both values below run continuously whether or not animate is set; the flag only decides
    // whether iconScale is applied.
    val infiniteTransition = rememberInfiniteTransition(label = "fallback_pulse")
    // Each leg takes 1800 ms and Reverse plays it back, so a full 0.94→1.06→0.94 breath lasts 3600
    // ms.
    val iconScale by infiniteTransition.animateFloat(
        initialValue = 0.94f,
        targetValue = 1.06f,
        animationSpec = infiniteRepeatable(
            animation = tween(1800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "icon_scale"
    )
    // The glow circle always uses this value, so the glow keeps pulsing between 0.2 and 0.4 even
    // when the icon is held still.
    val glowAlpha by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(
            animation = tween(1800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "glow_alpha"
    )

    // Shared by the glow radius and the icon so both swell together.
    val scale = if (animate) iconScale else 1f

    Box(
        modifier = modifier.background(baseColor),
        contentAlignment = Alignment.Center
    ) {
        // The glow radius is half the shorter side times scale: in a 120 dp box that is 60 dp,
        // growing to 63.6 dp at 1.06. Plus blending adds the white onto the base colour to
        // brighten it. The halo, drawn second at 72 dp, lies over the glow and tints it.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Breathing white glow that pulses with the icon scale
            drawCircle(
                color = Color.White.copy(alpha = glowAlpha),
                radius = min(size.width, size.height) * 0.5f * scale,
                center = center,
                blendMode = BlendMode.Plus
            )

            // Soft tinted halo
            drawCircle(
                color = baseColor.copy(alpha = 0.4f),
                radius = min(size.width, size.height) * 0.6f,
                center = center
            )
        }

        // A faint sheen; with default endpoints the linear gradient runs from the top-left to the
        // bottom-right corner.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        listOf(
                            Color.White.copy(alpha = 0.1f),
                            Color.Transparent,
                            Color.White.copy(alpha = 0.04f)
                        )
                    )
                )
        )

        Image(
            painter = painterResource(R.drawable.ic_fallback_logo),
            contentDescription = song?.let { "${it.title} - ${it.artist}" } ?: "Album Art",
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Scaling in the graphics layer, around its centre by default, changes only
                    // drawing, not layout, so the pulse never moves neighbouring content.
                    scaleX = scale
                    scaleY = scale
                },
            contentScale = ContentScale.Fit
        )
    }
}
