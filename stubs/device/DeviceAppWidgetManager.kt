package device

import android.appwidget.AppWidgetManager
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.util.ReflectionHelpers

/**
 * Stands in for the phone's widget service between the app and the home screen ([HomeScreen]):
 * it hands the views the app sends for a widget, from whatever thread, to the home screen on its
 * main thread, and notes the lists the app says have new data, for the home screen to load
 * again. Robolectric's own shadow applies the views on the sending thread, where a list fails for
 * want of a looper.
 */
@Implements(AppWidgetManager::class)
class DeviceAppWidgetManager : ShadowAppWidgetManager() {
    private val changed = mutableSetOf<Pair<Int, Int>>()

    /**
     * The home screen's part: shows views for a widget id.
     */
    var host: ((Int, RemoteViews) -> Unit)? = null

    @Implementation
    override fun updateAppWidget(appWidgetId: Int, views: RemoteViews) {
        val show = host ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) show(appWidgetId, views)
        else Handler(Looper.getMainLooper()).post { show(appWidgetId, views) }
    }

    @Implementation
    protected fun notifyAppWidgetViewDataChanged(appWidgetIds: IntArray, viewId: Int) {
        synchronized(changed) { appWidgetIds.forEach { changed += it to viewId } }
    }

    /**
     * Whether the app said the list viewId of the widget has new data since the last call.
     */
    fun takeDataChanged(appWidgetId: Int, viewId: Int): Boolean = synchronized(changed) {
        changed.remove(appWidgetId to viewId)
    }

    /**
     * The id no longer names a widget, as after the home screen deletes it.
     */
    fun delete(appWidgetId: Int) {
        ReflectionHelpers.getField<MutableMap<Int, Any>>(this, "widgetInfos").remove(appWidgetId)
    }
}
