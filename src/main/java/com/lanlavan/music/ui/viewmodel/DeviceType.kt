package com.lanlavan.music.ui.viewmodel

/**
 * The kind of output the sound goes to; its name is what the player publishes and what is saved.
 */
enum class DeviceType {
    SPEAKER,
    HEADPHONES,
    BLUETOOTH,
    USB,
}
