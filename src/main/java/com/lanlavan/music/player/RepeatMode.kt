/*
 * Lists the repeat modes that decide which queue navigation is allowed.
 */
package com.lanlavan.music.player

enum class RepeatMode {
    NONE, ONE, ALL
}
