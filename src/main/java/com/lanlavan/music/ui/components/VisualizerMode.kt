/*
 * Lists the visualizer styles, each pairing an enum constant with the display label shown for it.
 */
package com.lanlavan.music.ui.components

enum class VisualizerMode(val label: String) {
    SPECTRUM("Spectrum Analyzer"),
    FREQUENCY_BARS("Frequency Bars"),
    WAVEFORM("Vibrant Waveform"),
    CIRCULAR_SPECTRUM("Circular Spectrum"),
    RADIAL_VISUALIZER("Radial Glow"),
    OSCILLOSCOPE("Oscilloscope"),
    PARTICLES("Particle Visualizer")
}
