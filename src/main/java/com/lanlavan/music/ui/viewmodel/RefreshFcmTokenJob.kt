/*
 * Refreshes the Firebase Messaging token in two asynchronous steps: first delete the current
 * token, then on success request a new one. Each outcome is written into the view model's
 * _fcmToken text or shown as a toast.
 */
package com.lanlavan.music.ui.viewmodel

import android.widget.Toast
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

internal fun refreshFcmToken(viewModel: MusicPlayerViewModel) {
    try {
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener(ViewModelTaskListener(viewModel, 1))
    } catch (e: Exception) {
        viewModel._fcmToken.value = "Error: ${e.message}"
    }
}

internal fun forwardTokenResult(viewModel: MusicPlayerViewModel, task: Task<*>) {
    if (task.isSuccessful) {
        // A successful task with a null result stores "No Token".
        viewModel._fcmToken.value = task.result as String? ?: "No Token"
        Toast.makeText(viewModel.context, "Token refreshed successfully!", Toast.LENGTH_SHORT).show()
    } else {
        viewModel._fcmToken.value = "Failed to get new token"
    }
}

internal fun onTokenDeleted(viewModel: MusicPlayerViewModel, task: Task<*>) {
    if (task.isSuccessful) {
        // A new token is requested only after deletion succeeds.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(ViewModelTaskListener(viewModel, 2))
    } else {
        Toast.makeText(viewModel.context, "Failed to refresh token", Toast.LENGTH_SHORT).show()
    }
}
