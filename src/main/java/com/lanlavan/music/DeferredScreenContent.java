/*
 * Holds four captured arguments plus an int of changed flags and, when invoked with a
 * composer-typed value and an Integer, forwards them all to one of two screen functions: the
 * safe-mode screen for variant 0, the category detail screen for any other value.
 */
package com.lanlavan.music;

import T6.n_2;

import V1.m_2;

import com.lanlavan.music.ui.screens.CategoryDetailScreenKt;
import com.lanlavan.music.ui.viewmodel.MusicPlayerViewModel;

public final class DeferredScreenContent implements n_2 {
    /**
     * Passed unchanged as the fifth argument to whichever screen function runs, separate from the
     * Integer given to invoke.
     */
    public final int changedFlags;
    public final Object firstLambda;
    public final Object fourthLambda;
    public final Object secondLambda;
    public final Object thirdLambda;
    // Selects which screen this shared lambda recomposes.
    public final int variant;

    public DeferredScreenContent(Object first, Object second, Object third, Object fourth, int changedFlags, int variant) {
        this.variant = variant;
        this.firstLambda = first;
        this.secondLambda = second;
        this.thirdLambda = third;
        this.fourthLambda = fourth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        T.n_2 composer = (T.n_2) composerArg;
        int intValue = (Integer) changedArg;
        // Field types are checked only by these casts. Variant 0 needs four T6.a_2 values; any
        // other variant needs String, String, MusicPlayerViewModel and m_2, or a
        // ClassCastException is thrown here.
        switch (this.variant) {
            case 0:
                return SafeModeActivityKt.invokeSafeModeScreen((T6.a_2) this.firstLambda, (T6.a_2) this.secondLambda, (T6.a_2) this.thirdLambda, (T6.a_2) this.fourthLambda, this.changedFlags, composer, intValue);
            default:
                return CategoryDetailScreenKt.recomposeCategoryDetailScreen((String) this.firstLambda, (String) this.secondLambda, (MusicPlayerViewModel) this.thirdLambda, (m_2) this.fourthLambda, this.changedFlags, composer, intValue);
        }
    }
}
