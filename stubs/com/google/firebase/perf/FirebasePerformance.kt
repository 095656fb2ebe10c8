// Stand-in for FirebasePerformance of com.google.firebase:firebase-perf, which the registry does not
// serve. Traces are timed locally and logged; nothing is uploaded.
package com.google.firebase.perf

import com.google.firebase.FirebaseApp
import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor(private val app: FirebaseApp) {

    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object {
        private var instance: FirebasePerformance? = null

        /** Throws IllegalStateException, as FirebaseApp.getInstance() does, when no default app exists. */
        @JvmStatic
        fun getInstance(): FirebasePerformance {
            val app = FirebaseApp.getInstance()
            synchronized(this) {
                instance?.let { if (it.app === app) return it }
                return FirebasePerformance(app).also { instance = it }
            }
        }
    }
}
