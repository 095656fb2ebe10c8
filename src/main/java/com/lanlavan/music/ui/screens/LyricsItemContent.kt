/*
 * Renders one lyrics row by comparing its index with the shared active-index state to mark the
 * line active, past or upcoming. That mark sets the targets for animated alpha, scale, padding and
 * glow. The text is then chosen by display mode, and everything passes to LyricLineView, with word
 * highlighting driven by the shared animated position.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanlavan.music.player.lyrics.DisplayMode
import com.lanlavan.music.player.lyrics.SyncedLine

private data class LyricsItemContent(
    private val items: List<SyncedLine>,
    private val isPlaying: Boolean,
    private val effectiveDisplayMode: DisplayMode,
    private val activeLineColor: Color,
    private val inactiveLineColor: Color,
    private val accentColor: Color,
    private val romanizedColor: Color,
    private val isLight: Boolean,
    private val onSeek: (Long) -> Unit,
    private val localActiveIndex: State<Int>,
    private val animatedPosition: MutableLongState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val line = items[index]
        val isActive = index == localActiveIndex.value
        // A negative active index means no line is active yet, so no row counts as past; with
        // active index 3, rows 0 to 2 are past.
        val isPast = localActiveIndex.value >= 0 && index < localActiveIndex.value

        // Active line fully opaque; past lines slightly brighter than upcoming ones
        val targetAlpha = when {
            isActive -> 1f
            isPast -> 0.35f
            else -> 0.3f
        }
        val animatedAlpha by androidx.compose.animation.core.animateFloatAsState(
            targetValue = targetAlpha,
            animationSpec = androidx.compose.animation.core.spring(dampingRatio = 1f, stiffness = 400f),
            label = "line_alpha"
        )

        // Inactive lines shrink to 92% size; the 0.75 damping lets the active line overshoot
        // slightly as it grows.
        val targetScale = if (isActive) 1f else 0.92f
        val animatedScale by androidx.compose.animation.core.animateFloatAsState(
            targetValue = targetScale,
            animationSpec = androidx.compose.animation.core.spring(dampingRatio = 0.75f, stiffness = 200f),
            label = "line_scale"
        )

        // Padding is in dp, 16 around the active line and 8 elsewhere; the stiff spring settles
        // quickly.
        val targetPadding = if (isActive) 16f else 8f
        val animatedPadding by androidx.compose.animation.core.animateFloatAsState(
            targetValue = targetPadding,
            animationSpec = androidx.compose.animation.core.spring(dampingRatio = 1f, stiffness = 1500f),
            label = "line_padding"
        )

        // Glow appears only on the active line while playing, fading in or out over 300 ms.
        val glowAlpha by androidx.compose.animation.core.animateFloatAsState(
            targetValue = if (isActive && isPlaying) 0.5f else 0f,
            animationSpec = androidx.compose.animation.core.tween(durationMillis = 300),
            label = "glow_alpha"
        )

        // Word data is computed only for the active line while playing; other rows get an empty
        // list, so the word-mode flag passed below is false.
        val displayWords = if (isActive && isPlaying) getDisplayWords(
            line,
            effectiveDisplayMode,
            animatedPosition.value
        ) else emptyList()

        val primaryText = when (effectiveDisplayMode) {
            // SYLLABLE shows the romanized text when present and falls back to the original.
            DisplayMode.SYLLABLE -> line.romanized ?: line.text
            DisplayMode.ORIGINAL, DisplayMode.ROMANIZED, DisplayMode.BILINGUAL -> line.text
            DisplayMode.KARAOKE -> line.text
        }

        // Only KARAOKE adds a second line, the romanized text, which may be null.
        val secondaryText = when (effectiveDisplayMode) {
            DisplayMode.KARAOKE -> line.romanized
            else -> null
        }

        LyricLineView(
            primaryText,
            secondaryText,
            isActive,
            isPlaying,
            displayWords.isNotEmpty(),
            displayWords,
            animatedPosition.value,
            animatedAlpha,
            animatedScale,
            animatedPadding.dp,
            glowAlpha,
            activeLineColor,
            inactiveLineColor,
            accentColor,
            romanizedColor,
            isLight,
            remember(onSeek, line) {
                { onSeek(line.startMs) }
            }
        )
    }
}
