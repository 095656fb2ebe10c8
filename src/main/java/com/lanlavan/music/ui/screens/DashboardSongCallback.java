/*
 * Binds a view model and a selector into a one-argument callback that forwards the argument to one
 * of thirty dashboard handlers. Despite the parameter name, the argument type depends on the
 * selector. Most handlers take a Song, while others take a String, Boolean, Float, Integer or
 * Long. The view model reference is passed through on every call.
 */
package com.lanlavan.music.ui.screens;

import com.lanlavan.music.data.model.Song;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

/**
 * One-argument dashboard callback bound to the view model; the selector picks
 * which handler receives the argument.
 */
public final class DashboardSongCallback implements T6.k_2 {
    public final MusicPlayerViewModel viewModel;
    /**
     * Fixed per instance; it decides both the handler and the cast applied to the argument, so a
     * call site must supply the type its selector expects.
     */
    public final int selector;

    public DashboardSongCallback(MusicPlayerViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    /**
     * A value of the wrong type throws ClassCastException at the cast, before any handler runs.
     * For example, selector 11 given an Integer fails, while selector 11 given 0.5f reaches
     * floatValueAction.
     */
    @Override
    public Object invoke(Object song) {
        switch (selector) {
            // Selectors 0 and 21 take a String; 6 to 10, 12, 18, 23, 26 and 28 take a Boolean; the
            // remaining explicit cases take a Song.
            case 0:
                return MainDashboardKt.firstTextAction(viewModel, (String)song);
            case 1:
                return MainDashboardKt.firstSongAction(viewModel, (Song)song);
            case 2:
                return MainDashboardKt.secondSongAction(viewModel, (Song)song);
            case 3:
                return MainDashboardKt.thirdSongAction(viewModel, (Song)song);
            case 4:
                return MainDashboardKt.fourthSongAction(viewModel, (Song)song);
            case 5:
                return MainDashboardKt.fifthSongAction(viewModel, (Song)song);
            case 6:
                return MainDashboardKt.firstToggleAction(viewModel, (Boolean)song);
            case 7:
                return MainDashboardKt.secondToggleAction(viewModel, (Boolean)song);
            case 8:
                return MainDashboardKt.thirdToggleAction(viewModel, (Boolean)song);
            case 9:
                return MainDashboardKt.fourthToggleAction(viewModel, (Boolean)song);
            case 10:
                return MainDashboardKt.fifthToggleAction(viewModel, (Boolean)song);
            // Selector 11 is the only Float handler, and 27 is the only Integer one.
            case 11:
                return MainDashboardKt.floatValueAction(viewModel, (Float)song);
            case 12:
                return MainDashboardKt.sixthToggleAction(viewModel, (Boolean)song);
            case 13:
                return MainDashboardKt.sixthSongAction(viewModel, (Song)song);
            case 14:
                return MainDashboardKt.seventhSongAction(viewModel, (Song)song);
            case 15:
                return MainDashboardKt.eighthSongAction(viewModel, (Song)song);
            case 16:
                return MainDashboardKt.ninthSongAction(viewModel, (Song)song);
            case 17:
                return MainDashboardKt.tenthSongAction(viewModel, (Song)song);
            case 18:
                return MainDashboardKt.seventhToggleAction(viewModel, (Boolean)song);
            case 19:
                return MainDashboardKt.eleventhSongAction(viewModel, (Song)song);
            case 20:
                return MainDashboardKt.twelfthSongAction(viewModel, (Song)song);
            case 21:
                return MainDashboardKt.secondTextAction(viewModel, (String)song);
            case 22:
                return MainDashboardKt.thirteenthSongAction(viewModel, (Song)song);
            case 23:
                return MainDashboardKt.eighthToggleAction(viewModel, (Boolean)song);
            case 24:
                return MainDashboardKt.fourteenthSongAction(viewModel, (Song)song);
            case 25:
                return MainDashboardKt.fifteenthSongAction(viewModel, (Song)song);
            case 26:
                return MainDashboardKt.ninthToggleAction(viewModel, (Boolean)song);
            case 27:
                return MainDashboardKt.intValueAction(viewModel, (Integer)song);
            case 28:
                return MainDashboardKt.tenthToggleAction(viewModel, (Boolean)song);
            // Any selector other than 0 to 28 expects a Long, so a callback built with 29 and
            // invoked with 5L calls longValueAction.
            default:
                return MainDashboardKt.longValueAction(viewModel, (Long)song);
        }
    }
}
