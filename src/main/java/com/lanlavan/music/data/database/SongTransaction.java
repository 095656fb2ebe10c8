/*
 * Turns one Song write into a callback over an n2.a_2 connection, routing the captured DAO and
 * song to the insert, update or delete statement in SongDao_Impl.
 */
package com.lanlavan.music.data.database;

import T6.k_2;

import com.lanlavan.music.data.model.Song;

public final class SongTransaction implements k_2 {
    public final Song song;
    public final SongDao_Impl songDao;
    // Selects the statement run inside the transaction.
    public final int variant;

    public SongTransaction(SongDao_Impl songDao, Song song, int variant) {
        this.variant = variant;
        this.songDao = songDao;
        this.song = song;
    }

    @Override
    public final Object invoke(Object connection) {
        // This is a three-way choice: 0 inserts, 1 updates, and any other value, such as 2,
        // deletes. Unlike the playlist wrappers, 0 is the insert here.
        switch (this.variant) {
            case 0:
                SongDao_Impl insertDao = this.songDao;
                Song insertedSong = this.song;
                return SongDao_Impl.runInsertSong(insertDao, insertedSong, (n2.a_2) connection);
            case 1:
                SongDao_Impl updateDao = this.songDao;
                Song updatedSong = this.song;
                return SongDao_Impl.runUpdateSong(updateDao, updatedSong, (n2.a_2) connection);
            default:
                SongDao_Impl deleteDao = this.songDao;
                Song deletedSong = this.song;
                return SongDao_Impl.runDeleteSong(deleteDao, deletedSong, (n2.a_2) connection);
        }
    }
}
