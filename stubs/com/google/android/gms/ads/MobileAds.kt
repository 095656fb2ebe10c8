// Stand-in for MobileAds of com.google.android.gms:play-services-ads, which the registry does not
// serve. There are no mediation adapters to start and no ad server to reach, so initialising only
// logs.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {

    @JvmStatic
    fun initialize(context: Context) {
        Log.d("Ads", "Mobile Ads initialized for ${context.packageName}")
    }
}
