/*
 * Groups a headphone profile's name, brand, EQ band values and preamp into one data object.
 */
package com.lanlavan.music.ui.components

data class HeadphoneProfile(
    val name: String,
    val brand: String,
    val eqBands: FloatArray,
    val preamp: Float
)
