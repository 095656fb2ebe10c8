// Stand-in for AdRequest of com.google.android.gms:play-services-ads, which the registry does not
// serve.
package com.google.android.gms.ads

class AdRequest private constructor() {

    class Builder {
        fun build() = AdRequest()
    }
}
