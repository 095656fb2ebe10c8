/*
 * A no-argument callback that sends three captured values to one of four screen handlers. p1 and
 * p3 are typed as Object, because their real types depend on the selector; invoke() casts them
 * back per branch.
 */
package com.lanlavan.music.ui.screens;

import T.c0_2;

import android.content.Context;

import com.lanlavan.music.data.model.Song;

import java.util.List;

public final class ScreenCallbackLambda implements T6.a_2 {
    public final int $switch;
    public final Object p1;
    public final c0_2 p2;
    public final Object p3;

    /**
     * The general constructor for selectors 2 and 3. Under 2, p1 and p3 must be a Context and a
     * Song; under 3, both must be T6.a_2.
     */
    public ScreenCallbackLambda(Object p1, Object p3, c0_2 p2, int $switch) {
        this.$switch = $switch;
        this.p1 = p1;
        this.p3 = p3;
        this.p2 = p2;
    }

    @Override
    public final Object invoke() {
        switch (this.$switch) {
            case 0:
                c0_2 observableState = this.p2;
                // Here p3 is a c0_2 and p2 is passed before it.
                return CategoryDetailScreenKt.onCategoryQueryConfirmed((String) this.p1, observableState, (c0_2) this.p3);
            case 1:
                String str = (String) this.p1;
                // The folder handler takes the list first, then the string, then the state.
                return FolderBrowserScreenKt.onFolderOpened((List) this.p3, str, this.p2);
            case 2:
                return MainDashboardKt.onSongContextAction((Context) this.p1, (Song) this.p3, this.p2);
            default:
                return MainDashboardKt.invokeCallbacksWithState((T6.a_2) this.p1, (T6.a_2) this.p3, this.p2);
        }
    }

    /**
     * Always selector 0: p1 is a String and p3 a c0_2.
     */
    public ScreenCallbackLambda(String p1, c0_2 p2, c0_2 p3) {
        this.$switch = 0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    /**
     * Always selector 1, with the list given first and stored in p3.
     */
    public ScreenCallbackLambda(List p3, String p1, c0_2 p2) {
        this.$switch = 1;
        this.p3 = p3;
        this.p1 = p1;
        this.p2 = p2;
    }
}
