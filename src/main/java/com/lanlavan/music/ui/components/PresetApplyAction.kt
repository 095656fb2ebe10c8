/*
 * Applies a full DSP preset. It first turns the equalizer on, then copies each of the preset's
 * settings into the view model with one setter per field.
 */
package com.lanlavan.music.ui.components

import com.lanlavan.music.player.dsp.DspPreset
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel

internal class PresetApplyAction(
    private val viewModel: MusicPlayerViewModel,
    private val preset: DspPreset,
) : () -> Unit {
    override fun invoke() {
        viewModel.setEqualizerEnabled(true)
        viewModel.setPreamp(preset.preamp)
        viewModel.setBassBoost(preset.bassBoost)
        viewModel.setTrebleBoost(preset.trebleBoost)
        viewModel.setReverb(preset.reverb)
        viewModel.setVirtualizer(preset.virtualizer)
        // The preset holds spatial audio only as on or off, so on becomes a surround level of 0.5
        // and off becomes 0.
        viewModel.setSurround(if (preset.spatialAudioEnabled) 0.5f else 0f)
        viewModel.setEqBands(preset.eqBands)
        viewModel.setLimiterEnabled(preset.limiterEnabled)
        viewModel.setCompressorEnabled(preset.compressorEnabled)
        viewModel.setCrossfeedEnabled(preset.crossfeedEnabled)
        viewModel.setCrossfeedStrength(preset.crossfeedStrength)
    }
}
