// Stand-in for FirebaseInAppMessaging of com.google.firebase:firebase-inappmessaging, which the
// registry does not serve. Campaigns come from Google's servers, so none is ever shown; the
// data-collection flag is kept.
package com.google.firebase.inappmessaging

import android.util.Log
import com.google.firebase.FirebaseApp

class FirebaseInAppMessaging private constructor(private val app: FirebaseApp) {

    @Volatile
    var isAutomaticDataCollectionEnabled: Boolean = app.isDataCollectionDefaultEnabled
        set(value) {
            field = value
            Log.d("FIAM", "Automatic data collection enabled: $value")
        }

    companion object {
        private var instance: FirebaseInAppMessaging? = null

        /** Throws IllegalStateException, as FirebaseApp.getInstance() does, when no default app exists. */
        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging {
            val app = FirebaseApp.getInstance()
            synchronized(this) {
                instance?.let { if (it.app === app) return it }
                return FirebaseInAppMessaging(app).also { instance = it }
            }
        }
    }
}
