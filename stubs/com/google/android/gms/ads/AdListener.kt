// Stand-in for AdListener of com.google.android.gms:play-services-ads, which the registry does not
// serve.
package com.google.android.gms.ads

abstract class AdListener {

    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}
