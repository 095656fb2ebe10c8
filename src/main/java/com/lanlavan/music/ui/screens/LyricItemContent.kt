/*
 * Renders one row of the lyrics list for a given index. The row's index is compared with the
 * active index, and the text is chosen by language mode. The code then builds a seek action, a
 * graphics-layer block and a semantics block, and emits a box that holds an optional indicator and
 * a column of one or two text lines. Alpha and scale targets go through g_2.b into
 * LyricGraphicsLayer, and the chosen text goes into LyricSemanticsAction. Every Z and d0 call is
 * matched by one r call in reverse order, so branches that add or drop content still make the same
 * number of calls.
 */
package com.lanlavan.music.ui.screens

import A.c_2
import A.y
import Q.V_2
import Q.i3_2
import T.W0_2
import T.X0_2
import T.c0_2
import android.support.v4.media.session.b_2
import com.lanlavan.music.player.LyricLine
import m0.U_2
import u.d_2
import u.g_2

/**
 * index must be a valid position in items, because invoke reads items[index] directly; isPlaying
 * is fixed when the instance is built.
 */
private class LyricItemContent(
    private val items: List<LyricLine>,
    private val onSeek: (Long) -> Unit,
    private val localActiveIndex: W0_2<Int>,
    private val lyricsLanguageMode: c0_2<Int>,
    private val isPlaying: Boolean
) : (B.c_2, Int, T.n_2, Int) -> Unit {
    override fun invoke(scope: B.c_2, index: Int, composer: T.n_2, flags: Int) {
        // When the caller left the bits of 6 clear, the composer is asked about scope: 4 is ORed
        // in if g(scope) is true, otherwise 2.
        val scopeFlags = if ((flags and 6) == 0) {
            flags or (if ((composer as T.r_2).g(scope)) 4 else 2)
        } else {
            flags
        }
        // Same scheme for index on the 0x30 bits: 32 if e(index) reports a change, otherwise 16.
        val changedFlags = if ((flags and 0x30) == 0) {
            scopeFlags or (if ((composer as T.r_2).e(index)) 32 else 16)
        } else {
            scopeFlags
        }
        // Nothing changed: let the composer skip this item.
        if ((changedFlags and 0x93) == 146) {
            // The mask 0x93 must equal 146, which needs bits 2, 16 and 128 set and bit 1 clear.
            // Flags 128 with scope and index unchanged gives 128|2|16 = 146, while flags 0 gives
            // 18 and never matches.
            val skipping = composer as T.r_2
            // Even when the mask matches, U() and the early return happen only if F() is true;
            // otherwise the full body runs.
            if (skipping.F()) {
                skipping.U()
                return
            }
        }
        val line = items[index]
        val composerImpl = composer as T.r_2
        composerImpl.Z(154533579)
        // The row is active only when its index equals the value read from localActiveIndex. This
        // choice drives the alpha, scale, shadow, indicator, font and colour below.
        val isActive = index == NowPlayingScreenKt.`LyricsPanel$lambda$120`(localActiveIndex)
        // Active rows target alpha 1 and scale 1.08, others 0.4 and 0.94, so changing the active
        // row moves one row from 0.94 to 1.08 and another back.
        val targetAlpha = if (isActive) 1f else 0.4f
        // The result is a State<Float>, passed to LyricGraphicsLayer below, so its value rather
        // than targetAlpha is what reaches the layer.
        val animatedAlpha = g_2.b(targetAlpha, d_2.o(1f, 400f, null, 4), "lyric_alpha", composerImpl, 3120, 20)
        val targetScale = if (isActive) 1.08f else 0.94f
        val animatedScale = g_2.b(targetScale, d_2.o(0.75f, 200f, null, 4), "lyric_scale", composerImpl, 3120, 20)
        val colorScheme: X0_2 = Q.X_2.a
        // The 0.5 threshold on m0.u_2.i of the scheme's n colour decides between the fixed colours
        // and the u_2.e-based ones for inactive and second lines.
        val isLightBackground = m0.u_2.i((composerImpl.l(colorScheme) as V_2).n) > 0.5f
        val accent = (composerImpl.l(colorScheme) as V_2).a
        val inactiveColor = if (isLightBackground) m0.O.d(4279179050L) else m0.u_2.e
        var secondLineColor = if (isLightBackground) {
            m0.O.d(4282865001L)
        } else {
            m0.u_2.c(0.5f, m0.u_2.e)
        }

        val langMode = NowPlayingScreenKt.`LyricsPanel$lambda$112`(lyricsLanguageMode)
        // Mode 1 shows text, 2 romanized and 3 translation, each falling back to text when null;
        // any other mode, 0 included, shows text. For example, mode 2 with a null romanized shows
        // text.
        val baseText = when (langMode) {
            1 -> line.text
            2 -> line.romanized ?: line.text
            3 -> line.translation ?: line.text
            else -> line.text
        }
        // Only mode 0 gets a second line, the translation, which may still be null here.
        val secondLine = when (NowPlayingScreenKt.`LyricsPanel$lambda$112`(lyricsLanguageMode)) {
            0 -> line.translation
            else -> null
        }
        // Only the active row gets a shadow, coloured from accent through m0.u_2.c with 0.5.
        val shadow = if (isActive) U_2(m0.u_2.c(0.5f, accent), b_2.H(0f, 0f), 12f) else null

        val baseModifier = f0.n_2.b
        val fillWidth = androidx.compose.foundation.layout.c_2.e(baseModifier, 1f)
        val inset = 12f
        val clipped = com.bumptech.glide.c_2.k(fillWidth, G.e_2.a(inset))
        val empty = T.m_2.a
        // seekAction is rebuilt only when g() reports that onSeek or line changed, or when P()
        // returns the marker T.m_2.a. Otherwise the stored instance is reused; a new one is handed
        // to j0.
        val seekChanged = composerImpl.g(onSeek) or composerImpl.g(line)
        var seekAction = composerImpl.P()
        if (seekChanged || seekAction == empty) {
            seekAction = SeekLineAction(onSeek, line)
            composerImpl.j0(seekAction)
        }
        val clickable = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.a_2.g(clipped, false, null, seekAction as () -> Unit, 7),
            16f,
            6f
        )
        // Same reuse rule, keyed on the two State objects rather than their current values;
        // LyricGraphicsLayer reads .value itself each time it runs.
        val layerChanged = composerImpl.g(animatedAlpha) or composerImpl.g(animatedScale)
        var layerBlock = composerImpl.P()
        if (layerChanged || layerBlock == empty) {
            layerBlock = LyricGraphicsLayer(animatedAlpha, animatedScale)
            composerImpl.j0(layerBlock)
        }
        val layered = androidx.compose.ui.graphics.a_2.a(clickable, layerBlock as (m0.D_2) -> Unit)
        // Keyed on isActive, baseText and secondLine, the three inputs that LyricSemanticsAction
        // uses.
        val semanticsChanged = composerImpl.h(isActive) or composerImpl.g(baseText) or composerImpl.g(secondLine)
        var semanticsBlock = composerImpl.P()
        if (semanticsChanged || semanticsBlock == empty) {
            semanticsBlock = LyricSemanticsAction(isActive, baseText, secondLine)
            composerImpl.j0(semanticsBlock)
        }
        // The modifier built from the semantics block is the one attached to the box node through
        // f0.a_2.d.
        val described = L0.j.a(layered, true, semanticsBlock as (L0.s_2) -> Unit)

        // Box node holding the indicator and the text column.
        val boxPolicy = A.q_2.e(f0.b_2.a, false)
        val boxKeyHash = composerImpl.P
        val boxLocals = composerImpl.n()
        val boxModifier = f0.a_2.d(composerImpl, described)
        val nodeFactory = E0.i_2.b
        // Computed once and reused for the column node; when the applier is not a T.e_2, T.d_2.L()
        // runs before each node.
        val hasApplier = composerImpl.a is T.e_2
        if (!hasApplier) {
            T.d_2.L()
        }
        composerImpl.d0()
        // O chooses between m(nodeFactory) and m0(), and the same flag also forces the key-hash
        // write below.
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.m0()
        }
        val setMeasurePolicy = E0.i_2.e
        T.d_2.Y(composerImpl, setMeasurePolicy, boxPolicy)
        val setLocals = E0.i_2.d
        T.d_2.Y(composerImpl, setLocals, boxLocals)
        val setKeyHash = E0.i_2.f
        // boxKeyHash is written when O is set or when P() returns a different value; otherwise the
        // write is skipped.
        if (composerImpl.O || composerImpl.P() != boxKeyHash) {
            h1.e_2.m(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
        }
        val setModifier = E0.i_2.c
        T.d_2.Y(composerImpl, setModifier, boxModifier)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        // Both branches call Z with distinct keys and share the r(false) after them, so the call
        // count is the same with or without the indicator.
        if (isActive) {
            composerImpl.Z(1982431841)
            val indicatorModifier = androidx.compose.foundation.layout.a_2.m(
                boxScope.a(baseModifier, f0.b_2.d),
                inset,
                0f,
                0f,
                0f,
                14
            )
            // isPlaying reaches only this indicator, which is drawn in accent, aligned by f0.b_2.d
            // and given inset (12f) as the first argument of a_2.m.
            NowPlayingScreenKt.AnimatedMusicIndicator_FNF3uiM(isPlaying, indicatorModifier, accent, composerImpl, 0, 0)
        } else {
            composerImpl.Z(1942648332)
        }
        composerImpl.r(false)

        // Column node with the main line and the optional second line.
        val columnAlignment = f0.b_2.O
        // The column is opened before the box's closing r(true), so it is a child of the box
        // placed after the indicator.
        val columnModifier = androidx.compose.foundation.layout.a_2.l(
            androidx.compose.foundation.layout.c_2.e(baseModifier, 1f),
            32f,
            0f,
            2
        )
        val columnPolicy = y.a(A.j.c, columnAlignment, composerImpl, 48)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.n()
        val columnContentModifier = f0.a_2.d(composerImpl, columnModifier)
        if (!hasApplier) {
            T.d_2.L()
        }
        composerImpl.d0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.m0()
        }
        T.d_2.Y(composerImpl, setMeasurePolicy, columnPolicy)
        T.d_2.Y(composerImpl, setLocals, columnLocals)
        if (composerImpl.O || composerImpl.P() != columnKeyHash) {
            h1.e_2.m(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        T.d_2.Y(composerImpl, setModifier, columnContentModifier)
        // Active rows use weight H, size 21 and line height 27; inactive rows use weight e, 16 and
        // 22. The shadow goes only into this main style.
        val weight = if (isActive) S0.l_2.H else S0.l_2.e
        val fontSize = if (isActive) com.bumptech.glide.c_2.H(21) else com.bumptech.glide.c_2.H(16)
        val lineHeight = com.bumptech.glide.c_2.H(if (isActive) 27 else 22)
        val style = N0.I_2(0L, fontSize, weight, null, 0L, null, shadow, 3, lineHeight, 16605177)
        val textColor = if (isActive) accent else inactiveColor
        i3_2.b(
            baseText, androidx.compose.foundation.layout.c_2.e(baseModifier, 1f), textColor, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, style, composerImpl, 48, 0, 65528
        )
        // Skipped for null and for an empty string, so an empty translation emits neither the 4f
        // c_2.b call nor a second text.
        if (!secondLine.isNullOrEmpty()) {
            composerImpl.Z(1233515069)
            c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(baseModifier, 4f))
            val secondWeight = if (isActive) S0.l_2.f else S0.l_2.c
            val secondFontSize = com.bumptech.glide.c_2.H(if (isActive) 16 else 13)
            val secondLineHeight = if (isActive) com.bumptech.glide.c_2.H(21) else com.bumptech.glide.c_2.H(18)
            val secondStyle = N0.I_2(0L, secondFontSize, secondWeight, null, 0L, null, null, 3, secondLineHeight, 16613369)
            // Active second lines switch to the scheme's f colour, while inactive ones keep the
            // isLightBackground choice; both branches pair Z with r(false).
            if (isActive) {
                composerImpl.Z(455452937)
                secondLineColor = (composerImpl.l(colorScheme) as V_2).f
                composerImpl.r(false)
            } else {
                composerImpl.Z(455453420)
                composerImpl.r(false)
            }
            i3_2.b(
                secondLine, androidx.compose.foundation.layout.c_2.e(baseModifier, 1f), secondLineColor, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, secondStyle, composerImpl, 48, 0, 65528
            )
        } else {
            composerImpl.Z(1192279458)
        }
        // Closing order: r(false) for the second-line Z, r(true) for the column's d0, r(true) for
        // the box's d0, then r(false) for the Z at the start of invoke.
        composerImpl.r(false)
        composerImpl.r(true)
        composerImpl.r(true)
        composerImpl.r(false)
    }
}
