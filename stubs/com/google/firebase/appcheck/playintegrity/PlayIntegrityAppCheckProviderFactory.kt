// Stand-in for PlayIntegrityAppCheckProviderFactory of
// com.google.firebase:firebase-appcheck-playintegrity, which the registry does not serve.
package com.google.firebase.appcheck.playintegrity

class PlayIntegrityAppCheckProviderFactory private constructor() {

    companion object {
        private val instance = PlayIntegrityAppCheckProviderFactory()

        @JvmStatic
        fun getInstance(): PlayIntegrityAppCheckProviderFactory = instance
    }
}
