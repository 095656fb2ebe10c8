package com.lanlavan.music.player.booster

class AudioBoosterManager {

    /**
     * Holds no resources; nothing to release.
     */
    fun release() {
        // Intentionally empty.
    }
}
