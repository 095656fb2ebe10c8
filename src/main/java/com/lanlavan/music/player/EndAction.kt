/*
 * Names five fixed actions: stop, pause, stop the service, close the app, or close the app and
 * stop playback.
 */
package com.lanlavan.music.player

enum class EndAction {
    STOP,
    PAUSE,
    STOP_SERVICE,
    CLOSE_APP,
    CLOSE_APP_STOP_PLAYBACK,
}
