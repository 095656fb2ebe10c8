/*
 * Checks that a library scan of 50 songs is logged as a library_scan_completed event in the 50-500
 * count bucket, so 50 lands at the low end of that bucket.
 */
package com.lanlavan.music.firebase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirebaseAnalyticsHelperTest {

    @Test
    fun libraryScanOfFiftySongsFallsInTheFiftyToFiveHundredBucket() {
        FirebaseAnalyticsHelper.logLibraryScanCompleted(ApplicationProvider.getApplicationContext<Application>(), 50)

        // The events are read back from the messages Robolectric captured under the FA tag, and
        // the failure message prints them all.
        val events = ShadowLog.getLogsForTag("FA").map { it.msg }
        assertTrue(events.toString(), events.any { "library_scan_completed" in it && "count_bucket=50-500" in it })
    }
}
