package com.lanlavan.music.player.dsp

/**
 * Bass and treble tone control: a low shelf at 100 Hz and a high shelf at 8 kHz per channel.
 * With dynamic bass (omegaBassEnabled) the engine's signal-aware gain is added to the bass shelf.
 */
class BassTrebleProcessor : AudioEffectProcessor {
    override var enabled: Boolean = true
    var bassGainDb: Double = 0.0
    var trebleGainDb: Double = 0.0
    var currentDynamicBassGain: Double = 0.0
    var omegaBassEnabled: Boolean = false
        set(value) {
            field = value
            updateFilters()
        }

    private val bassL = BiquadFilter()
    private val bassR = BiquadFilter()
    private val trebleL = BiquadFilter()
    private val trebleR = BiquadFilter()
    private var sampleRate = 44100
    @Volatile private var bassActive = false
    @Volatile private var trebleActive = false

    override fun configure(sampleRate: Int, channels: Int) {
        this.sampleRate = sampleRate
        updateFilters()
    }

    fun updateFilters() {
        val bassDb = bassGainDb + if (omegaBassEnabled) currentDynamicBassGain else 0.0
        bassL.configure(BiquadType.LOW_SHELF, 100.0, 0.707, bassDb, sampleRate)
        bassR.configure(BiquadType.LOW_SHELF, 100.0, 0.707, bassDb, sampleRate)
        trebleL.configure(BiquadType.HIGH_SHELF, 8000.0, 0.707, trebleGainDb, sampleRate)
        trebleR.configure(BiquadType.HIGH_SHELF, 8000.0, 0.707, trebleGainDb, sampleRate)
        bassActive = bassDb != 0.0
        trebleActive = trebleGainDb != 0.0
    }

    override fun commitPending() {
        bassL.commitIfDirty(); bassR.commitIfDirty()
        trebleL.commitIfDirty(); trebleR.commitIfDirty()
    }

    override fun process(frame: DoubleArray) {
        if (!enabled) return
        // A shelf at 0 dB is flat, so it is skipped like a flat EQ band.
        if (bassActive) {
            frame[0] = bassL.process(frame[0])
            frame[1] = bassR.process(frame[1])
        }
        if (trebleActive) {
            frame[0] = trebleL.process(frame[0])
            frame[1] = trebleR.process(frame[1])
        }
    }

    override fun reset() {
        bassL.reset(); bassR.reset()
        trebleL.reset(); trebleR.reset()
    }
}
