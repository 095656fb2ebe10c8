/*
 * Static helpers for the playback notification channel, artwork bitmaps and autofill; the platform
 * classes and calls they use first appear in API level 26.
 */
package com.lanlavan.music.player;

import android.app.NotificationChannel;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.autofill.AutofillManager;

public abstract class PlayerNotificationUtils {
    public static NotificationChannel createPlaybackChannel() {
        // Notifications must name the channel id given here in order to be posted to this channel.
        return new NotificationChannel("aurora_playback_channel", "Aurora Music Playback", 2);
    }

    public static Bitmap createArtworkBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // No DisplayMetrics are supplied, so the bitmap's density is not taken from a display.
        return Bitmap.createBitmap((DisplayMetrics) null, width, height, config, hasAlpha, colorSpace);
    }

    public static AutofillManager.AutofillCallback asAutofillCallback(Object callback) {
        return (AutofillManager.AutofillCallback) callback;
    }

    public static void setChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Audio playback controls and notification");
    }

    public static void markImportantForAutofill(View view) {
        view.setImportantForAutofill(1);
    }
}
