/*
 * Carries one PlaylistSongCrossRef and its SongDao_Impl into a callback that runs on an n2.a_2
 * connection. The order is the reverse of the notification wrapper: variant 0 deletes the link row
 * and any other value inserts it.
 */
package com.lanlavan.music.data.database;

import T6.k_2;

import com.lanlavan.music.data.model.PlaylistSongCrossRef;

public final class PlaylistSongCrossRefTransaction implements k_2 {
    public final PlaylistSongCrossRef crossRef;
    public final SongDao_Impl songDao;
    // Selects the statement run inside the transaction.
    public final int variant;

    public PlaylistSongCrossRefTransaction(SongDao_Impl songDao, PlaylistSongCrossRef crossRef, int variant) {
        this.variant = variant;
        this.songDao = songDao;
        this.crossRef = crossRef;
    }

    @Override
    public final Object invoke(Object connection) {
        switch (this.variant) {
            case 0:
                SongDao_Impl deleteDao = this.songDao;
                PlaylistSongCrossRef deletedRef = this.crossRef;
                return SongDao_Impl.runDeletePlaylistSongCrossRef(deleteDao, deletedRef, (n2.a_2) connection);
            // The default branch covers every non-zero variant, so only 0 deletes; passing 2 or -1
            // inserts.
            default:
                SongDao_Impl insertDao = this.songDao;
                PlaylistSongCrossRef insertedRef = this.crossRef;
                return SongDao_Impl.runInsertPlaylistSongCrossRef(insertDao, insertedRef, (n2.a_2) connection);
        }
    }
}
