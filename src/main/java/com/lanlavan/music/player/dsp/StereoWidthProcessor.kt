package com.lanlavan.music.player.dsp

/**
 * Stereo width control via Mid/Side encoding. `width` = 1.0 is a
 * bit-identical passthrough; 0.0 collapses to mono (Side channel zeroed);
 * >1.0 widens beyond the original stereo field.
 */
class StereoWidthProcessor : AudioEffectProcessor {
    override var enabled: Boolean = true
    var width: Double = 1.0

    override fun process(frame: DoubleArray) {
        // The early return keeps width 1.0 bit-exact, which the floating-point Mid/Side round trip
        // would not guarantee.
        if (!enabled || width == 1.0) return
        val inL = frame[0]
        val inR = frame[1]
        val mid = (inL + inR) * 0.5
        // With width 2, L=1 and R=0 become 1.5 and -0.5.
        val side = ((inL - inR) * 0.5) * width
        frame[0] = mid + side
        frame[1] = mid - side
    }
}
