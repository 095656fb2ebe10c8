package com.lanlavan.music.admob

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

private const val TAG = "AdMobConfig"

object AdMobConfig {
    // Google's published sample unit for banners, the format AdMobNative's AdView loads; this build
    // has no ad account of its own.
    val libraryNativeId = "ca-app-pub-3940256099942544/6300978111"

    fun initialize(context: Context) {
        MobileAds.initialize(context)
    }
}

/**
 * The slot takes no height until an ad has loaded, so a failed request leaves no gap in the list.
 */
@Composable
fun AdMobNative(adUnitId: String, modifier: Modifier = Modifier) {
    val adLoaded = remember { mutableStateOf(false) }
    AndroidView(
        factory = { context ->
            AdView(context).apply {
                setAdSize(AdSize.BANNER)
                this.adUnitId = adUnitId
                adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        adLoaded.value = true
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        adLoaded.value = false
                        Log.w(TAG, "Ad failed to load: $error")
                    }
                }
                loadAd(AdRequest.Builder().build())
            }
        },
        modifier = if (adLoaded.value) modifier.fillMaxWidth() else modifier.height(0.dp)
    )
}
