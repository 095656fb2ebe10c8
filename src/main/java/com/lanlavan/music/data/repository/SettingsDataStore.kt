@file:JvmName("SettingsRepositoryKt")

package com.lanlavan.music.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Preferences DataStore holding the app's settings
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "aurora_settings"
)
