/*
 * A two-argument lambda that carries one long value. classId 0 passes it to nowPlayingVolumeRow,
 * and any other id passes it to trackDurationText.
 */
package com.lanlavan.music.ui.screens;

public final class NowPlayingTimeLambda implements T6.n_2 {
    public final int classId;
    /**
     * The same long goes to whichever function classId selects. Nothing here converts it or checks
     * its range.
     */
    public final long time;

    public NowPlayingTimeLambda(long time, int classId) {
        this.classId = classId;
        this.time = time;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return NowPlayingScreenKt.nowPlayingVolumeRow(this.time, (T.n_2) obj, ((Integer) obj2).intValue());
            default:
                return NowPlayingScreenKt.trackDurationText(this.time, (T.n_2) obj, ((Integer) obj2).intValue());
        }
    }
}
