/*
 * Passes each emitted enabled-and-gain pair to the manager's setBoostGain, with gain given first
 * and the flag second.
 */
package com.lanlavan.music.player

class BoostGainCollector(
    private val manager: AudioPlayerManager,
) : kotlinx.coroutines.flow.FlowCollector<Pair<Boolean, Int>> {
    override suspend fun emit(value: Pair<Boolean, Int>) {
        val enabled = value.first
        val gain = value.second
        manager.setBoostGain(gain, enabled)
    }
}
