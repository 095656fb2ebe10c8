/*
 * Routes one setting-change callback to the view model. The single argument is unboxed as a Float
 * or a Boolean, whichever the chosen setter takes, and handed with the captured view model to one
 * of twenty-six handler functions. Because kind is fixed for the life of the instance, this one
 * class serves both sliders and switches across the effects sheet and the studio screens.
 */
package com.lanlavan.music.ui.components;

import com.lanlavan.music.ui.dspstudio.AdvancedSettingsScreenKt;
import com.lanlavan.music.ui.dspstudio.DspStudioMainDashboardKt;
import com.lanlavan.music.ui.dspstudio.DynamicsStudioScreenKt;
import com.lanlavan.music.ui.dspstudio.EqualizerStudioScreenKt;
import com.lanlavan.music.ui.dspstudio.SpatialStudioScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * One-argument Float/Boolean callback bound to a view model;
 * {@code kind} selects which setting is changed.
 */
public final class DspEffectFloatLambda implements T6.k_2 {
    /**
     * Values 0 to 24 select a named case; every other value, negative ones included, runs the
     * surround update in the default branch.
     */
    public final int kind;
    public final MusicPlayerViewModel viewModel;

    public DspEffectFloatLambda(MusicPlayerViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object c) {
        // Passing a Boolean to a Float case, or the reverse, throws ClassCastException, and null
        // throws NullPointerException on unboxing. Kinds 0 to 13 reach the effects sheet handlers;
        // kinds 14 and up reach the advanced, dashboard, dynamics, equalizer and spatial studio
        // handlers.
        switch (kind) {
            case 0: return DspEffectsSheetKt.setReverb(viewModel, (Float) c);
            case 1: return DspEffectsSheetKt.setReverbRoomSize(viewModel, (Float) c);
            case 2: return DspEffectsSheetKt.setReverbDamp(viewModel, (Float) c);
            case 3: return DspEffectsSheetKt.setCrossfeedEnabled(viewModel, (Boolean) c);
            case 4: return DspEffectsSheetKt.setCrossfeedStrength(viewModel, (Float) c);
            case 5: return DspEffectsSheetKt.setPreamp(viewModel, (Float) c);
            case 6: return DspEffectsSheetKt.setEqualizerEnabled(viewModel, (Boolean) c);
            case 7: return DspEffectsSheetKt.setBassBoost(viewModel, (Float) c);
            case 8: return DspEffectsSheetKt.setTrebleBoost(viewModel, (Float) c);
            case 9: return DspEffectsSheetKt.setSurround(viewModel, (Float) c);
            case 10: return DspEffectsSheetKt.setDialogueBoost(viewModel, (Boolean) c);
            case 11: return DspEffectsSheetKt.setDynamicBassEnabled(viewModel, (Boolean) c);
            case 12: return DspEffectsSheetKt.setLimiterEnabled(viewModel, (Boolean) c);
            case 13: return DspEffectsSheetKt.setCompressorEnabled(viewModel, (Boolean) c);
            // Within this switch, kind 14 is the only route to the developer options setting.
            case 14: return AdvancedSettingsScreenKt.setDeveloperOptions(viewModel, (Boolean) c);
            case 15: return DspStudioMainDashboardKt.onBoosterToggled(viewModel, (Boolean) c);
            case 16: return DspStudioMainDashboardKt.onBoostGainChanged(viewModel, (Float) c);
            case 17: return DspStudioMainDashboardKt.onMasterBypassToggled(viewModel, (Boolean) c);
            case 18: return DynamicsStudioScreenKt.onLimiterEnabledChanged(viewModel, (Boolean) c);
            case 19: return DynamicsStudioScreenKt.onCompressorEnabledChanged(viewModel, (Boolean) c);
            case 20: return EqualizerStudioScreenKt.onEqualizerEnabledChanged(viewModel, (Boolean) c);
            case 21: return EqualizerStudioScreenKt.onPreampChanged(viewModel, (Float) c);
            case 22: return SpatialStudioScreenKt.updateCrossfeedEnabled(viewModel, (Boolean) c);
            case 23: return SpatialStudioScreenKt.updateCrossfeedStrength(viewModel, (Float) c);
            case 24: return SpatialStudioScreenKt.updateStereoWidth(viewModel, (Float) c);
            default: return SpatialStudioScreenKt.updateSurround(viewModel, (Float) c);
        }
    }
}
