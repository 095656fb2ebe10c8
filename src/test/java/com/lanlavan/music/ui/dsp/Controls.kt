package com.lanlavan.music.ui.dsp

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * What the device's commands don't do on the app's screen: scrolling a text into view and setting
 * a slider, both through the semantics actions an accessibility service uses.
 */
@OptIn(ExperimentalComposeUiApi::class)
object Controls {
    private fun roots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.hasText(text: String) =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }

    /** The nodes of the top window that shows text, and the node showing it. */
    private fun find(text: String): Pair<List<SemanticsNode>, SemanticsNode> {
        for (window in WindowManagerGlobal.getInstance().windowViews.filter { it.isAttachedToWindow }.reversed()) {
            val nodes = roots(window).flatMap { root ->
                root.measureAndLayoutForTest()
                root.semanticsOwner.unmergedRootSemanticsNode.all()
            }
            nodes.firstOrNull { it.hasText(text) }?.let { return nodes to it }
        }
        error("no \"$text\" on the screen")
    }

    /** Scrolls the nearest scrolling container so that text comes to its top, or as near as it goes. */
    fun scrollTo(text: String) {
        val node = find(text).second
        var parent = node.parent
        while (parent != null && parent.config.getOrNull(SemanticsActions.ScrollBy) == null) parent = parent.parent
        requireNotNull(parent) { "\"$text\" is not in a scrolling container" }
        // No further than the content goes: the animation would run on at the end, taking taps
        val range = parent.config[SemanticsProperties.VerticalScrollAxisRange]
        val by = minOf(node.positionInRoot.y - parent.boundsInRoot.top, range.maxValue() - range.value())
        parent.config[SemanticsActions.ScrollBy].action!!.invoke(0f, by)
    }

    /** Sets the slider nearest to the label text. */
    fun setSlider(label: String, value: Float) {
        val (nodes, node) = find(label)
        val at = node.boundsInRoot.center
        val slider = nodes.filter { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .minBy { (it.boundsInRoot.center - at).getDistance() }
        slider.config[SemanticsActions.SetProgress].action!!.invoke(value)
    }
}
