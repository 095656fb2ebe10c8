/*
 * Runs the repository's local audio scan inside a performance trace, raising the scanning flag
 * only for non-silent scans and always clearing it and stopping the trace afterwards.
 */
package com.lanlavan.music.ui.viewmodel

import com.google.firebase.perf.FirebasePerformance

suspend fun scanLocalMusic(
    isSilent: Boolean,
    model: MusicPlayerViewModel,
    usePhysicalTags: Boolean,
) {
    // If the trace can't be created it is null, and the scan still runs untimed.
    val trace = try {
        FirebasePerformance.getInstance().newTrace("library_scan").apply { start() }
    } catch (e: Exception) {
        null
    }

    if (!isSilent) model._isScanning.value = true
    try {
        model.repository.scanLocalAudio(usePhysicalTags, isSilent)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        if (!isSilent) model._isScanning.value = false
        try {
            trace?.stop()
        } catch (e: Exception) {
            // Ignore
        }
    }
}
