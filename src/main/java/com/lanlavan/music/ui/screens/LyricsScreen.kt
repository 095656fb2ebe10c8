package com.lanlavan.music.ui.screens

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lyrics
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanlavan.music.player.lyrics.DisplayMode
import com.lanlavan.music.player.lyrics.EnhancedLrcParser
import com.lanlavan.music.player.lyrics.LrcLibClient
import com.lanlavan.music.player.lyrics.LrcLibResponse
import com.lanlavan.music.player.lyrics.LyricsSyncEngine
import com.lanlavan.music.player.lyrics.RomanizationEngine
import com.lanlavan.music.player.lyrics.SyncedLine
import com.lanlavan.music.player.lyrics.SyncedLyrics
import com.lanlavan.music.player.lyrics.WordTiming
import kotlin.math.PI
import kotlin.math.cos
import kotlinx.coroutines.launch

@Composable
private fun songOrArtistLabelContent(): Unit { Text("Song or Artist") }
/**
 * The icon has no content description because the following text already names the action. An
 * 18.dp icon and an 8.dp gap come before the label.
 */
@Composable
private fun RowScope.searchLyricsButtonContent() { Icon(Icons.Filled.Search, contentDescription = null, modifier = Modifier.size(18.dp)); Spacer(Modifier.width(8.dp)); Text("Search Lyrics", fontSize = 14.sp, fontWeight = FontWeight.Medium) }
// Intentionally renders nothing
@Composable
private fun placeholderContent(): Unit {}

/**
 * Sine ease-in-out, computed as (1 - cos(πx)) / 2. It maps 0 to 0, 0.5 to 0.5 and 1 to 1, with
 * zero slope at both ends, so reversals do not jerk.
 */
private val EaseInOutSine = Easing { x -> -(cos(x * PI).toFloat() - 1f) / 2f }

@Composable
private fun AuroraGlowBackground(enabled: Boolean, color: Color) {
    val inf = rememberInfiniteTransition(label = "lyrics_bg")
    // The three loops reverse over 10 s, 8 s and 6 s, giving full cycles of 20 s, 16 s and 12 s.
    // The combined motion only repeats every 240 s.
    val primaryX by
        inf.animateFloat(
            initialValue = -200f,
            targetValue = 200f,
            animationSpec = infiniteRepeatable(tween(10000, easing = EaseInOutSine), RepeatMode.Reverse),
            label = "glow_x",
        )
    val primaryY by
        inf.animateFloat(
            initialValue = -100f,
            targetValue = 100f,
            animationSpec = infiniteRepeatable(tween(8000, easing = EaseInOutSine), RepeatMode.Reverse),
            label = "glow_y",
        )
    val scale by
        inf.animateFloat(
            initialValue = 0.8f,
            targetValue = 1.2f,
            animationSpec = infiniteRepeatable(tween(6000, easing = EaseInOutSine), RepeatMode.Reverse),
            label = "glow_scale",
        )
    // Light themes get lower alphas here. See the call site, where isLight is passed as enabled.
    val a1 = if (enabled) 0.08f else 0.12f
    val a2 = if (enabled) 0.05f else 0.08f
    Box(Modifier.fillMaxSize()) {
        Box(
            Modifier.fillMaxSize()
                .graphicsLayer {
                    translationX = primaryX
                    translationY = primaryY
                    scaleX = scale
                    scaleY = scale
                }
                .blur(120.dp)
                .background(
                    Brush.radialGradient(
                        listOf(color.copy(alpha = a1), color.copy(alpha = 0.02f), Color.Transparent),
                        center = Offset(0.5f, 0.3f),
                        radius = 600f,
                    )
                )
        )
        Box(
            Modifier.fillMaxSize()
                .graphicsLayer {
                    // The second layer drifts against the first at reduced range. When the first
                    // is at (200, 100), this one is at (-140, -50).
                    translationX = -primaryX * 0.7f
                    translationY = -primaryY * 0.5f
                }
                .blur(100.dp)
                .background(
                    Brush.radialGradient(
                        listOf(color.copy(alpha = a2), Color.Transparent),
                        center = Offset(0.7f, 0.7f),
                        radius = 500f,
                    )
                )
        )
    }
}

@Composable
private fun BottomEdgeFade(enabled: Boolean, modifier: Modifier = Modifier) {
    val bg = MaterialTheme.colorScheme.background
    Box(
        modifier.background(
            Brush.verticalGradient(listOf(Color.Transparent, bg.copy(alpha = 0.5f), bg.copy(alpha = 0.9f), bg))
        )
    )
}

@Composable
private fun TopEdgeFade(enabled: Boolean, modifier: Modifier = Modifier) {
    val bg = MaterialTheme.colorScheme.background
    Box(
        modifier.background(
            Brush.verticalGradient(listOf(bg, bg.copy(alpha = 0.9f), bg.copy(alpha = 0.5f), Color.Transparent))
        )
    )
}

@Composable
private fun EmptyLyricsView(
    title: String = "",
    artist: String = "",
    isSearching: Boolean = false,
    textColor: Color = MaterialTheme.colorScheme.primary,
    isLight: Boolean = false,
    onLyricsFound: (String, String) -> Unit = { _, _ -> },
    onLyricsSelected: (LrcLibResponse) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val baseColor = if (isLight) Color(0xFF0A0A0A) else Color.White
    val mutedColor = baseColor.copy(alpha = if (isLight) 0.4f else 0.3f)
    var showDialog by remember { mutableStateOf(false) }
    Box(modifier, contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            if (isSearching) {
                CircularProgressIndicator(Modifier.size(48.dp), color = textColor, strokeWidth = 3.dp)
                Spacer(Modifier.height(16.dp))
                Text(
                    "Searching lyrics...",
                    color = textColor,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                )
            } else {
                Icon(
                    Icons.Default.Lyrics,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = mutedColor.copy(alpha = 0.5f),
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    "No lyrics available",
                    color = mutedColor,
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.Normal),
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    "Search manually with song or artist name",
                    color = mutedColor.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(24.dp))
                Button(
                    onClick = { showDialog = true },
                    shape = RoundedCornerShape(12.dp),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = textColor.copy(alpha = if (isLight) 0.15f else 0.2f),
                            contentColor = textColor,
                        ),
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
                ) {
                    Text("Search Lyrics")
                }
            }
        }
    }
    // The dialog is composed outside the centred Box, and it is closed after the caller has
    // handled the query.
    if (showDialog) {
        LyricsSearchDialog(
            initialTitle = title,
            initialArtist = artist,
            isLight = isLight,
            accent = textColor,
            onApply = { t, a ->
                onLyricsFound(t, a)
                showDialog = false
            },
            onLyricsSelected = onLyricsSelected,
            onDismiss = { showDialog = false },
        )
    }
}

@Composable
internal fun LyricLineView(
    text: String,
    subText: String?,
    isActive: Boolean,
    isPlaying: Boolean,
    isWordLevel: Boolean,
    words: List<WordTiming>,
    positionMs: Long,
    lineAlpha: Float,
    lineScale: Float,
    verticalPadding: Dp,
    glowIntensity: Float,
    activeColor: Color,
    inactiveColor: Color,
    accentColor: Color,
    subInactiveColor: Color,
    isLight: Boolean,
    onClick: () -> Unit,
) {
    // Horizontal padding comes before clickable, so taps in the 32 dp side margins do not seek.
    // The glow background comes after clip, so it follows the rounded corners.
    Box(
        Modifier.fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = verticalPadding)
            .graphicsLayer {
                alpha = lineAlpha
                scaleX = lineScale
                scaleY = lineScale
            }
            .clip(RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .then(
                if (glowIntensity > 0f) {
                    // The radial brush is built only while the glow is visible. A value of 0
                    // leaves the line with no background at all.
                    Modifier.background(
                        Brush.radialGradient(
                            listOf(accentColor.copy(alpha = 0.15f * glowIntensity), Color.Transparent),
                            radius = 300f,
                        )
                    )
                } else {
                    Modifier
                }
            )
            .padding(vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Word-by-word rendering is used only for the active line, only while playing, and
            // only when timings exist. Every other case falls back to one plain Text capped at
            // four lines.
            if (isWordLevel && isActive && isPlaying && words.isNotEmpty()) {
                WordLevelText(words = words, positionMs = positionMs, color = accentColor, isLight = isLight)
            } else {
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    color = if (isActive) activeColor else inactiveColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    style =
                        TextStyle(
                            fontSize = if (isActive) 22.sp else 17.sp,
                            fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal,
                            shadow =
                                if (isActive) Shadow(accentColor.copy(alpha = 0.4f), blurRadius = 16f) else null,
                            textAlign = TextAlign.Center,
                            lineHeight = if (isActive) 30.sp else 24.sp,
                        ),
                )
            }
            if (!subText.isNullOrEmpty()) {
                Spacer(Modifier.height(4.dp))
                // The subtext gets its own synthetic timings, built from the start of the line's
                // first word.
                if (isWordLevel && isActive && isPlaying) {
                    WordLevelText(
                        words = EnhancedLrcParser.generateSyntheticWordTimings(subText, words.firstOrNull()?.startMs ?: 0L),
                        positionMs = positionMs,
                        color = accentColor.copy(alpha = 0.6f),
                        isLight = isLight,
                        fontSize = 15.sp,
                        lineHeight = 20.sp,
                        inactiveAlpha = 0.35f,
                    )
                } else {
                    Text(
                        text = subText,
                        modifier = Modifier.fillMaxWidth(),
                        color = if (isActive) accentColor.copy(alpha = 0.8f) else subInactiveColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                        style =
                            TextStyle(
                                fontSize = if (isActive) 15.sp else 13.sp,
                                fontWeight = if (isActive) FontWeight.Medium else FontWeight.Light,
                                textAlign = TextAlign.Center,
                                lineHeight = if (isActive) 20.sp else 17.sp,
                            ),
                    )
                }
            }
        }
    }
}

@Composable
private fun WordLevelText(
    words: List<WordTiming>,
    positionMs: Long,
    color: Color,
    isLight: Boolean,
    fontSize: TextUnit = 22.sp,
    lineHeight: TextUnit = 30.sp,
    inactiveAlpha: Float = 0.45f,
) {
    val unspokenColor = (if (isLight) Color(0xFF0A0A0A) else Color.White).copy(alpha = inactiveAlpha)
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Words are laid out in rows of six
        words.chunked(6).forEach { rowWords ->
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The end bound is exclusive. For a word spanning 1000 to 1400 ms, it is current
                // from 1000 to 1399 and spoken from 1400 on. Before 1000 it is neither and dims to
                // inactiveAlpha.
                rowWords.forEach { word ->
                    val isSpoken = positionMs >= word.endMs
                    val isCurrent = positionMs >= word.startMs && positionMs < word.endMs
                    // The label string only names the animation for tooling. Each word's state is
                    // tied to its position in this loop, so repeated words do not share
                    // animations.
                    val wordAlpha by
                        animateFloatAsState(
                            if (isSpoken || isCurrent) 1f else inactiveAlpha,
                            tween(60),
                            label = "word_alpha_" + word.text.hashCode(),
                        )
                    val baseColor = if (isSpoken || isCurrent) color else unspokenColor
                    val glow by
                        animateFloatAsState(
                            when {
                                // Shadow blur follows the word state: 10 for the current word, 2
                                // for spoken words, 0 for words still ahead. At 0 the shadow is
                                // dropped entirely.
                                isCurrent -> 10f
                                isSpoken -> 2f
                                else -> 0f
                            },
                            tween(60),
                            label = "word_glow_" + word.text.hashCode(),
                        )
                    // A damping ratio of 1 is critical damping, so the 1.08 pop settles without
                    // overshoot.
                    val wordScale by
                        animateFloatAsState(
                            if (isCurrent) 1.08f else 1f,
                            spring(dampingRatio = 1f, stiffness = 1500f),
                            label = "word_scale_" + word.text.hashCode(),
                        )
                    // Each word is its own Text inside a Row, and the trailing space is the only
                    // gap between neighbouring words.
                    Text(
                        text = word.text + " ",
                        modifier =
                            Modifier.graphicsLayer {
                                scaleX = wordScale
                                scaleY = wordScale
                            },
                        color = baseColor.copy(alpha = wordAlpha),
                        maxLines = 1,
                        style =
                            TextStyle(
                                fontSize = fontSize,
                                fontWeight =
                                    if (isSpoken || isCurrent) FontWeight.Bold else FontWeight.Normal,
                                shadow =
                                    if (glow > 0f) {
                                        Shadow(color.copy(alpha = if (isCurrent) 0.6f else 0.2f), blurRadius = glow)
                                    } else {
                                        null
                                    },
                                textAlign = TextAlign.Center,
                                lineHeight = lineHeight,
                            ),
                    )
                }
            }
        }
    }
}

@Composable
private fun LyricsSearchDialog(
    initialTitle: String,
    initialArtist: String,
    isLight: Boolean,
    accent: Color,
    onApply: (String, String) -> Unit,
    onLyricsSelected: (LrcLibResponse) -> Unit,
    onDismiss: () -> Unit,
) {
    // The title and artist are joined and trimmed. An empty title leaves just the artist, and if
    // both are empty the query is blank and no initial search runs.
    var queryInput by remember { mutableStateOf("$initialTitle $initialArtist".trim()) }
    var results by remember { mutableStateOf<List<LrcLibResponse>>(emptyList()) }
    var isSearching by remember { mutableStateOf(false) }
    var hasSearched by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val containerColor = if (isLight) Color(0xFFF8FAFC) else Color(0xFF1E1E2E)
    val textColor = if (isLight) Color(0xFF0A0A0A) else Color.White
    val fieldColor = if (isLight) Color(0xFFE2E8F0).copy(alpha = 0.6f) else Color(0xFF2A2A3E)
    val cardColor = if (isLight) Color.White else Color(0xFF252538)
    fun runSearch() {
        // A blank query never reaches the network and leaves the previous results in place.
        if (queryInput.isBlank()) return
        scope.launch {
            isSearching = true
            hasSearched = true
            results = LrcLibClient.searchLyricsList(queryInput)
            isSearching = false
        }
    }
    // Search once with the initial query when the dialog opens
    LaunchedEffect(Unit) {
        // This runs once each time the dialog enters composition, using the prefilled query. It
        // shares the scope of the dialog, so closing the dialog cancels a search still in flight.
        if (queryInput.isNotBlank()) {
            isSearching = true
            hasSearched = true
            results = LrcLibClient.searchLyricsList(queryInput)
            isSearching = false
        }
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss, shape = RoundedCornerShape(10.dp)) {
                Text("Close", color = textColor.copy(alpha = 0.6f))
            }
        },
        title = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Search Online Lyrics",
                    color = textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Default.Close, contentDescription = "Close", tint = textColor.copy(alpha = 0.6f))
                }
            }
        },
        text = {
            Column(
                Modifier.fillMaxWidth().heightIn(max = 420.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                TextField(
                    value = queryInput,
                    onValueChange = { queryInput = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Song or artist") },
                    trailingIcon = {
                        IconButton(onClick = { runSearch() }) {
                            Icon(Icons.Default.Search, contentDescription = "Search", tint = accent)
                        }
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { runSearch() }),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors =
                        TextFieldDefaults.colors(
                            focusedTextColor = textColor,
                            unfocusedTextColor = textColor,
                            focusedContainerColor = fieldColor,
                            unfocusedContainerColor = fieldColor,
                            cursorColor = accent,
                            focusedIndicatorColor = accent,
                            unfocusedIndicatorColor = textColor.copy(alpha = 0.2f),
                            focusedLabelColor = accent,
                            unfocusedLabelColor = textColor.copy(alpha = 0.5f),
                        ),
                )
                // Only one state shows below the field, checked in this order: the spinner, then
                // "no results" (only after at least one search), then the list. Before any search,
                // nothing is shown.
                if (isSearching) {
                    Box(Modifier.fillMaxWidth().height(180.dp), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            CircularProgressIndicator(Modifier.size(36.dp), color = accent, strokeWidth = 3.dp)
                            Spacer(Modifier.height(12.dp))
                            Text(
                                "Searching LRCLIB database...",
                                color = textColor.copy(alpha = 0.7f),
                                fontSize = 13.sp,
                            )
                        }
                    }
                } else if (hasSearched && results.isEmpty()) {
                    Box(Modifier.fillMaxWidth().height(140.dp), contentAlignment = Alignment.Center) {
                        Text(
                            "No lyrics found for '$queryInput'.\nTry searching with a different song or artist name.",
                            color = textColor.copy(alpha = 0.6f),
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                } else if (results.isNotEmpty()) {
                    Text(
                        "${results.size} results found. Tap to apply lyrics:",
                        color = accent,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The column is capped at 420 dp, and weight lets the list take whatever
                    // height the field and header leave.
                    LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        itemsIndexed(results) { _, response ->
                            Column(
                                Modifier.fillMaxWidth()
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(cardColor)
                                    .clickable {
                                        // The chosen response is delivered before the dialog
                                        // closes. The confirm slot is empty because tapping a card
                                        // is the only way to apply.
                                        onLyricsSelected(response)
                                        onDismiss()
                                    }
                                    .padding(12.dp)
                            ) {
                                Text(
                                    response.trackName.orEmpty(),
                                    color = textColor,
                                    fontWeight = FontWeight.Medium,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                                Text(
                                    response.artistName.orEmpty(),
                                    color = accent,
                                    fontSize = 12.sp,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                        }
                    }
                }
            }
        },
        containerColor = containerColor,
    )
}

internal fun getDisplayWords(line: SyncedLine, displayMode: DisplayMode, positionMs: Long): List<WordTiming> {
    // Real per-word timings from the lyrics take precedence. Synthetic ones are made only when the
    // line has none, starting at the line's start time.
    if (line.words.isNotEmpty()) return line.words
    val rawText =
        when (displayMode) {
            // If no romanization exists, ROMANIZED falls back to the original text.
            DisplayMode.ROMANIZED -> line.romanized ?: line.text
            DisplayMode.ORIGINAL, DisplayMode.SYLLABLE, DisplayMode.KARAOKE -> line.text
            DisplayMode.BILINGUAL -> line.text
        }
    // Blank text returns an empty list. LyricLineView then draws the line as plain Text.
    if (rawText.isBlank()) return emptyList()
    return EnhancedLrcParser.generateSyntheticWordTimings(rawText, line.startMs)
}

@Composable
fun LyricsScreen(
    songTitle: String,
    artist: String,
    lyrics: SyncedLyrics,
    displayMode: DisplayMode,
    isPlaying: Boolean,
    positionMs: Long,
    positionProvider: () -> Long = { positionMs },
    onSeek: (Long) -> Unit,
    onCollapse: () -> Unit,
    onToggleDisplayMode: () -> Unit,
    onLyricsFound: (String, String) -> Unit = { _, _ -> },
    onLyricsSelected: (LrcLibResponse) -> Unit = {},
    isSearching: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    // A background luminance above 0.5 counts as a light theme. This choice drives every dark or
    // light colour on the screen.
    val isLight = MaterialTheme.colorScheme.background.luminance() > 0.5f
    val accent = MaterialTheme.colorScheme.primary
    val textColor = if (isLight) Color(0xFF0A0A0A) else Color.White
    val inactiveColor =
        if (isLight) Color(0xFF0A0A0A).copy(alpha = 0.35f) else Color.White.copy(alpha = 0.3f)
    val subInactiveColor =
        if (isLight) Color(0xFF334155).copy(alpha = 0.6f) else Color.White.copy(alpha = 0.45f)

    var localActiveIndex by remember { mutableIntStateOf(-1) }
    var animatedPosition by remember { mutableLongStateOf(positionMs) }
    var showSearch by remember { mutableStateOf(false) }
    val latestPosition by rememberUpdatedState(positionMs)
    // The frame loop outlives recompositions. rememberUpdatedState lets it call the newest
    // positionProvider without restarting the effect.
    val currentPositionProvider by rememberUpdatedState(positionProvider)

    // Romanization is triggered by a non-Latin title or artist, or by any of the first five lyric
    // lines. Later lines are not checked. The result is recomputed only when the song or the
    // lyrics change.
    val needsRomanization =
        remember(songTitle, artist, lyrics) {
            RomanizationEngine.hasNonLatinScript("$songTitle $artist") ||
                lyrics.lines.take(5).any { RomanizationEngine.needsRomanization(it.text) }
        }
    val effectiveMode =
        remember(displayMode, needsRomanization) {
            // BILINGUAL becomes ROMANIZED when romanization is needed. Every other mode passes
            // through unchanged.
            if (needsRomanization && displayMode == DisplayMode.BILINGUAL) DisplayMode.ROMANIZED else displayMode
        }

    // Restarts whenever isPlaying flips, and while paused whenever positionMs moves (a seek). It
    // always takes one fresh reading so a paused screen shows the current spot. While paused the
    // loop does not run, so animatedPosition keeps that single reading.
    LaunchedEffect(isPlaying, if (isPlaying) null else latestPosition) {
        animatedPosition = currentPositionProvider()
        while (isPlaying) {
            // While playing, the provider is polled once per frame. Word highlighting therefore
            // advances every frame instead of waiting for the next positionMs recomposition.
            withFrameMillis { animatedPosition = currentPositionProvider() }
        }
    }

    // This key changes every frame during playback, so the active line is recomputed per frame. A
    // new index only restarts the scroll effect below when the value actually differs.
    LaunchedEffect(lyrics, animatedPosition) {
        localActiveIndex = LyricsSyncEngine.getActiveLineIndex(lyrics, animatedPosition)
    }

    LaunchedEffect(localActiveIndex) {
        // A negative index is treated as "no active line", and the list is left where it is.
        // Scrolling is also skipped when there are no lines.
        if (lyrics.lines.isNotEmpty() && localActiveIndex >= 0) {
            val viewportHeight =
                listState.layoutInfo.viewportEndOffset - listState.layoutInfo.viewportStartOffset
            val half = viewportHeight / 2
            // Before the first layout the viewport height is 0, which makes half 0. The scroll
            // waits until a real measurement exists. The target is the item two past the active
            // one, with a requested offset of minus half the viewport. For example, with an 800 px
            // viewport and index 5, it scrolls to item 7 at offset -400.
            if (half > 0) {
                // Keep the active line around the middle of the viewport
                listState.animateScrollToItem(localActiveIndex + 2, -half)
            }
        }
    }

    Box(modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // isLight is passed as enabled, so the light theme gets the fainter glow alphas of 0.08
        // and 0.05. The dark theme gets 0.12 and 0.08.
        AuroraGlowBackground(isLight, accent)
        // In the light theme a nearly opaque background wash (0.95 at its centre) sits over the
        // glow and mutes it further.
        if (isLight) {
            val bg = MaterialTheme.colorScheme.background
            Box(
                Modifier.fillMaxSize()
                    .background(Brush.verticalGradient(listOf(bg, bg.copy(alpha = 0.95f), bg)))
            )
        }

        Column(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
            // Top bar
            Row(
                Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onCollapse) {
                    Icon(
                        Icons.Default.Close,
                        contentDescription = "Close Lyrics",
                        modifier = Modifier.size(28.dp),
                        tint = textColor.copy(alpha = 0.7f),
                    )
                }
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        songTitle,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        color = textColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style =
                            MaterialTheme.typography.bodyMedium.copy(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold,
                            ),
                    )
                    Text(
                        artist,
                        color = inactiveColor.copy(alpha = 0.6f),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp),
                    )
                }
                Row {
                    IconButton(onClick = { showSearch = true }) {
                        Icon(
                            Icons.Default.Search,
                            contentDescription = "Search Lyrics",
                            modifier = Modifier.size(20.dp),
                            tint = textColor.copy(alpha = 0.7f),
                        )
                    }
                    IconButton(onClick = onToggleDisplayMode) {
                        Icon(
                            Icons.Default.Lyrics,
                            contentDescription = "Toggle Lyrics Mode",
                            modifier = Modifier.size(20.dp),
                            tint = accent,
                        )
                    }
                }
            }

            if (showSearch) {
                LyricsSearchDialog(
                    initialTitle = songTitle,
                    initialArtist = artist,
                    isLight = isLight,
                    accent = accent,
                    onApply = { title, art ->
                        onLyricsFound(title, art)
                        showSearch = false
                    },
                    onLyricsSelected = onLyricsSelected,
                    onDismiss = { showSearch = false },
                )
            }

            if (lyrics.lines.isEmpty()) {
                EmptyLyricsView(
                    title = songTitle,
                    artist = artist,
                    isSearching = isSearching,
                    textColor = accent,
                    isLight = isLight,
                    onLyricsFound = onLyricsFound,
                    onLyricsSelected = onLyricsSelected,
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                )
            } else {
                Box(Modifier.weight(1f).fillMaxWidth()) {
                    TopEdgeFade(isLight, Modifier.align(Alignment.TopCenter).fillMaxWidth().height(80.dp))
                    // The 120 dp vertical padding lets the first and last lines scroll toward the
                    // middle of the viewport.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().semantics { contentDescription = "Synchronized lyrics" },
                        state = listState,
                        contentPadding = PaddingValues(vertical = 120.dp),
                        verticalArrangement = Arrangement.spacedBy(0.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Keys combine start time and text hash. LazyColumn needs unique keys, so
                        // two lines with the same start and the same text cannot both appear.
                        itemsIndexed(
                            lyrics.lines,
                            key = { _, line -> "${line.startMs}_${line.text.hashCode()}" },
                        ) { idx, line ->
                            val isCurrent = idx == localActiveIndex
                            // The active line animates to full alpha, full scale, 12 dp padding
                            // and glow 1. All other lines settle at 0.5 alpha, 0.92 scale, 6 dp
                            // padding and no glow.
                            val lineAlpha by animateFloatAsState(if (isCurrent) 1f else 0.5f)
                            val lineScale by animateFloatAsState(if (isCurrent) 1f else 0.92f)
                            val linePadding by animateFloatAsState(if (isCurrent) 12f else 6f)
                            val glow by animateFloatAsState(if (isCurrent) 1f else 0f)
                            // A second line is shown only in ROMANIZED mode, and only when the
                            // line has romanized text.
                            LyricLineView(
                                text = line.text,
                                subText = if (effectiveMode == DisplayMode.ROMANIZED) line.romanized else null,
                                isActive = isCurrent,
                                isPlaying = isPlaying,
                                isWordLevel = true,
                                words = getDisplayWords(line, effectiveMode, animatedPosition),
                                positionMs = animatedPosition,
                                lineAlpha = lineAlpha,
                                lineScale = lineScale,
                                verticalPadding = linePadding.dp,
                                glowIntensity = glow,
                                activeColor = textColor,
                                inactiveColor = inactiveColor,
                                accentColor = accent,
                                subInactiveColor = subInactiveColor,
                                isLight = isLight,
                                onClick = { onSeek(line.startMs) },
                            )
                        }
                    }
                    BottomEdgeFade(isLight, Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(100.dp))
                }
            }
        }
    }
}
