/*
 * Lists the four dashboard tabs; declaration order sets each tab's ordinal.
 */
package com.lanlavan.music.ui.screens

enum class DashboardTab {
    HOME, LIBRARY, SEARCH, SETTINGS
}
