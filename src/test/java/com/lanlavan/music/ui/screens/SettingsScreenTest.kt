/*
 * Opens MainActivity through ActivityScenario, moves to the Settings tab, and checks that theme,
 * font size, export and import, duplicate cleanup and cache clearing change real state. Each test
 * launches its own scenario in openSettings, and tearDown closes it, so every test must call
 * openSettings. Results are read from text colours in the semantics tree, from selection state,
 * from toasts that ShadowToast records, from the exported JSON file and from the repository.
 * waitFor polls for outcomes that arrive some time after a tap.
 */
package com.lanlavan.music.ui.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.MainActivity
import com.lanlavan.music.testing.FakeMediaStore
import com.lanlavan.music.testing.resetAppDatabase
import com.lanlavan.music.testing.resetSettingsDataStore
import com.lanlavan.music.ui.theme.AuroraCyan
import com.lanlavan.music.ui.theme.ObsidianAmberGold
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The Settings tab as MainActivity shows it.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: AuroraApplication = ApplicationProvider.getApplicationContext()
    private lateinit var store: FakeMediaStore
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        // Installed before any launch; tearDown shuts it down.
        store = FakeMediaStore.install()
        // Set before launch, so the activity opens on its tabs and not on first-launch screens.
        runBlocking { app.container.settingsRepository.setFirstLaunch(false) }
    }

    @After
    fun tearDown() {
        // Needs openSettings to have run in the test, since scenario is lateinit.
        scenario.close()
        store.shutdown()
        resetAppDatabase()
        resetSettingsDataStore()
    }

    private fun openSettings() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Settings").performClick()
        compose.waitForIdle()
    }

    private fun tap(text: String) {
        compose.onNodeWithText(text).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /**
     * Asks the node for its text layout through the semantics action and returns the colour of the
     * laid-out style; single() requires exactly one layout result.
     */
    private fun SemanticsNodeInteraction.textColor(): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.single().layoutInput.style.color
    }

    /**
     * Lets the app's threads work, in real time, until done, for at most 20 s (a busy machine is slow).
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            compose.waitForIdle()
            if (done()) return
            // Fails the test once 20 000 ms pass without done holding; otherwise it sleeps 10 ms
            // and idles again.
            assertTrue("condition not met in time", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /**
     * Turns the assertion into a boolean so that waitFor can poll it; it gives false when the node
     * is missing or not selected.
     */
    private fun isSelected(text: String) = runCatching { compose.onNodeWithText(text).assertIsSelected() }.isSuccess

    /**
     * The user picks file in the document picker the app opened last.
     */
    private fun answerDocumentPicker(file: File) {
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            // Takes the next pending start-for-result, which is the picker the last tap opened,
            // and answers it with the file's uri as the result data.
            val request = shadow.nextStartedActivityForResult
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        compose.waitForIdle()
    }

    @Test
    fun aChosenThemeChangesTheColoursTheActivityShows() {
        openSettings()
        // Before any choice, the heading is drawn in AuroraCyan; once Obsidian is chosen it must
        // turn ObsidianAmberGold.
        assertEquals(AuroraCyan, compose.onNodeWithText("Appearance").textColor())

        tap("Obsidian")

        waitFor { compose.onNodeWithText("Appearance").textColor() == ObsidianAmberGold }
    }

    @Test
    fun exportedSettingsComeBackOnImport() {
        val file = File(app.filesDir, "settings.json")
        openSettings()
        tap("Large")
        waitFor { isSelected("Large") }
        // The toast count is taken first, so the wait after export ends only on a new toast.
        val toasts = ShadowToast.shownToastCount()
        tap("Export Settings")
        answerDocumentPicker(file)
        waitFor { ShadowToast.shownToastCount() > toasts }
        assertEquals("Settings exported successfully!", ShadowToast.getTextOfLatestToast())
        // The exported file is JSON, with the font size stored as a string under font_size.
        assertEquals("Large", JSONObject(file.readText()).getString("font_size"))

        // Switching to Small first shows that the import restores Large rather than simply leaving
        // it in place.
        tap("Small")
        waitFor { isSelected("Small") }
        tap("Import Settings")
        answerDocumentPicker(file)

        waitFor { isSelected("Large") }
    }

    @Test
    fun duplicatesCleanupRemovesTheSecondCopyOfASong() {
        // The same title, artist and album in two different folders.
        store.addAudio(File(app.filesDir, "Music/a/Song.wav"), "Song", "Artist", "Album")
        store.addAudio(File(app.filesDir, "Music/b/Song.wav"), "Song", "Artist", "Album")
        val repository = app.container.repository
        runBlocking { repository.scanLocalAudio(usePhysicalTags = false, isSilent = true) }
        // The scan keeps both copies, so cleanup has exactly one to remove.
        assertEquals(2, runBlocking { repository.getAllSongsList() }.size)

        openSettings()
        val toasts = ShadowToast.shownToastCount()
        tap("Clean Up Duplicates")

        waitFor { ShadowToast.shownToastCount() > toasts }
        assertEquals("Removed 1 duplicate songs", ShadowToast.getTextOfLatestToast())
        assertEquals(1, runBlocking { repository.getAllSongsList() }.size)
    }

    @Test
    fun clearCacheEmptiesTheCacheFolder() {
        File(app.cacheDir, "lyrics/old.lrc").apply { parentFile!!.mkdirs() }.writeText("[00:01.00]la")
        // 1 shl 20 is 1 048 576 bytes; the 1.00 MB check shows that the size is counted in units
        // of that many bytes, and the small .lrc adds too little to change two decimals.
        File(app.cacheDir, "image.bin").writeBytes(ByteArray(1 shl 20))
        openSettings()
        compose.onNodeWithText("Cache Size: 1.00 MB").assertExists()
        tap("Clear Cache")

        waitFor { runCatching { compose.onNodeWithText("Cache Size: 0.00 MB").assertExists() }.isSuccess }
        // Clear Cache also removes subfolders such as lyrics, leaving the cache directory with no
        // entries.
        assertEquals(0, app.cacheDir.listFiles()!!.size)
    }
}
