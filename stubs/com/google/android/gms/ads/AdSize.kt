// Stand-in for AdSize of com.google.android.gms:play-services-ads, which the registry does not serve.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {

    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}
