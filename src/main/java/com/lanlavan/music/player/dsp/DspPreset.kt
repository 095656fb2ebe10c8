package com.lanlavan.music.player.dsp

/**
 * DSP Preset — stores all audio processing parameters.
 */
data class DspPreset(
    val name: String,
    val description: String,
    val category: String,

    // Equalizer: per-band gains
    val eqBands: FloatArray,

    // Preamp gain
    val preamp: Float = 0f,

    // Bass boost
    val bassBoost: Float = 0f,

    // Treble boost
    val trebleBoost: Float = 0f,

    // Reverb mix
    val reverb: Float = 0f,

    // Virtualizer / surround
    val virtualizer: Float = 0f,

    // Stereo width (default 1.0 = normal)
    val stereoWidth: Float = 1.0f,

    // Balance, 0 = center
    val balance: Float = 0f,

    // Independent channel gain
    val leftGain: Float = 1.0f,
    val rightGain: Float = 1.0f,

    // Soft limiter enable + threshold (linear, ~-1 dBFS)
    val limiterEnabled: Boolean = true,
    val limiterThreshold: Float = 0.89125f,

    // Dynamic Range Compressor
    val compressorEnabled: Boolean = false,
    val compressorRatio: Float = 2f,
    val compressorThreshold: Float = 0.5f,

    // Stereo / spatial preferences (defaults = off)
    val spatialAudioEnabled: Boolean = false,
    val binauralEnabled: Boolean = false,
    val headphoneOptEnabled: Boolean = false,

    // Crossfeed for headphones
    val crossfeedEnabled: Boolean = false,
    val crossfeedStrength: Float = 0.3f,

    // Loudness compensation
    val loudnessEnabled: Boolean = false,
    val loudnessGain: Float = 0f,

    // Reverb parameters
    val reverbRoomSize: Float = 0.5f,
    val reverbDamp: Float = 0.2f,

    // Dialogue Boost
    val dialogueBoost: Float = 0f,

    // Dynamic Bass Boost
    val dynamicBassEnabled: Boolean = false,
) {
    // Identity of a preset is its name within its category
    override fun equals(other: Any?): Boolean {
        // Equality ignores every audio parameter. Two presets with the same name and category are
        // equal even if their bands or gains differ, so a set or map keyed by presets keeps only
        // one of them.
        if (other !is DspPreset) return false
        return name == other.name && category == other.category
    }

    /**
     * Hashes only name and category, the same fields equals() compares, so equal presets always
     * share a hash code. Adding a field to one of these methods without adding it to the other
     * would break that rule.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        // For example, name hash 5 and category hash 7 give 31 * 5 + 7 = 162. Swapping the two
        // gives 224, so order matters.
        result = 31 * result + category.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString() prints the band values instead of the array's identity
        return "DspPreset(" +
            "name=$name, " +
            "description=$description, " +
            "category=$category, " +
            "eqBands=${eqBands.contentToString()}, " +
            "preamp=$preamp, " +
            "bassBoost=$bassBoost, " +
            "trebleBoost=$trebleBoost, " +
            "reverb=$reverb, " +
            "virtualizer=$virtualizer, " +
            "stereoWidth=$stereoWidth, " +
            "balance=$balance, " +
            "leftGain=$leftGain, " +
            "rightGain=$rightGain, " +
            "limiterEnabled=$limiterEnabled, " +
            "limiterThreshold=$limiterThreshold, " +
            "compressorEnabled=$compressorEnabled, " +
            "compressorRatio=$compressorRatio, " +
            "compressorThreshold=$compressorThreshold, " +
            "spatialAudioEnabled=$spatialAudioEnabled, " +
            "binauralEnabled=$binauralEnabled, " +
            "headphoneOptEnabled=$headphoneOptEnabled, " +
            "crossfeedEnabled=$crossfeedEnabled, " +
            "crossfeedStrength=$crossfeedStrength, " +
            "loudnessEnabled=$loudnessEnabled, " +
            "loudnessGain=$loudnessGain, " +
            "reverbRoomSize=$reverbRoomSize, " +
            "reverbDamp=$reverbDamp, " +
            "dialogueBoost=$dialogueBoost, " +
            "dynamicBassEnabled=$dynamicBassEnabled" +
            ")"
    }
}
