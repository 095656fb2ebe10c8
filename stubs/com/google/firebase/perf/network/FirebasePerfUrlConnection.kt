// Stand-in for FirebasePerfUrlConnection of com.google.firebase:firebase-perf, which the registry
// does not serve. No network metrics are collected here, so the connection is handed back as it is.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {

    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
