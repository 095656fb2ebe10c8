// Stand-in for FirebaseAppCheck of com.google.firebase:firebase-appcheck, which the registry does not
// serve. The installed provider factory is kept; no attestation or token exchange takes place, as
// both need Google's servers.
package com.google.firebase.appcheck

import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory

class FirebaseAppCheck private constructor(private val app: FirebaseApp) {

    @Volatile
    private var providerFactory: PlayIntegrityAppCheckProviderFactory? = null

    fun installAppCheckProviderFactory(factory: PlayIntegrityAppCheckProviderFactory) {
        providerFactory = factory
        Log.d("FirebaseAppCheck", "Installed provider factory ${factory.javaClass.simpleName} for ${app.name}")
    }

    companion object {
        private var instance: FirebaseAppCheck? = null

        /** Throws IllegalStateException, as FirebaseApp.getInstance() does, when no default app exists. */
        @JvmStatic
        fun getInstance(): FirebaseAppCheck {
            val app = FirebaseApp.getInstance()
            synchronized(this) {
                instance?.let { if (it.app === app) return it }
                return FirebaseAppCheck(app).also { instance = it }
            }
        }
    }
}
