// Stand-in for FirebaseRemoteConfig of com.google.firebase:firebase-config, which the registry does
// not serve. There is no Remote Config server here: a fetch fails as it does offline, nothing is
// ever activated, and every value comes from the in-app defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.IOException

class FirebaseRemoteConfig private constructor(private val app: FirebaseApp) {

    @Volatile
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    @Volatile
    private var defaults: Map<String, Any> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults = HashMap(defaults)
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> =
        Tasks.forException(IOException("Remote Config fetch failed: no server is reachable"))

    fun getBoolean(key: String): Boolean = defaults[key] as? Boolean ?: false

    fun getString(key: String): String = defaults[key]?.toString() ?: ""

    fun getLong(key: String): Long = (defaults[key] as? Number)?.toLong() ?: 0L

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        /** Throws IllegalStateException, as FirebaseApp.getInstance() does, when no default app exists. */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig {
            val app = FirebaseApp.getInstance()
            synchronized(this) {
                instance?.let { if (it.app === app) return it }
                return FirebaseRemoteConfig(app).also { instance = it }
            }
        }
    }
}
