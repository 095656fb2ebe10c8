/*
 * Builds MusicPlayerViewModel the way a ViewModelProvider does and checks that token fetch
 * failures reach its fcmToken flow as text. It runs under the DeviceApplication shadow. The first
 * fetch must report its failure before refreshFcmToken is called, and tearDown clears the store so
 * the view model is cleared before the database and settings are reset.
 */
package com.lanlavan.music.ui.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.testing.resetAppDatabase
import com.lanlavan.music.testing.resetSettingsDataStore
import com.lanlavan.music.testing.runUntil
import device.DeviceApplication
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceApplication::class])
class FcmTokenTest {
    private val viewModelStore = ViewModelStore()

    @After
    fun tearDown() {
        viewModelStore.clear()
        resetAppDatabase()
        resetSettingsDataStore()
    }

    @Test
    fun tokenResultsReachTheViewModelWithoutPlayServices() {
        val app: AuroraApplication = ApplicationProvider.getApplicationContext()
        // Created through the factory, which starts a token fetch with no further call.
        val viewModel = ViewModelProvider(viewModelStore, MusicPlayerViewModel.Factory(app))[MusicPlayerViewModel::class.java]
        // The host has no Play services, so each token request fails
        runUntil { viewModel.fcmToken.value == "Failed to fetch token" }
        // A refresh reports a different failure text, so the second wait can tell its result apart
        // from the first.
        viewModel.refreshFcmToken()
        runUntil { viewModel.fcmToken.value == "Failed to get new token" }
    }
}
