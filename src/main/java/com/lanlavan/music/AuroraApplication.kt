package com.lanlavan.music

import android.app.Application
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.lanlavan.music.admob.AdMobConfig
import com.lanlavan.music.firebase.FirebaseConfigManager
import com.lanlavan.music.firebase.FirebaseMessagingServiceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * AuroraMusic Application class.
 * Initializes Firebase services:
 * - Crashlytics (crash reporting with custom keys)
 * - App Check (Play Integrity attestation)
 * - Performance Monitoring (startup trace)
 * - Cloud Messaging (push notification channels)
 */
class AuroraApplication : Application() {
    
    /**
     * Set in onCreate; reading it earlier throws.
     */
    lateinit var container: AppContainer
    
    companion object {
        /**
         * Custom performance trace for measuring app startup time
         */
        lateinit var startupTrace: Trace
    }
    
    override fun onCreate() {
        super.onCreate()
        
        // 1. Performance Monitoring — Start app_startup trace
        try {
            // Started first so the trace spans container setup and the background init. If this
            // throws, startupTrace stays unset, and reading it then throws.
            startupTrace = FirebasePerformance.getInstance().newTrace("app_startup")
            startupTrace.start()
        } catch (e: Exception) {
        }
        
        // Must be assigned before the coroutine below starts, because that coroutine reads
        // container.
        container = AppContainer(this)
        
        val appScope = CoroutineScope(
            SupervisorJob() + Dispatchers.IO
        )
        
        // 2. Initialize Firebase services on background thread
        appScope.launch {
            // Crashlytics — Set custom keys for enhanced context
            try {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.setCustomKey("app_version", "1.0.1")
                crashlytics.setCustomKey("build_type", "release")
                crashlytics.setCustomKey("playback_engine", "ExoPlayer+AuroraDSP")
                crashlytics.setCustomKey("min_sdk", 24)
            } catch (_: Exception) {}
            
            // Any failure in this block skips every later step, including the database preload.
            // Crashlytics keys sit in their own try so they are set regardless.
            try {
                // App Check — Play Integrity attestation
                val firebaseAppCheck = FirebaseAppCheck.getInstance()
                firebaseAppCheck.installAppCheckProviderFactory(
                    PlayIntegrityAppCheckProviderFactory.getInstance()
                )
                
                // Firebase config and notification channels
                FirebaseConfigManager.initialize()
                FirebaseMessagingServiceImpl.createNotificationChannels(this@AuroraApplication)
                
                // Initialize AdMob SDK
                AdMobConfig.initialize(this@AuroraApplication)
                
                // 3. Pre-load database
                val dbTrace = FirebasePerformance.getInstance().newTrace("database_load")
                dbTrace.start()
                // Reading the lazy property here builds the database on an IO thread. A
                // main-thread read during this build waits for it, and later reads reuse the
                // instance.
                container.database
                dbTrace.stop()
            } catch (_: Exception) {}
        }
    }
}
