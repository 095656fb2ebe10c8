/*
 * Lists the four theme choices, with ordinals following the declaration order.
 */
package com.lanlavan.music.ui.theme

enum class AuroraThemeOption {
    AURORA,
    AMOLED,
    COSMIC,
    OBSIDIAN
}
