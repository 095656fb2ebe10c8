/*
 * Wraps one AppNotification write as a single-argument callback. Invoke receives a connection
 * typed n2.a_2 and hands it, with the captured SongDao_Impl and notification, to the insert
 * statement for variant 0 or to the delete statement otherwise.
 */
package com.lanlavan.music.data.database;

import T6.k_2;

import com.lanlavan.music.data.model.AppNotification;

public final class AppNotificationTransaction implements k_2 {
    public final AppNotification notification;
    public final SongDao_Impl songDao;
    // Selects the statement run inside the transaction.
    public final int variant;

    public AppNotificationTransaction(SongDao_Impl songDao, AppNotification notification, int variant) {
        this.variant = variant;
        this.songDao = songDao;
        this.notification = notification;
    }

    /**
     * The argument is cast to n2.a_2 without a check, so passing anything else throws
     * ClassCastException before the DAO runs.
     */
    @Override
    public final Object invoke(Object connection) {
        switch (this.variant) {
            case 0:
                SongDao_Impl insertDao = this.songDao;
                AppNotification insertedNotification = this.notification;
                return SongDao_Impl.runInsertNotification(insertDao, insertedNotification, (n2.a_2) connection);
            default:
                SongDao_Impl deleteDao = this.songDao;
                AppNotification deletedNotification = this.notification;
                return SongDao_Impl.runDeleteNotification(deleteDao, deletedNotification, (n2.a_2) connection);
        }
    }
}
