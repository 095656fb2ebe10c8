package com.lanlavan.music.player

class PlayingStateCollector(
    private val manager: AudioPlayerManager,
) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val song = manager._currentSong.value
        if (song != null && song.path.startsWith("synth://")) {
            manager._isPlaying.value = value
            if (value) {
                manager.startProgressTracker()
            } else {
                manager.stopProgressTracker()
            }
        }
    }
}
