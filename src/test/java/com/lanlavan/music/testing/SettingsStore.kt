package com.lanlavan.music.testing

/**
 * The settings DataStore is held once per process and keeps the file of the first test that read
 * it, while Robolectric gives each test a new data folder: forget it after each test that writes
 * settings.
 */
fun resetSettingsDataStore() {
    val delegate = Class.forName("com.lanlavan.music.data.repository.SettingsRepositoryKt")
        .getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
}
