/*
 * Builds the library shortcuts widget for every placed instance by giving each card on one shared
 * layout its own PendingIntent and then replacing the instance's view with the result. Library
 * cards go through setupCard, which opens the app's launch activity with an EXTRA_ROUTE string
 * and, for the first five cards, a tab index. The shuffle card sends a broadcast to
 * WidgetUpdateReceiver instead. No playback state is read, so every instance shows the same
 * content and repeated updates give the same result.
 */
package com.lanlavan.music.widget.library

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.lanlavan.music.AppResources
import com.lanlavan.music.widget.WidgetUpdateReceiver

/**
 * Library Shortcuts widget.
 *
 * Cards for Songs, Albums, Artists, Playlists, Folders, Favorites and
 * Recently Played open the app on the matching screen; the shuffle card
 * sends a toggle-shuffle broadcast.
 */
class LibraryShortcutsWidget : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // A fresh RemoteViews is built for each id, because updateAppWidget replaces the whole
        // view and nothing from an earlier update carries over.
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(
                context.packageName,
                AppResources.layout.widget_library_shortcuts
            )

            // ── Apply glass background ───────────────────────────────────────
            views.setInt(
                AppResources.id.widget_library_root,
                "setBackgroundResource",
                AppResources.drawable.widget_glass_bg_dark
            )

            // ── Grid card tap handlers ───────────────────────────────────────
            // Each library card navigates to the Library screen with a specific tab
            setupCard(context, views, AppResources.id.card_songs,     "library", 0)
            // Tab indexes follow card order: Songs 0, Albums 1, Artists 2, Playlists 3, Folders 4.
            setupCard(context, views, AppResources.id.card_albums,    "library", 1)
            setupCard(context, views, AppResources.id.card_artists,   "library", 2)
            setupCard(context, views, AppResources.id.card_playlists, "library", 3)
            setupCard(context, views, AppResources.id.card_folders,   "library", 4)
            // Passing -1 makes setupCard skip EXTRA_LIBRARY_TAB, so only the route is sent.
            setupCard(context, views, AppResources.id.card_favorites, "favorites_detail", -1)

            // Recently Played → recently_played route
            setupCard(context, views, AppResources.id.card_recent, "recently_played", -1)

            // Shuffle button → direct PendingIntent via broadcast
            val shuffleIntent = Intent(context, WidgetUpdateReceiver::class.java).apply {
                action = "com.lanlavan.music.widget.TOGGLE_SHUFFLE"
            }
            // Adding appWidgetId to REQUEST_SHUFFLE gives each widget instance a separate shuffle
            // PendingIntent.
            views.setOnClickPendingIntent(
                AppResources.id.card_shuffle,
                PendingIntent.getBroadcast(
                    context, REQUEST_SHUFFLE + appWidgetId, shuffleIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Wires a card view to open [route] in the app's launch activity.
     * If [libraryTab] ≥ 0, it is also passed as "EXTRA_LIBRARY_TAB".
     */
    private fun setupCard(
        context: Context,
        views: RemoteViews,
        viewId: Int,
        route: String,
        libraryTab: Int
    ) {
        val intent = context.packageManager
            .getLaunchIntentForPackage(context.packageName)
            ?.apply {
                // With CLEAR_TOP, an already running launch activity is brought forward and the
                // activities above it are removed.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("EXTRA_ROUTE", route)
                if (libraryTab >= 0) putExtra("EXTRA_LIBRARY_TAB", libraryTab)
            }
        // The card's view id is the request code because intents that differ only in extras count
        // as the same PendingIntent. Without distinct codes, FLAG_UPDATE_CURRENT would let the
        // last card's route and tab overwrite the others.
        val pending = PendingIntent.getActivity(
            context, viewId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(viewId, pending)
    }

    companion object {
        private const val REQUEST_SHUFFLE = 1097080744
    }
}
