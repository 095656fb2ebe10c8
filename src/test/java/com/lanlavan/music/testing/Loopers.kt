package com.lanlavan.music.testing

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, its clock in step with real time so that the app's own threads keep up on
 * a busy machine, until [done]: for at most [maxMs] of real time.
 */
fun runUntil(maxMs: Long = 20_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + maxMs
    while (!done()) {
        assertTrue("condition not met in time", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}
