/*
 * Routes a single argument to one of five handlers chosen by kind. It also passes two captured
 * objects, whose types depend on the branch.
 */
package com.lanlavan.music.ui.screens;

import T.W0_2;
import T.c0_2;

import android.content.Context;

import java.util.List;

import o0.d_2;

import u.H_2;

public final class MultiActionCallback implements T6.k_2 {
    public final Object first;
    public final Object second;
    public final int kind;

    public MultiActionCallback(Object first, c0_2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 2 and stores the arguments swapped: the list goes to second and the H_2 to first,
     * which matches the casts in case 2.
     */
    public MultiActionCallback(List itemHeights, H_2 currentItemHeights) {
        this.kind = 2;
        this.second = itemHeights;
        this.first = currentItemHeights;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                long newPos = ((Long) p0).longValue();
                // The second field is cast to T.a0_2 here, so a kind 0 instance needs a value of
                // that type in its c0_2 slot.
                return LyricsScreenKt$LyricsScreen$4$1.positionUpdate((W0_2) this.first, (T.a0_2) this.second, newPos);
            }
            case 1: {
                Long it = (Long) p0;
                return NowPlayingScreenKt$LyricsPanel$1$1.positionLambda((T6.a_2) this.first, (c0_2) this.second, it.longValue());
            }
            case 2: {
                d_2 $this$drawWithContent = (d_2) p0;
                // Two casts in a row, so for this to succeed, first must be both a W0_2 and an
                // H_2.
                return MainDashboardKt.drawListHighlight((List) this.second, (H_2) (W0_2) this.first, $this$drawWithContent);
            }
            case 3: {
                int num = ((Integer) p0).intValue();
                return MainDashboardKt.onTabIndexChanged((V1.A_2) this.first, (c0_2) this.second, num);
            }
            default: {
                boolean granted = ((Boolean) p0).booleanValue();
                return OnboardingScreenKt.onPermissionResult((Context) this.first, (c0_2) this.second, granted);
            }
        }
    }
}
