/*
 * Handles sleep-timer broadcasts and boot completion by sending each one to the shared player
 * manager or settings repository. The suspending work runs on an IO coroutine while goAsync keeps
 * the broadcast open, and the pending result is finished when that work ends or fails.
 */
package com.lanlavan.music.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.lanlavan.music.AuroraApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SleepTimerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast with no action is dropped before goAsync, so nothing is left to finish.
        val action = intent.action ?: return
        val app = context.applicationContext as AuroraApplication
        val playerManager = app.container.playerManager
        val settingsRepository = app.container.settingsRepository

        // Keeps the broadcast alive after onReceive returns so the suspending settings read can
        // complete.
        val pendingResult = goAsync()
        val coroutineScope = CoroutineScope(Dispatchers.IO)

        coroutineScope.launch {
            try {
                when (action) {
                    "com.lanlavan.music.player.ACTION_SLEEP_TIMEOUT" -> {
                        playerManager.triggerSleepTimerFinish()
                    }
                    "com.lanlavan.music.player.ACTION_CANCEL_SLEEP_TIMER" -> {
                        playerManager.cancelSleepTimer()
                    }
                    Intent.ACTION_BOOT_COMPLETED -> {
                        // Re-arm a timer that survives a reboot, or drop one that has already expired.
                        val finishTime = settingsRepository.sleepTimerFinishTime.first() ?: 0L
                        if (finishTime > System.currentTimeMillis()) {
                            playerManager.scheduleAlarm(finishTime)
                        } else {
                            settingsRepository.clearSleepTimer()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("SleepTimerReceiver", "Error handling broadcast", e)
            } finally {
                // Runs on success, failure and unknown actions alike, releasing the broadcast.
                pendingResult.finish()
            }
        }
    }
}
