/*
 * Turns each stored theme name from the upstream flow into an AuroraThemeOption and emits it, one
 * output per upstream value.
 */
package com.lanlavan.music.ui.viewmodel

import com.lanlavan.music.ui.theme.AuroraThemeOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AuroraThemeFlow(
    private val upstream: Flow<String?>
) : Flow<AuroraThemeOption> {
    override suspend fun collect(collector: FlowCollector<AuroraThemeOption>) {
        upstream.collect { raw ->
            val parsed = raw?.let {
                // valueOf throws on an unknown name, so null and unknown names both become AURORA.
                try {
                    AuroraThemeOption.valueOf(it)
                } catch (_: Exception) {
                    AuroraThemeOption.AURORA
                }
            } ?: AuroraThemeOption.AURORA
            collector.emit(parsed)
        }
    }
}
