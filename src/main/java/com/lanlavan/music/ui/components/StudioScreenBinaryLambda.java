/*
 * Lets nine screens and sheets, from the effects sheet to the now playing sheet, be re-invoked
 * through one two-argument object that holds the view model, a callback and an int. Every branch
 * forwards those three captured values unchanged, followed by the composer and changed flags from
 * invoke. kind picks the target and stays fixed for the instance.
 */
package com.lanlavan.music.ui.components;

import com.lanlavan.music.ui.dspstudio.AdvancedSettingsScreenKt;
import com.lanlavan.music.ui.dspstudio.AnalyzerStudioScreenKt;
import com.lanlavan.music.ui.dspstudio.DynamicsStudioScreenKt;
import com.lanlavan.music.ui.dspstudio.EqualizerStudioScreenKt;
import com.lanlavan.music.ui.dspstudio.PresetsStudioScreenKt;
import com.lanlavan.music.ui.dspstudio.SpatialStudioScreenKt;
import com.lanlavan.music.ui.screens.NowPlayingScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * Two-argument composable lambda capturing a view model and a callback;
 * {@code kind} selects which screen or sheet is recomposed.
 */
public final class StudioScreenBinaryLambda implements T6.n_2 {
    public final int kind;
    public final MusicPlayerViewModel viewModel;
    /**
     * Received as the constructor's onBack parameter and passed on as the second argument of every
     * target.
     */
    public final T6.a_2 callback;
    /**
     * Forwarded as the third argument of every target without being read here.
     */
    public final int index;

    public StudioScreenBinaryLambda(MusicPlayerViewModel model, T6.a_2 onBack, int i, int kind) {
        this.kind = kind;
        this.viewModel = model;
        this.callback = onBack;
        this.index = i;
    }

    @Override
    public Object invoke(Object a, Object b) {
        // Unpacked before the switch, so a wrong composer type or null flags fail before any
        // target is chosen.
        T.n_2 composer = (T.n_2) a;
        int changed = (Integer) b;
        // Kinds 0 and 1 reach the effects and sound booster sheets, 2 to 7 the studio screens, and
        // any other value the now playing sheet.
        switch (kind) {
            case 0: return DspEffectsSheetKt.renderDspEffectsSheet(viewModel, callback, index, composer, changed);
            case 1: return SoundBoosterSheetKt.updateSoundBoosterSheet(viewModel, callback, index, composer, changed);
            case 2: return AdvancedSettingsScreenKt.invokeAdvancedSettingsScreen(viewModel, callback, index, composer, changed);
            case 3: return AnalyzerStudioScreenKt.analyzerStudioScreenWithArgs(viewModel, callback, index, composer, changed);
            case 4: return DynamicsStudioScreenKt.DynamicsStudioScreenUpdate(viewModel, callback, index, composer, changed);
            case 5: return EqualizerStudioScreenKt.recomposeEqualizerStudioScreen(viewModel, callback, index, composer, changed);
            case 6: return PresetsStudioScreenKt.presentScreen(viewModel, callback, index, composer, changed);
            case 7: return SpatialStudioScreenKt.renderSpatialStudioScreen(viewModel, callback, index, composer, changed);
            default: return NowPlayingScreenKt.recomposeNowPlayingSheet(viewModel, callback, index, composer, changed);
        }
    }
}
