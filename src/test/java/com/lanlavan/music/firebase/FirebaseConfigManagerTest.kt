/*
 * Starts Firebase under Robolectric, where the Remote Config fetch fails, and checks that
 * FirebaseConfigManager logs that failure as a warning and then answers each key from its in-app
 * defaults.
 */
package com.lanlavan.music.firebase

import android.app.Application
import android.os.Looper
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirebaseConfigManagerTest {

    @Test
    fun answersItsDefaultsAfterInitializeWhenTheFetchFails() {
        // Clearing earlier instances lets initializeApp run again in every test without meeting an
        // app that another test already set up.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())

        FirebaseConfigManager.initialize()
        // Running the main looper's pending tasks lets the fetch's completion callback run, so its
        // warning is logged before the asserts read it.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowLog.getLogsForTag("FirebaseConfigManager").any { it.type == Log.WARN && it.msg == "Remote Config fetch failed" })
        // With no fetched values, the promo keys fall back to false and to the empty string.
        assertFalse(FirebaseConfigManager.getBoolean("promo_banner_active"))
        assertEquals("", FirebaseConfigManager.getString("promo_banner_text"))
        // Only the defaults handed to Remote Config give a Boolean key a String value.
        assertEquals("false", FirebaseConfigManager.getString("enable_equalizer_v2"))
    }
}
