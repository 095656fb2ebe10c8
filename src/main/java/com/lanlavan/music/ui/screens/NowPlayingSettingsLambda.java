/*
 * Holds everything the sleep-timer sheet is drawn from: a visibility flag, three colors, a dismiss
 * callback, the view model and eleven state values. On each three-argument invoke, it forwards
 * them to NowPlayingScreenKt.sleepTimerSheetRoot. Every field is final, so repeated calls pass the
 * same references, and any difference between calls can only come through the state values or the
 * call's own arguments.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class NowPlayingSettingsLambda implements T6.o_2 {
    /**
     * A plain boolean fixed at construction, unlike the state fields. This instance always reports
     * the same visibility.
     */
    public final boolean isVisible;
    public final long primaryColor;
    public final long secondaryColor;
    public final long backgroundColor;
    public final T6.a_2 onDismiss;
    /**
     * timerState, remainingState and selectionState are declared W0_2 but filled from c0_2
     * parameters. This compiles only because c0_2 is assignable to W0_2.
     */
    public final W0_2 timerState;
    public final W0_2 remainingState;
    public final W0_2 selectionState;
    public final MusicPlayerViewModel viewModel;
    public final c0_2 customDialogState;
    public final c0_2 hoursState;
    public final c0_2 minutesState;
    public final c0_2 endOfTrackState;
    public final c0_2 fadeOutState;
    public final c0_2 confirmState;
    public final c0_2 pickerState;
    public final c0_2 expandedState;

    /**
     * Eleven c0_2 parameters follow the view model, and the compiler cannot catch a swap among
     * them. Keep this order matched to the one invoke hands to sleepTimerSheetRoot.
     */
    public NowPlayingSettingsLambda(boolean isVisible, long primaryColor, long secondaryColor, long backgroundColor, T6.a_2 onDismiss, c0_2 timerState, c0_2 remainingState, c0_2 selectionState, MusicPlayerViewModel viewModel, c0_2 customDialogState, c0_2 hoursState, c0_2 minutesState, c0_2 endOfTrackState, c0_2 fadeOutState, c0_2 confirmState, c0_2 pickerState, c0_2 expandedState) {
        this.isVisible = isVisible;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.backgroundColor = backgroundColor;
        this.onDismiss = onDismiss;
        this.timerState = timerState;
        this.remainingState = remainingState;
        this.selectionState = selectionState;
        this.viewModel = viewModel;
        this.customDialogState = customDialogState;
        this.hoursState = hoursState;
        this.minutesState = minutesState;
        this.endOfTrackState = endOfTrackState;
        this.fadeOutState = fadeOutState;
        this.confirmState = confirmState;
        this.pickerState = pickerState;
        this.expandedState = expandedState;
    }

    /**
     * The third argument is unboxed from Integer, so null throws before the sheet function is
     * called.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return NowPlayingScreenKt.sleepTimerSheetRoot(this.isVisible, this.primaryColor, this.secondaryColor, this.backgroundColor, this.onDismiss, this.timerState, this.remainingState, this.selectionState, this.viewModel, this.customDialogState, this.hoursState, this.minutesState, this.endOfTrackState, this.fadeOutState, this.confirmState, this.pickerState, this.expandedState, (A.B_2) obj, (T.n_2) obj2, ((Integer) obj3).intValue());
    }
}
