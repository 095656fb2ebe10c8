/*
 * Builds the app's Material 3 theme from one of four fixed dark color schemes, or from the
 * wallpaper-based dark scheme when dynamic color is requested on Android 12 or later.
 * AuroraMusicPlayerTheme picks the scheme, overrides its primary colors with an accent resolved
 * through parseColorSafely, makes the system bars transparent with light icons, and wraps the
 * content in MaterialTheme with the shared Typography. The accent only reaches the fixed schemes,
 * and the dynamic branch uses the system colors untouched.
 */
package com.lanlavan.music.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Each scheme starts from darkColorScheme, so any role not set here keeps Material's dark default;
 * primary is overwritten by the resolved accent whenever the scheme is used.
 */
private val AuroraColorScheme: ColorScheme = darkColorScheme(
    primary = AuroraCyan,
    onPrimary = Color.Black,
    secondary = AuroraPurple,
    onSecondary = Color.White,
    tertiary = AuroraGreen,
    background = AuroraBackground,
    onBackground = Color(0xFFF8FAFC),
    surface = AuroraSurface,
    onSurface = Color(0xFFE2E8F0),
    surfaceVariant = AuroraSurfaceVariant
)

// AMOLED true black color scheme
private val AmoledColorScheme: ColorScheme = darkColorScheme(
    primary = AmoledNeonBlue,
    onPrimary = Color.Black,
    secondary = AmoledNeonPink,
    onSecondary = Color.White,
    tertiary = AmoledNeonGold,
    background = AmoledBackground,
    onBackground = Color(0xFFFFFFFF),
    surface = AmoledSurface,
    onSurface = Color(0xFFF1F5F9),
    surfaceVariant = AmoledSurfaceVariant
)

// Cosmic Ultraviolet color scheme
private val CosmicColorScheme: ColorScheme = darkColorScheme(
    primary = CosmicUltraviolet,
    onPrimary = Color.White,
    secondary = CosmicMagenta,
    onSecondary = Color.White,
    tertiary = CosmicCyanGlow,
    background = CosmicBackground,
    onBackground = Color(0xFFF5F3FF),
    surface = CosmicSurface,
    onSurface = Color(0xFFDDD6FE),
    surfaceVariant = CosmicSurfaceVariant
)

// Obsidian Amber Gold color scheme
private val ObsidianColorScheme: ColorScheme = darkColorScheme(
    primary = ObsidianAmberGold,
    onPrimary = Color.Black,
    secondary = ObsidianEmerald,
    onSecondary = Color.Black,
    tertiary = ObsidianIndigo,
    background = ObsidianBackground,
    onBackground = Color(0xFFFFFBEB),
    surface = ObsidianSurface,
    onSurface = Color(0xFFFDE68A),
    surfaceVariant = ObsidianSurfaceVariant
)

@Composable
fun AuroraMusicPlayerTheme(
    themeOption: AuroraThemeOption = AuroraThemeOption.AURORA,
    dynamicColor: Boolean = false,
    accentHex: String = "#00F2FE",
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    
    // Parse custom accent color if it's not the default "#00F2FE"
    val defaultAccent = when (themeOption) {
        // The theme's own primary is the fallback accent, so the default hex means the theme's
        // color rather than cyan: OBSIDIAN with "#00F2FE" gets ObsidianAmberGold.
        AuroraThemeOption.AURORA -> AuroraCyan
        AuroraThemeOption.AMOLED -> AmoledNeonBlue
        AuroraThemeOption.COSMIC -> CosmicUltraviolet
        AuroraThemeOption.OBSIDIAN -> ObsidianAmberGold
    }
    
    // The comparison ignores case, so "#00f2fe" also counts as the default; any other string is
    // parsed, for example "#FF0000" gives red.
    val resolvedAccentColor = if (!accentHex.equals("#00F2FE", ignoreCase = true)) {
        parseColorSafely(accentHex, defaultAccent)
    } else {
        defaultAccent
    }

    val colorScheme = when {
        // In this branch accentHex and themeOption have no effect on the colors.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // Dynamic color is available on Android 12+
            dynamicDarkColorScheme(context)
        }
        else -> {
            // copy returns a new scheme, so the shared private schemes stay unchanged;
            // primaryContainer is the accent at 20% alpha.
            val baseColors = when (themeOption) {
                AuroraThemeOption.AURORA -> AuroraColorScheme
                AuroraThemeOption.AMOLED -> AmoledColorScheme
                AuroraThemeOption.COSMIC -> CosmicColorScheme
                AuroraThemeOption.OBSIDIAN -> ObsidianColorScheme
            }

            // Inject custom accent color dynamically
            baseColors.copy(
                primary = resolvedAccentColor,
                primaryContainer = resolvedAccentColor.copy(alpha = 0.2f),
                onPrimaryContainer = Color.White
            )
        }
    }

    val view = LocalView.current
    // Skipped in edit mode, such as layout previews, where there is no real window to style.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the bar settings are reapplied
        // whenever the theme recomposes.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = Color.Transparent.toArgb()
            window.navigationBarColor = Color.Transparent.toArgb()
            // Setting this to false asks for light-colored bar icons, which suit the dark
            // backgrounds of every scheme here.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false
            WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = false
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}

/**
 * Returns defaultColor instead of throwing; parseColor accepts forms such as "#RRGGBB" and
 * "#AARRGGBB" and throws IllegalArgumentException otherwise, so "#12" falls back.
 */
fun parseColorSafely(hex: String, defaultColor: Color): Color {
    return try {
        val colorInt = android.graphics.Color.parseColor(hex)
        Color(colorInt)
    } catch (e: Exception) {
        defaultColor
    }
}
