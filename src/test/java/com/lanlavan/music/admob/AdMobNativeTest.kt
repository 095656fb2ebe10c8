/*
 * Composes AdMobNative with the library unit id in a plain activity, then searches the window's
 * view tree for an AdView and checks that it carries that unit id.
 */
package com.lanlavan.music.admob

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdMobNativeTest {

    /**
     * Searches depth-first through children in index order and returns the first AdView it meets,
     * or null when the tree has none.
     */
    private fun findAdView(view: View): AdView? = when (view) {
        is AdView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findAdView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun libraryAdSlotPlacesAnAdViewForTheLibraryUnit() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AdMobNative(AdMobConfig.libraryNativeId) }
        // Runs the work queued on the main looper so the composed views exist before the search.
        shadowOf(Looper.getMainLooper()).idle()

        // The !! fails the test with an exception if no AdView was placed.
        val adView = findAdView(activity.window.decorView)!!
        assertEquals(AdMobConfig.libraryNativeId, adView.adUnitId)
    }
}
