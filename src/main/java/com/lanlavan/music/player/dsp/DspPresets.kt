/*
 * Defines fixed DspPreset values, grouped by category, for the engine's stages. Each preset holds
 * ten EQ band gains in dB and usually a preamp, plus optional fields for tone, reverb, compressor,
 * crossfeed and spatial settings. All of them are vals on a singleton, so every reader shares the
 * same instances, including their band arrays.
 */
package com.lanlavan.music.player.dsp

/**
 * Built-in presets. Bands follow EqProcessor's centers: 32, 64, 125, 250, 500 Hz, 1, 2, 4, 8,
 * 16 kHz. Presets that lift bands lower the preamp by about the largest lift.
 */
object DspPresets {
    /**
     * Passes only eqBands, all at 0 dB, and leaves every other field to DspPreset's defaults.
     */
    val flat = DspPreset(
        name = "Flat",
        description = "No coloration, the reference response",
        category = "General",
        eqBands = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f),
    )

    /**
     * The largest lift is 1.5 dB, at the outer bands, and the preamp cut matches it exactly.
     */
    val balanced = DspPreset(
        name = "Balanced",
        description = "A gentle lift at both ends of the range",
        category = "General",
        eqBands = floatArrayOf(1.5f, 1f, 0.5f, 0f, 0f, 0f, 0f, 0.5f, 1f, 1.5f),
        preamp = -1.5f,
    )

    /**
     * The band peak is 5 dB at 32 Hz against a 4 dB preamp cut; bassBoost is set apart from the
     * band gains.
     */
    val bassBoost = DspPreset(
        name = "Bass Boost",
        description = "Fuller low end",
        category = "Bass",
        eqBands = floatArrayOf(5f, 4.5f, 3.5f, 2f, 0.5f, 0f, 0f, 0f, 0f, 0f),
        preamp = -4f,
        bassBoost = 3f,
    )

    /**
     * The 7 dB peak at 32 Hz meets a 6 dB preamp cut, and the only cut is -1 dB at 500 Hz; it also
     * sets the dynamic-bass flag.
     */
    val deepBass = DspPreset(
        name = "Deep Bass",
        description = "Sub-bass weight below 100 Hz",
        category = "Bass",
        eqBands = floatArrayOf(7f, 6f, 3f, 0f, -1f, 0f, 0f, 0f, 0f, 0f),
        preamp = -6f,
        bassBoost = 4f,
        dynamicBassEnabled = true,
    )

    /**
     * Holds the largest band lift of any preset, 10 dB at 32 Hz, with a 9 dB preamp cut and the
     * highest bassBoost.
     */
    val megaBass = DspPreset(
        name = "Mega Bass",
        description = "Maximum low-frequency impact",
        category = "Bass",
        eqBands = floatArrayOf(10f, 9f, 7f, 4f, 1f, 0f, 0f, 0f, 0f, 0f),
        preamp = -9f,
        bassBoost = 8f,
        dynamicBassEnabled = true,
    )

    /**
     * Lifts every band except 250 and 500 Hz, which get only 0.5 dB; the 3 dB peak at 32 Hz meets
     * a 2.5 dB preamp cut.
     */
    val acoustic = DspPreset(
        name = "Acoustic",
        description = "Warm body and natural string detail",
        category = "Genre",
        eqBands = floatArrayOf(3f, 2.5f, 1.5f, 0.5f, 0.5f, 1f, 2f, 2.5f, 2f, 1.5f),
        preamp = -2.5f,
        reverb = 0.1f,
    )

    /**
     * Cuts 500 Hz and 1 kHz by 1 dB and lifts 16 kHz by 3.5 dB, matched by the preamp.
     */
    val classical = DspPreset(
        name = "Classical",
        description = "Open highs and a concert-hall space",
        category = "Genre",
        eqBands = floatArrayOf(3f, 2.5f, 2f, 1f, -1f, -1f, 0f, 2f, 3f, 3.5f),
        preamp = -3.5f,
        reverb = 0.2f,
        reverbRoomSize = 0.7f,
    )

    val jazz = DspPreset(
        name = "Jazz",
        description = "Smooth lows, airy cymbals",
        category = "Genre",
        eqBands = floatArrayOf(3f, 2f, 1f, 2f, -1.5f, -1.5f, 0f, 1.5f, 2.5f, 3f),
        preamp = -3f,
        reverb = 0.1f,
    )

    /**
     * The largest lift is 6 dB at 32 Hz, matched by the preamp; it is the only preset that sets
     * trebleBoost.
     */
    val edm = DspPreset(
        name = "EDM",
        description = "Punchy kick and bright synths",
        category = "Genre",
        eqBands = floatArrayOf(6f, 5f, 1.5f, 0f, -1f, 1f, 0f, 1.5f, 4f, 5f),
        preamp = -6f,
        bassBoost = 3f,
        trebleBoost = 2f,
    )

    val rock = DspPreset(
        name = "Rock",
        description = "Driving lows and crisp guitars",
        category = "Genre",
        eqBands = floatArrayOf(5f, 4f, 3f, 1f, -1f, -1f, 1f, 3f, 4f, 4.5f),
        preamp = -5f,
    )

    /**
     * Inverts the usual shape: the peak is 4 dB at 500 Hz and 1 kHz, and both ends are trimmed.
     */
    val pop = DspPreset(
        name = "Pop",
        description = "Forward vocals in the midrange",
        category = "Genre",
        eqBands = floatArrayOf(-1f, -0.5f, 0f, 2f, 4f, 4f, 2f, 0f, -1f, -1.5f),
        preamp = -4f,
    )

    val hipHop = DspPreset(
        name = "Hip-Hop",
        description = "Heavy beats and clear lyrics",
        category = "Genre",
        eqBands = floatArrayOf(5f, 4.5f, 2f, 3f, -1f, -1f, 1f, -1f, 2f, 3f),
        preamp = -5f,
        bassBoost = 3f,
    )

    /**
     * The mid lift peaks at 4 dB from 1 to 2 kHz, and the preamp matches it.
     */
    val vocalBoost = DspPreset(
        name = "Vocal Boost",
        description = "Lifts the singing voice over the mix",
        category = "Vocal",
        eqBands = floatArrayOf(-2f, -2f, -1f, 1f, 3f, 4f, 4f, 3f, 1f, 0f),
        preamp = -4f,
        dialogueBoost = 2f,
    )

    /**
     * Carries the deepest bass cut of the set (-4 dB at 32 Hz) and the highest dialogueBoost.
     */
    val clearVoice = DspPreset(
        name = "Clear Voice",
        description = "Speech clarity for podcasts and audiobooks",
        category = "Vocal",
        eqBands = floatArrayOf(-4f, -3f, -2f, 0f, 2f, 4f, 5f, 4f, 2f, 0f),
        preamp = -5f,
        dialogueBoost = 4.5f,
    )

    /**
     * The only preset that sets crossfeed; a strength of 0.3 makes CrossfeedProcessor scale its
     * sum by 1 / 1.3, about 0.77.
     */
    val headphonesPreset = DspPreset(
        name = "Headphones",
        description = "Crossfeed and a light tilt for closed-back listening",
        category = "Listening",
        eqBands = floatArrayOf(2f, 1.5f, 0.5f, 0f, 0f, 0f, 0.5f, 1f, 1.5f, 1f),
        preamp = -2f,
        headphoneOptEnabled = true,
        crossfeedEnabled = true,
        crossfeedStrength = 0.3f,
    )

    /**
     * The largest lift here is only 0.5 dB, so the -3 dB preamp lowers the overall level. By
     * CompressorProcessor's formula, with a ratio of 4 and a threshold of 0.3, an envelope of 0.6
     * comes out near 0.3 × 2^0.25 ≈ 0.357.
     */
    val nightMode = DspPreset(
        name = "Night Mode",
        description = "Soft lows and highs with compressed peaks for quiet listening",
        category = "Listening",
        eqBands = floatArrayOf(-3f, -2f, -1f, 0f, 0f, 0.5f, 0.5f, 0f, -1.5f, -3f),
        preamp = -3f,
        compressorEnabled = true,
        compressorRatio = 4f,
        compressorThreshold = 0.3f,
    )

    /**
     * Carries the highest reverb and reverbRoomSize of the set, and it is the only preset here
     * that sets stereoWidth or spatialAudioEnabled.
     */
    val liveConcert = DspPreset(
        name = "Live Concert",
        description = "A wide stage in a large hall",
        category = "Listening",
        eqBands = floatArrayOf(3f, 2f, 0f, -1f, 0f, 1f, 2f, 2f, 3f, 3f),
        preamp = -3f,
        reverb = 0.45f,
        reverbRoomSize = 0.85f,
        stereoWidth = 1.3f,
        spatialAudioEnabled = true,
    )
}
