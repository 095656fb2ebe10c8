/*
 * Bundles the view model, an action callback and eight control states so that a three-argument
 * invoke can render the full sound booster modal sheet through
 * SoundBoosterSheetKt.ModalSheetContent. Invoke casts the scope to A.B_2 and the second argument
 * to the composer type.
 */
package com.lanlavan.music.ui.components;

import T.W0_2;

import T.c0_2;

import T6.o_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class SoundBoosterSheetFullContent implements o_2 {
    public final T6.a_2 onAction;
    /**
     * Fields are declared in a different order from the constructor. Six are typed W0_2 and two
     * c0_2, yet each is assigned from a c0_2 parameter, so c0_2 must be assignable to W0_2.
     */
    public final W0_2 reverbState;
    public final W0_2 balanceState;
    public final c0_2 trebleState;
    public final W0_2 volumeState;
    public final W0_2 loudnessState;
    public final W0_2 stereoState;
    public final c0_2 limiterState;
    public final W0_2 bassState;
    public final MusicPlayerViewModel viewModel;

    public SoundBoosterSheetFullContent(MusicPlayerViewModel viewModel, T6.a_2 onAction, c0_2 volumeState, c0_2 bassState, c0_2 trebleState, c0_2 balanceState, c0_2 reverbState, c0_2 limiterState, c0_2 stereoState, c0_2 loudnessState) {
        this.viewModel = viewModel;
        this.onAction = onAction;
        this.volumeState = volumeState;
        this.bassState = bassState;
        this.trebleState = trebleState;
        this.balanceState = balanceState;
        this.reverbState = reverbState;
        this.limiterState = limiterState;
        this.stereoState = stereoState;
        this.loudnessState = loudnessState;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        // Arguments go out in constructor order, volume through loudness, not in field order.
        return SoundBoosterSheetKt.ModalSheetContent(this.viewModel, this.onAction, this.volumeState, this.bassState, this.trebleState, this.balanceState, this.reverbState, this.limiterState, this.stereoState, this.loudnessState, (A.B_2) scope, (T.n_2) composerArg, ((Integer) changedArg).intValue());
    }
}
