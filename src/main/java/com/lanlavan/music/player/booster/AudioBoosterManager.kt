package com.lanlavan.music.player.booster

import markers.ClassMarker

@ClassMarker
class AudioBoosterManager {

    /**
     * Holds no resources; nothing to release.
     */
    fun release() {
        // Intentionally empty.
    }
}
