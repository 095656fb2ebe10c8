// Stand-in for AdView of com.google.android.gms:play-services-ads, which the registry does not serve.
// Ads come from Google's ad servers, which are not reachable here: a request loads no ad, the
// listener hears of the failure on the main thread, and the view stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {

    var adUnitId: String = ""

    var adListener: AdListener? = null

    private var adSize: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
    }

    fun loadAd(request: AdRequest) {
        Log.d("Ads", "Ad request for $adUnitId (${adSize?.width}x${adSize?.height})")
        Handler(Looper.getMainLooper()).post {
            adListener?.onAdFailedToLoad(LoadAdError("No ad loaded: the ad server is not reachable"))
        }
    }
}
