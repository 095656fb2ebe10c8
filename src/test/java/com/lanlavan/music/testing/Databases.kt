package com.lanlavan.music.testing

import com.lanlavan.music.data.database.AppDatabase

/**
 * AppDatabase keeps one instance per process, and Robolectric keeps statics between tests while it
 * gives each test a new data folder: close and forget it after each test that opens it.
 */
fun resetAppDatabase() {
    val field = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (field.get(null) as AppDatabase?)?.close()
    field.set(null, null)
}
