/*
 * Refreshes the widget state from the manager each time the flow emits; the emitted Unit carries
 * no data.
 */
package com.lanlavan.music.player

import com.lanlavan.music.widget.WidgetStateHolder

class WidgetUpdateCollector(
    private val manager: AudioPlayerManager,
) : kotlinx.coroutines.flow.FlowCollector<kotlin.Unit> {
    override suspend fun emit(value: Unit) {
        WidgetStateHolder.update(manager.context, manager)
    }
}
