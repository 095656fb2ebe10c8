// Stand-in for Trace of com.google.firebase:firebase-perf, which the registry does not serve. A
// trace measures the time from start() to stop() and logs it.
package com.google.firebase.perf.metrics

import android.os.SystemClock
import android.util.Log

class Trace internal constructor(private val name: String) {

    private var startMs = 0L

    fun start() {
        startMs = SystemClock.elapsedRealtime()
    }

    fun stop() {
        Log.d("FirebasePerformance", "Trace '$name' took ${SystemClock.elapsedRealtime() - startMs} ms")
    }
}
