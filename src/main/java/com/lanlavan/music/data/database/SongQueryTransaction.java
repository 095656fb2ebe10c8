/*
 * Captures a search text, an int and a filter string. When invoked with an n2.a_2 connection, it
 * passes them to SongDao_Impl.runUpdatePlaylistSongPosition in the order limit, searchText,
 * filter.
 */
package com.lanlavan.music.data.database;

import T6.k_2;

public final class SongQueryTransaction implements k_2 {
    public final String filter;
    public final int limit;
    public final String searchText;

    public SongQueryTransaction(String searchText, int limit, String filter) {
        this.limit = limit;
        this.searchText = searchText;
        this.filter = filter;
    }

    @Override
    public final Object invoke(Object connection) {
        n2.a_2 transactionScope = (n2.a_2) connection;
        return SongDao_Impl.runUpdatePlaylistSongPosition(this.limit, this.searchText, this.filter, transactionScope);
    }
}
