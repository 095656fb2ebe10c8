/*
 * Drives push data messages through MessagingHost into the app's messaging service and checks
 * three results: the message stored in the repository, a notification posted on its category's
 * channel with a content intent aimed at MainActivity, and the screens reached through Device
 * commands. Each test starts with notification posting granted. Each test ends by resetting the
 * database and the settings store, so stored notifications and switched-off categories do not
 * carry into the next test.
 */
package com.lanlavan.music.firebase

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.MainActivity
import com.lanlavan.music.testing.resetAppDatabase
import com.lanlavan.music.testing.resetSettingsDataStore
import device.Device
import device.DeviceApplication
import device.MessagingHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Push data messages as the messaging host hands them to the app's service, with the app started
 * as the phone starts it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceApplication::class], qualifiers = Device.SCREEN)
class FirebaseMessagingServiceImplTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The application Robolectric built for this test, whose container holds the repository and
     * settings that the service writes to and reads.
     */
    private val app = RuntimeEnvironment.getApplication() as AuroraApplication
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        // Granted before every test, so the notification checks run with posting allowed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // Both stores belong to the whole application, so they are reset after every test to keep
        // one test's rows and settings out of the next.
        resetAppDatabase()
        resetSettingsDataStore()
    }

    /** The channel as AuroraApplication creates it at start, on its own thread; at most 10 s. */
    private fun channel(id: String): NotificationChannel {
        // The deadline is fixed once, so the loop polls about every 10 ms, and the assertTrue
        // fails with the missing id once 10 000 ms have passed.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Returns as soon as the manager knows the channel, which can be on the first pass.
            manager.getNotificationChannel(id)?.let { return it }
            assertTrue("no channel $id", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    @Test
    fun aDataMessageIsStoredAndPostedOnItsCategoryChannelWithItsRoute() {
        // Waiting for the channel first makes sure the application's start-up work has created it
        // before the message arrives.
        val tips = channel(FirebaseMessagingServiceImpl.CHANNEL_TIPS)
        MessagingHost.deliver(
            app,
            mapOf("category" to "tips", "title" to "Gapless playback", "body" to "Turn it on in Settings", "click_action" to "aurora://settings")
        )

        // first() takes the current list from the notifications flow, so exactly one stored row
        // with the pushed title and body is expected.
        val stored = runBlocking { app.container.repository.getAllNotifications().first() }
        assertEquals(listOf("Gapless playback" to "Turn it on in Settings"), stored.map { it.title to it.body })
        // single() also checks that exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals(tips.id, posted.channelId)
        val intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals("settings", intent.getStringExtra("EXTRA_ROUTE"))
    }

    @Test
    fun aCategoryTurnedOffInSettingsPostsNothing() {
        // Promotions are switched off before pushing, and the messages under both the promotions
        // and the promo category must then be dropped.
        runBlocking { app.container.settingsRepository.setFirebasePromotionalEnabled(false) }
        MessagingHost.deliver(app, mapOf("category" to "promotions", "title" to "Half price", "body" to "This week only"))
        MessagingHost.deliver(app, mapOf("category" to "promo", "title" to "Two for one", "body" to "Today only"))

        // No posted notifications shows that this one setting held back both spellings.
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun theNotificationOpensItsRouteInMainActivity() {
        // Set before the Device is built, so the app it starts treats this as a later launch.
        runBlocking { app.container.settingsRepository.setFirstLaunch(false) }
        val device = Device(folder.newFolder("Music"))
        // The push command answers with what it posted, here one notification line carrying the
        // title.
        val posted = device.run("push category=announcements title=Your week in music body=Ten songs played click_action=aurora://history")
        assertEquals(listOf("notification: Your week in music"), posted)

        device.run("notification Your week in music")
        device.run("wait Recently Played")
        assertTrue(device.topActivity is MainActivity)
        // The route's screen, not the start screen, is at the top
        assertEquals("Recently Played", device.texts().first { !it.startsWith("(") })
    }

    @Test
    fun theHistoryListsReceivedNotificationsAndDeletesThem() {
        runBlocking { app.container.settingsRepository.setFirstLaunch(false) }
        val device = Device(folder.newFolder("Music"))
        device.run("push category=tips title=Crossfade body=Blend one song into the next")
        device.run("push category=updates title=Version 1.0.1 body=Bug fixes")
        // Opening the app with EXTRA_ROUTE=notifications goes to the notification history, and the
        // wait holds until the later push is listed.
        device.run("intent EXTRA_ROUTE=notifications")
        device.run("wait Version 1.0.1")
        assertTrue(device.texts().containsAll(listOf("Crossfade", "Blend one song into the next", "Version 1.0.1")))

        // The newest comes first
        device.run("tap Delete")
        val texts = device.texts()
        assertTrue("Crossfade" in texts)
        assertFalse("Version 1.0.1" in texts)
        // Clear All removes the remaining row, which leaves only the empty-list text.
        device.run("tap Clear All")
        assertTrue("No notifications yet" in device.texts())
    }
}
