/*
 * Carries the arguments for one of two composable calls and replays them when invoked with a
 * composer-typed value and an Integer. The first constructor fixes variant at 0 and stores two
 * float arrays and a q_2 for the waveform visualizer. The second fixes variant at 1 and stores a
 * theme option, a label and an n_2 body for ThemeKt.invoke. Both uses share the same fields, so
 * each field's meaning depends on which constructor ran.
 */
package com.lanlavan.music.ui.components;

import f0.q_2;

import T6.n_2;

import com.lanlavan.music.ui.theme.AuroraThemeOption;
import com.lanlavan.music.ui.theme.ThemeKt;

import java.io.Serializable;

public final class AuroraThemeContent implements n_2 {
    public final Serializable content;
    public final Serializable secondaryContent;
    /**
     * Despite its name, this field holds the q_2 modifier in variant 0 and the n_2 body in variant
     * 1.
     */
    public final Object index;
    public final int count;
    public final int defaults;
    public final boolean isActive;
    // Set by the constructor used; selects the visualizer or the theme wrapper.
    public final int variant;

    public AuroraThemeContent(boolean isActive, float[] content, float[] secondaryContent, q_2 modifier, int count, int defaults) {
        this.variant = 0;
        this.isActive = isActive;
        this.content = content;
        this.secondaryContent = secondaryContent;
        this.index = modifier;
        this.count = count;
        this.defaults = defaults;
    }

    public AuroraThemeContent(AuroraThemeOption themeOption, boolean isActive, String label, n_2 body, int count, int defaults) {
        this.variant = 1;
        this.content = themeOption;
        this.isActive = isActive;
        this.secondaryContent = label;
        this.index = body;
        this.count = count;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        T.n_2 composer = (T.n_2) composerArg;
        int intValue = (Integer) changedArg;
        switch (variant) {
            case 0:
                return AuroraWaveformVisualizerKt.renderAuroraWaveformVisualizer(this.isActive, (float[]) this.content, (float[]) this.secondaryContent, (q_2) this.index, this.count, this.defaults, composer, intValue);
            default:
                return ThemeKt.invoke((AuroraThemeOption) this.content, this.isActive, (String) this.secondaryContent, (n_2) this.index, this.count, this.defaults, composer, intValue);
        }
    }
}
