/*
 * Bundles the arguments of one of two screen callbacks behind a single zero-argument invoke, and
 * the constructor used decides which one runs. The first constructor sets kind 0 and captures a
 * play-selection call into CategoryDetailScreenKt. The second sets kind 1 and captures a lyrics
 * refresh into LyricsScreenKt. The fields are typed Object so both argument sets can share them,
 * and invoke casts them back.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class CategoryPlayLambda implements T6.a_2 {
    public final int kind;
    public final Object subtitle;
    public final Object selection;
    public final c0_2 stateValue;
    public final Object title;
    public final Object payload;

    public CategoryPlayLambda(d0.p_2 selection, MusicPlayerViewModel payload, String title, String subtitle, c0_2 stateValue) {
        this.kind = 0;
        this.selection = selection;
        this.payload = payload;
        this.title = title;
        this.subtitle = subtitle;
        this.stateValue = stateValue;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // These casts succeed because kind 0 is set only by the first constructor, which
                // stores exactly these types.
                return CategoryDetailScreenKt.onPlaySelection((d0.p_2) this.selection, (MusicPlayerViewModel) this.payload, (String) this.title, (String) this.subtitle, this.stateValue);
            default:
                // For kind 1 the shared fields play other roles: payload holds a c0_2 instead of
                // the view model, and stateValue moves to the second argument.
                return LyricsScreenKt.onLyricsRefresh((n8.E_2) this.selection, this.stateValue, (c0_2) this.payload, (c0_2) this.title, (c0_2) this.subtitle);
        }
    }

    public CategoryPlayLambda(n8.E_2 selection, c0_2 stateValue, c0_2 payload, c0_2 title, c0_2 subtitle) {
        this.kind = 1;
        this.selection = selection;
        this.stateValue = stateValue;
        this.payload = payload;
        this.title = title;
        this.subtitle = subtitle;
    }
}
