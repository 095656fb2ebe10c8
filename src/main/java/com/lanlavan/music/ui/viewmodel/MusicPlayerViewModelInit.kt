/*
 * Runs the view model's startup steps in order. It reads the first-launch flag once, stores it,
 * and logs either a first-launch or an app-open analytics event. It then checks whether a default
 * FirebaseApp exists and records the result as connectivity. It requests the FCM token only when
 * connected, and the token arrives later through a task listener. onFcmTokenFetched turns a
 * completed token task into view-model state: the token, an empty string for a null result, or a
 * fixed failure text.
 */
package com.lanlavan.music.ui.viewmodel

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.lanlavan.music.firebase.FirebaseAnalyticsHelper
import kotlinx.coroutines.flow.first

internal class MusicPlayerViewModelInit(private val viewModel: MusicPlayerViewModel) {
    suspend operator fun invoke() {
        // Check first launch
        val firstLaunch = viewModel.settingsRepository.isFirstLaunch.first()
        // The flag stays set until onboarding calls setFirstLaunch(false).
        viewModel._isFirstLaunch.value = firstLaunch
        if (firstLaunch) {
            FirebaseAnalyticsHelper.logFirstLaunch(viewModel.context)
        } else {
            FirebaseAnalyticsHelper.logAppOpen(viewModel.context)
        }

        // Check Firebase connectivity
        val connected = try {
            // getInstance throws when no default app has been initialised, and the catch turns
            // that into false.
            FirebaseApp.getInstance()
            true
        } catch (e: Exception) { false }
        viewModel._firebaseConnected.value = connected

        // Fetch FCM token
        if (connected) {
            try {
                val tokenTask = FirebaseMessaging.getInstance().token
                tokenTask.addOnCompleteListener(ViewModelTaskListener(viewModel, 0))
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        // Handled via addOnCompleteListener above
        @JvmStatic
        fun onFcmTokenFetched(
            viewModel: MusicPlayerViewModel,
            task: Task<String>
        ) {
            if (task.isSuccessful) {
                viewModel._fcmToken.value = task.result ?: ""
            } else {
                viewModel._fcmToken.value = "Failed to fetch token"
            }
        }
    }
}
