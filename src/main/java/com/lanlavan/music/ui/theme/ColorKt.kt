/*
 * Defines the theme palettes as top-level Compose colors, grouped by theme. Each color is built
 * from a 32-bit ARGB value packed in a Long. The JvmName annotation fixes the Java-facing class
 * name as ColorKt. The last two entries are aliases that reuse existing colors instead of defining
 * new values.
 */
@file:JvmName("ColorKt")

package com.lanlavan.music.ui.theme

import androidx.compose.ui.graphics.Color

val AuroraBackground = Color(4278520600L)

val AuroraSurface = Color(4279179050L)

val AuroraSurfaceVariant = Color(4280166715L)

val AuroraCyan = Color(4278252286L)

val AuroraPurple = Color(4288681453L)

val AuroraGreen = Color(4279286145L)

val AmoledBackground = Color(4278190080L)

val AmoledSurface = Color(4278979598L)

val AmoledSurfaceVariant = Color(4279637530L)

val AmoledNeonBlue = Color(4281908728L)

val AmoledNeonPink = Color(4294197086L)

val AmoledNeonGold = Color(4294626325L)

val SoftNeonGreen = Color(4283096704L)

val SoftNeonCyan = Color(4280472558L)

val SoftNeonPurple = Color(4289170426L)

val CosmicBackground = Color(4278912790L)

val CosmicSurface = Color(4279636011L)

val CosmicSurfaceVariant = Color(4280358974L)

val CosmicUltraviolet = Color(4287323382L)

val CosmicMagenta = Color(4293675161L)

val CosmicCyanGlow = Color(4278630100L)

val ObsidianBackground = Color(4279374614L)

val ObsidianSurface = Color(4280032804L)

val ObsidianSurfaceVariant = Color(4280690995L)

val ObsidianAmberGold = Color(4294286859L)

/**
 * Uses the same packed value as AuroraGreen, so the two compare equal.
 */
val ObsidianEmerald = Color(4279286145L)

val ObsidianIndigo = Color(4284704497L)

/**
 * This alias always holds AuroraBackground's value, so changing that constant changes this one
 * too.
 */
val CosmicDarkBackground = AuroraBackground

val AuroraBlue = AuroraCyan
