/*
 * Receives push messages, drops them according to the user's push toggles, and otherwise saves
 * each one to the notification history table and posts it as a system notification. The category
 * data field decides which toggle applies and which of the five channels the notification uses.
 * click_action is turned into a route extra for MainActivity, and image_url, when present, is
 * downloaded and shown as a big picture. Settings reads, the database insert and the image
 * download all block the thread that delivers the message. createNotificationChannels must run
 * before posting on Android O and later, or posts to these channel IDs have no channel.
 */
package com.lanlavan.music.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.lanlavan.music.AuroraApplication
import com.lanlavan.music.MainActivity
import com.lanlavan.music.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.net.URL
import java.net.URLConnection

class FirebaseMessagingServiceImpl : FirebaseMessagingService() {

    companion object {
        private const val TAG = "FCMService"
        const val CHANNEL_ANNOUNCEMENTS = "aurora_announcements"
        const val CHANNEL_UPDATES = "aurora_updates"
        const val CHANNEL_PROMOTIONS = "aurora_promotions"
        const val CHANNEL_TIPS = "aurora_tips"
        const val CHANNEL_EMERGENCY = "aurora_emergency"

        /**
         * Android O and later only, because older versions have no channels. On those versions,
         * the channel ID alone decides where a notification goes, and each channel's importance
         * sets how intrusive it is: HIGH for emergency alerts, LOW for updates, promotions and
         * tips.
         */
        fun createNotificationChannels(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val channels = listOf(
                    NotificationChannel(
                        CHANNEL_ANNOUNCEMENTS,
                        "Announcements",
                        NotificationManager.IMPORTANCE_DEFAULT
                    ).apply { description = "Official news and announcements" },
                    NotificationChannel(
                        CHANNEL_UPDATES,
                        "Updates",
                        NotificationManager.IMPORTANCE_LOW
                    ).apply { description = "Feature updates and bug fix reports" },
                    NotificationChannel(
                        CHANNEL_PROMOTIONS,
                        "Promotions",
                        NotificationManager.IMPORTANCE_LOW
                    ).apply { description = "Special deals and seasonal promos" },
                    NotificationChannel(
                        CHANNEL_TIPS,
                        "Tips & Tricks",
                        NotificationManager.IMPORTANCE_LOW
                    ).apply { description = "Productivity tutorials and helpful tips" },
                    NotificationChannel(
                        CHANNEL_EMERGENCY,
                        "Emergency Alerts",
                        NotificationManager.IMPORTANCE_HIGH
                    ).apply { description = "Critical security alerts and urgent notices" }
                )

                notificationManager.createNotificationChannels(channels)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    /**
     * Filtering happens in order: the master push toggle first, then the promotional or
     * announcement toggle, and only then is anything stored or shown.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // If the application is not AuroraApplication, the message is dropped without a log.
        val app = application as? AuroraApplication ?: return
        val settingsRepository = app.container.settingsRepository

        // runBlocking waits for the first value the flow emits. A null value counts as enabled.
        val isEnabled = runBlocking { settingsRepository.firebasePushEnabled.first() ?: true }
        if (!isEnabled) {
            return
        }

        // Read data fields
        val category = message.data["category"] ?: "announcements"
        // Only these category spellings reach the two sub-toggles. Updates, tips and emergency
        // messages depend on the master toggle alone. A message with no category defaults to
        // "announcements" and so passes through the announcement toggle.
        val isPromotions = category.equals("promotional", ignoreCase = true) || category.equals("promotions", ignoreCase = true) || category.equals("promo", ignoreCase = true)
        val isAnnouncements = category.equals("announcements", ignoreCase = true) || category.equals("announcement", ignoreCase = true)

        if (isPromotions) {
            val isPromoEnabled = runBlocking { settingsRepository.firebasePromotionalEnabled.first() ?: true }
            if (!isPromoEnabled) {
                return
            }
        }

        if (isAnnouncements) {
            val isAnnounceEnabled = runBlocking { settingsRepository.firebaseAnnouncementsEnabled.first() ?: true }
            if (!isAnnounceEnabled) {
                return
            }
        }

        // Matching ignores case. For example, "Promo" becomes "promo" and maps to
        // CHANNEL_PROMOTIONS, while an unknown category such as "news" falls back to
        // CHANNEL_ANNOUNCEMENTS.
        val channelId = when (category.lowercase()) {
            "updates", "features", "fixes" -> CHANNEL_UPDATES
            "promotions", "promo", "promotional" -> CHANNEL_PROMOTIONS
            "tips", "tricks" -> CHANNEL_TIPS
            "emergency", "alert" -> CHANNEL_EMERGENCY
            else -> CHANNEL_ANNOUNCEMENTS
        }

        // Extract message data
        var title = message.data["title"] ?: message.notification?.title ?: "Aurora Music"
        // Data fields win over the notification payload. For the notification payload to be used,
        // the matching data key has to be absent.
        val body = message.data["body"] ?: message.notification?.body ?: ""
        val clickAction = message.data["click_action"] ?: "aurora://home"
        val imageUrl = message.data["image_url"] ?: message.notification?.imageUrl?.toString()

        // Store in history database
        val historyEntry = com.lanlavan.music.data.model.AppNotification(
            title = title,
            body = body,
            timestamp = System.currentTimeMillis(),
            isRead = false
        )
        // The history row is saved before the notification is posted. It is kept even if posting
        // later fails for lack of permission.
        runBlocking {
            app.container.database.songDao().insertNotification(historyEntry)
        }

        showNotification(channelId, title, body, clickAction, imageUrl)
    }

    /**
     * Blocks the caller for up to 5 seconds to connect plus 5 seconds per read. Any exception
     * returns null, and decodeStream itself returns null for data it cannot decode.
     */
    private fun downloadBitmap(urlStr: String): Bitmap? {
        return try {
            val url = URL(urlStr)
            // Wraps the connection for Firebase Performance network monitoring before it is used.
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.connect()
            connection.inputStream.use { inputStream ->
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error downloading bitmap: ${e.message}")
            null
        }
    }

    private fun showNotification(channel: String, title: String, body: String, clickAction: String, imageUrl: String?) {
        val context = applicationContext

        // Build action intent
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(clickAction)).apply {
            setClass(context, MainActivity::class.java)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            
            val targetRoute = when {
                clickAction.contains("settings") -> "settings"
                clickAction.contains("equalizer") -> "equalizer"
                clickAction.contains("favorites") -> "favorites_detail"
                clickAction.contains("history") -> "recently_played"
                clickAction.contains("library") -> "library"
                else -> "home"
            }
            putExtra("EXTRA_ROUTE", targetRoute)
            
            putExtra("EXTRA_NOTIFICATION_TITLE", title)
            putExtra("EXTRA_NOTIFICATION_BODY", body)
        }

        // The request code is the current time truncated to Int, so each notification usually gets
        // its own PendingIntent. Two notifications in the same millisecond would share one, and
        // FLAG_UPDATE_CURRENT would overwrite the first one's extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Only the emergency channel gets high priority. The priority setting matters on versions
        // without channels, where the channel's importance cannot apply.
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_fallback_headphone)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(if (channel == CHANNEL_EMERGENCY) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)

        // Support image style if URL is provided
        if (!imageUrl.isNullOrBlank()) {
            // The download runs right here, before posting. If it fails, the notification is still
            // shown, just without the picture.
            val bitmap = downloadBitmap(imageUrl)
            if (bitmap != null) {
                builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
            }
        }

        try {
            // Using the timestamp as the ID keeps each notification separate instead of replacing
            // the previous one.
            NotificationManagerCompat.from(context).notify(System.currentTimeMillis().toInt(), builder.build())
        } catch (e: SecurityException) {
            // Posting throws SecurityException when notification permission is not granted. The
            // message is then only logged, although its history row has already been saved.
            android.util.Log.e(TAG, "SecurityException: no POST_NOTIFICATIONS permission granted.", e)
        }
    }
}
