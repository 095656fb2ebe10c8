package com.lanlavan.music.testing

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Compose's main-thread dispatchers (AndroidUiDispatcher.Main, and CurrentThread on the main
 * thread) are made once per process, while Robolectric drops the main looper's messages at the end
 * of each test: a dispatch they had scheduled then is lost, and they wait for it ever after, so
 * snapshot changes and effects stop running. Call before each test that shows Compose screens: it
 * clears their scheduled marks and schedules what they hold.
 */
fun resetComposeDispatchers() {
    for (context in listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread)) {
        val dispatcher = context[ContinuationInterceptor] as AndroidUiDispatcher
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }
}
