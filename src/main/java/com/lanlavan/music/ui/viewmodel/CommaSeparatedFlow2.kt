/*
 * Emits, for each upstream string, its comma-separated pieces with empty ones dropped.
 */
package com.lanlavan.music.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CommaSeparatedFlow2(
    private val upstream: Flow<String>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect { raw ->
            val value: List<String> = raw.split(",").filter { it.isNotEmpty() }
            collector.emit(value)
        }
    }
}
