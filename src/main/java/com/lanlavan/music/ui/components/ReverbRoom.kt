/*
 * Bundles a named reverb setting's room size, damping, wet level and description.
 */
package com.lanlavan.music.ui.components

data class ReverbRoom(
    val name: String,
    val roomSize: Float,
    val damp: Float,
    val wet: Float,
    val desc: String
)
