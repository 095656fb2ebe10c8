/*
 * Holds the History screen's fixed UI pieces: text labels, icons and button contents, each stored
 * as a top-level composable lambda so callers pass the same instance into slots on every
 * composition. Lambdas typed with a RowScope or LazyItemScope receiver fit slots that expect those
 * receivers, such as button content and list items. The only shared state is cachedDeleteSweep,
 * which clearHistoryIcon fills on its first run and reads on every later run.
 */
package com.lanlavan.music.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Composable Singletons used by the History screen.
 * 历史页面使用的可组合单例。
 */

// Screen title
// 页面标题
internal val historyTitle: @Composable () -> Unit =
    @Composable {
        // copy keeps every other titleLarge setting from the current theme and changes only the
        // weight to bold.
        Text(
            "History",
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
        )
    }

// ── Sort options
// ── 排序选项（播放历史页面的排序标签文本）
internal val rankLabel: @Composable () -> Unit =
    @Composable {
        // Rank, Newest Played and Oldest Played differ only in their text, and each is its own
        // lambda so a sort menu can pass each one to a separate option.
        Text("Rank (Most Played)")
    }

/** 最新播放排序标签文本。 */
internal val newestPlayedLabel: @Composable () -> Unit =
    @Composable {
        Text("Newest Played")
    }

/** 最早播放排序标签文本。 */
internal val oldestPlayedLabel: @Composable () -> Unit =
    @Composable {
        Text("Oldest Played")
    }

/** 按标题排序标签文本。 */
internal val titleLabel: @Composable () -> Unit =
    @Composable {
        Text("Title")
    }

/** 按播放时长排序标签文本。 */
internal val playbackDurationLabel: @Composable () -> Unit =
    @Composable {
        Text("Playback Duration")
    }

/** 按完播率排序标签文本。 */
internal val completionLabel: @Composable () -> Unit =
    @Composable {
        Text("Completion %")
    }

/** The Clear History icon once built; later compositions reuse it. */
private var cachedDeleteSweep: ImageVector? = null

// Top bar actions
// 顶部栏操作按钮
/** 清空历史记录按钮图标。 */
internal val clearHistoryIcon: @Composable () -> Unit =
    @Composable {
        // The vector is built once and cached for later compositions
        var icon = cachedDeleteSweep
        // cachedDeleteSweep is a plain var rather than Compose state, so assigning it at the end
        // of this branch causes no recomposition.
        if (icon == null) {
            // The 24 by 24 viewport matches the 24dp default size, so path coordinates map one to
            // one onto dp at default size.
            val builder =
                ImageVector.Builder(
                    name = "Filled.DeleteSweep",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24f,
                    viewportHeight = 24f,
                    autoMirror = false,
                )
            // The black fill is only a base colour, because the Icon call below draws the vector
            // with its own tint.
            val fill = SolidColor(Color.Black)
            val path = PathBuilder()
            // Three bars 2 units tall, all starting at x=15: the bar at y=16 is 4 wide (15 to 19),
            // the bar at y=8 is 7 wide (15 to 22), and the bar at y=12 is 6 wide (15 to 21).
            path.moveTo(15f, 16f)
            path.horizontalLineToRelative(4f)
            path.verticalLineToRelative(2f)
            path.horizontalLineToRelative(-4f)
            path.close()
            path.moveTo(15f, 8f)
            path.horizontalLineToRelative(7f)
            path.verticalLineToRelative(2f)
            path.horizontalLineToRelative(-7f)
            path.close()
            path.moveTo(15f, 12f)
            path.horizontalLineToRelative(6f)
            path.verticalLineToRelative(2f)
            path.horizontalLineToRelative(-6f)
            path.close()
            // Bin body: it starts at (3,18) and curves down to (5,20), runs right to (11,20),
            // curves up to (13,18), rises to (13,8), goes left to (3,8), then drops 10 units back
            // to (3,18).
            path.moveTo(3f, 18f)
            path.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
            path.horizontalLineToRelative(6f)
            path.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            path.lineTo(13f, 8f)
            path.lineTo(3f, 8f)
            path.verticalLineToRelative(10f)
            path.close()
            // Lid: from (14,5) it goes left 3 to (11,5), steps diagonally to (10,4), goes to
            // (6,4), (5,5) and (2,5), drops 2 to (2,7), runs right 12 to (14,7), and closing
            // returns it to (14,5).
            path.moveTo(14f, 5f)
            path.horizontalLineToRelative(-3f)
            path.lineToRelative(-1f, -1f)
            path.lineTo(6f, 4f)
            path.lineTo(5f, 5f)
            path.lineTo(2f, 5f)
            path.verticalLineToRelative(2f)
            path.horizontalLineToRelative(12f)
            path.close()
            // All five closed subpaths are in one node list, so they are drawn as a single path
            // with one fill.
            builder.addPath(path.nodes, fill = fill)
            icon = builder.build()
            cachedDeleteSweep = icon
        }
        // The tint is read on every composition, so even though the vector is cached, the icon
        // follows theme changes to the error colour.
        Icon(
            imageVector = icon,
            contentDescription = "Clear History",
            tint = MaterialTheme.colorScheme.error,
        )
    }

/** 搜索框占位文本。 */
internal val searchPlaceholder: @Composable () -> Unit =
    @Composable {
        // The search field shows this placeholder text only while its input is empty.
        Text("Search history...")
    }

/** 从历史记录移除歌曲的确认文本。 */
internal val confirmationText: @Composable () -> Unit =
    @Composable {
        Text("Are you sure you want to remove this song from your playback history?")
    }

// Text field labels
// 文本字段标签
internal val trackNumberLabel: @Composable () -> Unit =
    @Composable {
        // This label and the five that follow give the metadata fields their names; titleLabel2
        // shows the same word as titleLabel but is a separate instance.
        Text("Track Number")
    }

/** 字段标签：年份。 */
internal val yearLabel: @Composable () -> Unit =
    @Composable {
        Text("Year")
    }

/** 字段标签：艺术家。 */
internal val artistLabel: @Composable () -> Unit =
    @Composable {
        Text("Artist")
    }

/** 字段标签：歌曲标题。 */
internal val songTitleLabel: @Composable () -> Unit =
    @Composable {
        Text("Song Title")
    }

/** 字段标签：专辑名称。 */
internal val albumLabel: @Composable () -> Unit =
    @Composable {
        Text("Album")
    }

/** 字段标签：风格流派。 */
internal val genreLabel: @Composable () -> Unit =
    @Composable {
        Text("Genre")
    }

/** 字段标签：标题。 */
internal val titleLabel2: @Composable () -> Unit =
    @Composable {
        Text("Title")
    }

// Song actions
// 歌曲操作标签
/** 编辑元数据菜单项标签。 */
internal val editMetadataMenuItem: @Composable () -> Unit =
    @Composable {
        // The menu item labels use SemiBold, so they are drawn heavier than the plain field
        // labels.
        Text("Edit Metadata", fontWeight = FontWeight.SemiBold)
    }

/** 添加到播放列表菜单项标签。 */
internal val addToPlaylistMenuItem: @Composable () -> Unit =
    @Composable {
        Text("Add to Playlist", fontWeight = FontWeight.SemiBold)
    }


/** 将选中项加入队列图标。 */
internal val queueSelectedIcon: @Composable () -> Unit =
    @Composable {
        // The selection action icons are all tinted white no matter what the theme is, unlike
        // clearHistoryIcon, which takes the theme's error colour.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.QueueMusic,
            contentDescription = "Queue Selected",
            tint = Color.White,
        )
    }

/** 清空选中项图标。 */
internal val clearSelectionIcon: @Composable () -> Unit =
    @Composable {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Clear Selection",
            tint = Color.White,
        )
    }

/** 播放选中项图标。 */
internal val playSelectedIcon: @Composable () -> Unit =
    @Composable {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = "Play Selected",
            tint = Color.White,
        )
    }

/** 添加选中项到播放列表图标。 */
internal val addSelectedIcon: @Composable () -> Unit =
    @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.PlaylistAdd,
            contentDescription = "Add Selected to Playlist",
            tint = Color.White,
        )
    }

/** 收藏选中项图标。 */
internal val favoriteSelectedIcon: @Composable () -> Unit =
    @Composable {
        Icon(
            imageVector = Icons.Default.Favorite,
            contentDescription = "Favorite Selected",
            tint = Color.White,
        )
    }

/** 从历史记录中移除菜单项标签。 */
internal val removeFromHistoryMenuItem: @Composable () -> Unit =
    @Composable {
        // This label and renameSongMenuItem use the same SemiBold style as the other song menu
        // items.
        Text("Remove from History", fontWeight = FontWeight.SemiBold)
    }

/** 重命名歌曲菜单项标签。 */
internal val renameSongMenuItem: @Composable () -> Unit =
    @Composable {
        Text("Rename Song", fontWeight = FontWeight.SemiBold)
    }

// Spacer item for the LazyColumn
// LazyColumn 的间距项
/** 列表留白间隔项。 */
internal val spacerItem: @Composable LazyItemScope.() -> Unit =
    @Composable {
        // The LazyItemScope receiver lets this lambda be passed directly as the content of a list
        // item; it only reserves 80dp of empty height at its place in the list.
        Spacer(modifier = Modifier.height(80.dp))
    }

/** 空内容。 */
internal val historyEmptyItem: @Composable () -> Unit =
    @Composable {
    }

// ── Dialog button lambdas
// ── 对话框按钮 lambda

/** 保存按钮文本。 */
internal val saveButton: @Composable RowScope.() -> Unit =
    @Composable {
        // The RowScope receiver matches the content slot of a button, so the text is laid out
        // inside the button's row.
        Text("Save")
    }

/** 移除按钮文本。 */
internal val removeButton: @Composable RowScope.() -> Unit =
    @Composable {
        Text("Remove")
    }

/** 取消按钮文本。 */
internal val cancelTextButton1: @Composable RowScope.() -> Unit =
    @Composable {
        // Four Cancel lambdas with the same body exist side by side, and each one is a separate
        // instance.
        Text("Cancel")
    }

/** 取消按钮文本。 */
internal val cancelTextButton2: @Composable RowScope.() -> Unit =
    @Composable {
        Text("Cancel")
    }

/** 取消按钮文本。 */
internal val cancelTextButton3: @Composable RowScope.() -> Unit =
    @Composable {
        Text("Cancel")
    }

/** 取消按钮文本。 */
internal val cancelTextButton4: @Composable RowScope.() -> Unit =
    @Composable {
        Text("Cancel")
    }

/** 重命名按钮文本。 */
internal val renameButton: @Composable RowScope.() -> Unit =
    @Composable {
        // Rename and Save are the text for dialog buttons in the same RowScope form as the Cancel
        // lambdas.
        Text("Rename")
    }

// Play All / Shuffle button content
// 「全部播放」/「随机播放」按钮内容
internal val playAllButton: @Composable RowScope.() -> Unit =
    @Composable {
        // contentDescription is null because the Play All text next to the icon already names the
        // action.
        Icon(imageVector = Icons.Default.PlayArrow, contentDescription = null)
        // The 6dp spacer keeps the icon and the text from touching inside the button row.
        Spacer(modifier = Modifier.width(6.dp))
        Text("Play All", fontWeight = FontWeight.SemiBold)
    }

/** 随机播放按钮内容（图标 + 文本）。 */
internal val shuffleButton: @Composable RowScope.() -> Unit =
    @Composable {
        // Shuffle uses the same layout as Play All: an unlabelled icon, a 6dp gap, then SemiBold
        // text.
        Icon(imageVector = Icons.Default.Shuffle, contentDescription = null)
        Spacer(modifier = Modifier.width(6.dp))
        Text("Shuffle", fontWeight = FontWeight.SemiBold)
    }
