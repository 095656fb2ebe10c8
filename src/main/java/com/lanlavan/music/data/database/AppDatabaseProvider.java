/*
 * Defers DAO creation until invoke is called. For variant 0 it calls
 * AppDatabase_Impl.createSongDao on the captured database, and for any other variant it calls
 * createRomanizedLyricDao.
 */
package com.lanlavan.music.data.database;

import T6.a_2;

public final class AppDatabaseProvider implements a_2 {
    public final AppDatabase_Impl database;
    // Selects which DAO is created.
    public final int variant;

    public AppDatabaseProvider(AppDatabase_Impl database, int variant) {
        this.variant = variant;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AppDatabase_Impl.createSongDao(this.database);
            default:
                return AppDatabase_Impl.createRomanizedLyricDao(this.database);
        }
    }
}
