/*
 * Runs a single Playlist write on the connection passed to invoke, delegating to SongDao_Impl with
 * the captured DAO and playlist.
 */
package com.lanlavan.music.data.database;

import T6.k_2;

import com.lanlavan.music.data.model.Playlist;

public final class PlaylistTransaction implements k_2 {
    public final Playlist playlist;
    public final SongDao_Impl songDao;
    // Selects the statement run inside the transaction.
    public final int variant;

    public PlaylistTransaction(SongDao_Impl songDao, Playlist playlist, int variant) {
        this.variant = variant;
        this.songDao = songDao;
        this.playlist = playlist;
    }

    @Override
    public final Object invoke(Object connection) {
        // Variant 0 deletes the playlist and every other value inserts it. This matches the
        // cross-ref wrapper, not the song wrapper, where 0 inserts.
        switch (this.variant) {
            case 0:
                SongDao_Impl deleteDao = this.songDao;
                Playlist deletedPlaylist = this.playlist;
                return SongDao_Impl.runDeletePlaylist(deleteDao, deletedPlaylist, (n2.a_2) connection);
            default:
                SongDao_Impl insertDao = this.songDao;
                Playlist insertedPlaylist = this.playlist;
                return SongDao_Impl.runInsertPlaylist(insertDao, insertedPlaylist, (n2.a_2) connection);
        }
    }
}
