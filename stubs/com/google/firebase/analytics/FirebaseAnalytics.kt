// Stand-in for FirebaseAnalytics of com.google.firebase:firebase-analytics, which the registry does
// not serve. Events are logged to logcat while collection is enabled; nothing is uploaded.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    @Volatile
    private var collectionEnabled = true

    fun logEvent(name: String, params: Bundle?) {
        if (!collectionEnabled) return
        Log.d(TAG, "Logging event: name=$name, params=${params ?: Bundle()}")
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
        Log.d(TAG, "Analytics collection enabled: $enabled")
    }

    companion object {
        private const val TAG = "FA"

        @Volatile
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: synchronized(this) { instance ?: FirebaseAnalytics().also { instance = it } }
    }
}
