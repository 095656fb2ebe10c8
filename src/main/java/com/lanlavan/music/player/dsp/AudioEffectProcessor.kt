package com.lanlavan.music.player.dsp

/**
 * One stage of the engine's chain. process works in place on a two-entry [L, R] frame.
 */
interface AudioEffectProcessor {
    var enabled: Boolean

    fun configure(sampleRate: Int, channels: Int) {}

    // Applies parameters staged since the last call; runs once per buffer.
    fun commitPending() {}

    fun process(frame: DoubleArray)

    fun reset() {}
}
