/*
 * Runs one of seventeen zero-argument actions on the single captured c0_2, chosen by
 * selectSignalPath, and returns whatever that function returns. Fourteen targets are in
 * NowPlayingScreenKt and three in OnboardingScreenKt. The caller fixes the selector at
 * construction, so one instance always runs the same action.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

// No-argument lambda over one state; selectSignalPath picks the now-playing or onboarding action.
public final class NowPlayingActionLambda implements T6.a_2 {
    /**
     * Values 0 to 13 call NowPlayingScreenKt functions and 14 and 15 call OnboardingScreenKt.
     * Every other value, including negatives, falls to setStepTwo.
     */
    public final int selectSignalPath;
    public final c0_2 lineIndex;

    /**
     * Neither this constructor nor invoke checks the selector's range; a value such as 20 simply
     * runs setStepTwo.
     */
    public NowPlayingActionLambda(c0_2 lineIndex, int selectSignalPath) {
        this.selectSignalPath = selectSignalPath;
        this.lineIndex = lineIndex;
    }

    @Override
    public final Object invoke() {
        switch (selectSignalPath) {
            case 0 -> {
                return NowPlayingScreenKt.nowPlayingBackAction(lineIndex);
            }
            case 1 -> {
                return NowPlayingScreenKt.sleepTimerHeader(lineIndex);
            }
            case 2 -> {
                return NowPlayingScreenKt.sleepTimerDescription(lineIndex);
            }
            case 3 -> {
                return NowPlayingScreenKt.sleepTimerEndOfTrackItem(lineIndex);
            }
            case 4 -> {
                return NowPlayingScreenKt.dismissSleepTimerSheet(lineIndex);
            }
            case 5 -> {
                return NowPlayingScreenKt.sleepTimerPresetChip(lineIndex);
            }
            case 6 -> {
                return NowPlayingScreenKt.sleepTimerAmountChanged(lineIndex);
            }
            case 7 -> {
                return NowPlayingScreenKt.onSignalPathChanged(lineIndex);
            }
            case 8 -> {
                return NowPlayingScreenKt.songTitleInfo(lineIndex);
            }
            case 9 -> {
                return NowPlayingScreenKt.showSleepTimerSheet(lineIndex);
            }
            case 10 -> {
                return NowPlayingScreenKt.showMoreOptionsSheet(lineIndex);
            }
            case 11 -> {
                return NowPlayingScreenKt.autoScrollChanged(lineIndex);
            }
            case 12 -> {
                return NowPlayingScreenKt.showTranslationChanged(lineIndex);
            }
            case 13 -> {
                return NowPlayingScreenKt.onTransformContentDescription(lineIndex);
            }
            // From 14 on the targets are in OnboardingScreenKt, but they take the same single c0_2
            // argument as the others.
            case 14 -> {
                return OnboardingScreenKt.pushSleepTimerCheck(lineIndex);
            }
            case 15 -> {
                return OnboardingScreenKt.navigateHistoryItem(lineIndex);
            }
            // Covers 16 and any other number, for example 17 or -1. A new case therefore needs a
            // number that callers do not already pass to reach setStepTwo.
            default -> {
                return OnboardingScreenKt.setStepTwo(lineIndex);
            }
        }
    }
}
