// Stand-in for LoadAdError of com.google.android.gms:play-services-ads, which the registry does not
// serve.
package com.google.android.gms.ads

class LoadAdError(val message: String) {

    override fun toString() = message
}
