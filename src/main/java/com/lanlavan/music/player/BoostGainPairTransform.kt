/*
 * Packs the enabled flag and the gain into one pair, flag first.
 */
package com.lanlavan.music.player

class BoostGainPairTransform {
    suspend operator fun invoke(enabled: Boolean, gain: Int): Pair<Boolean, Int> = Pair(enabled, gain)
}
