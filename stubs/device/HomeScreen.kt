package device

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.RemoteViews
import android.widget.RemoteViewsAdapter
import android.widget.RemoteViewsService
import android.widget.TextView
import java.io.File
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.xmlpull.v1.XmlPullParser

/**
 * Stands in for the phone's home screen, for the app's widgets. It finds the widgets the app
 * offers in its manifest and places one as a launcher does: it binds a new id to the provider,
 * shows the provider's initial layout in a host view, then opens the provider's configure activity (and takes
 * the widget away again unless that answers RESULT_OK) or sends the provider APPWIDGET_UPDATE.
 * It shows the views the app last sent at the widget's least size, fills their lists from the
 * app's RemoteViewsService as the phone's list adapter does, and passes touches to the views,
 * whose PendingIntents then go off. Needs [DeviceAppWidgetManager] among the shadows.
 * Commands, after "widget":
 *
 *     list                  the widgets the app offers
 *     add NAME              place the widget NAME; prints its number
 *     texts [N]             print the texts of widget N, or of every placed widget
 *     tap N TEXT            touch the text (or icon description) TEXT in widget N
 *     screenshot N FILE     save widget N as a PNG
 */
class HomeScreen(private val app: Application) {
    private val manager = AppWidgetManager.getInstance(app)
    private val service = shadowOf(manager) as DeviceAppWidgetManager
    private val providers = findProviders()
    private val placed = linkedMapOf<Int, AppWidgetProviderInfo>()
    private val views = mutableMapOf<Int, AppWidgetHostView>()
    private var nextId = 1
    private val factories = mutableMapOf<Intent.FilterComparison, RemoteViewsService.RemoteViewsFactory>()

    init {
        providers.forEach { service.addInstalledProvider(it) }
        service.host = { id, remoteViews -> views[id]?.let { display(it, remoteViews) } }
        registerReceivers()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                val intent = activity.intent ?: return
                if (intent.action != AppWidgetManager.ACTION_APPWIDGET_CONFIGURE || !activity.isFinishing) return
                val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                if (shadowOf(activity).resultCode != Activity.RESULT_OK) {
                    placed.remove(id)
                    views.remove(id)
                    service.delete(id)
                }
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun run(command: String): List<String> {
        val verb = command.substringBefore(' ')
        val arg = command.substringAfter(' ', "").trim()
        return when (verb) {
            "list" -> providers.map { it.label }
            "add" -> add(arg).let { listOf("widget $it: ${placed[it]?.label}") }
            "texts" -> if (arg.isEmpty()) placed.keys.toList().flatMap { listOf("widget $it") + texts(it) }
                else texts(number(arg))
            "tap" -> emptyList<String>().also { tap(number(arg.substringBefore(' ')), arg.substringAfter(' ', "").trim()) }
            "screenshot" -> listOf(
                "saved " + screenshot(number(arg.substringBefore(' ')), File(arg.substringAfter(' ', "").trim())).path
            )
            else -> throw Device.DeviceException("unknown widget command: $verb")
        }
    }

    /**
     * Places the widget whose label is name, as the user picks it from the widget list.
     */
    fun add(name: String): Int {
        val info = providers.firstOrNull { it.label == name }
            ?: providers.firstOrNull { it.label.contains(name, ignoreCase = true) }
            ?: throw Device.DeviceException("no widget \"$name\": " + providers.joinToString { it.label })
        val id = nextId++
        service.bindAppWidgetId(id, info.provider)
        placed[id] = info
        views[id] = AppWidgetHostView(app).apply {
            setAppWidget(id, info)
            display(this, RemoteViews(app.packageName, info.initialLayout))
        }
        val configure = info.configure
        if (configure != null) {
            app.startActivity(Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).apply {
                component = configure
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        } else {
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).apply {
                component = info.provider
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
            })
        }
        return id
    }

    /**
     * The texts the widget shows, list rows included: plain texts as they are, icon descriptions
     * as (description).
     */
    fun texts(id: Int): List<String> = buildList { collectTexts(show(id), this) }

    fun tap(id: Int, text: String) {
        val targets = mutableListOf<Target>()
        collectTargets(show(id), targets)
        val exact = targets.filter { it.label.trim() == text }
        val partial = targets.filter { it.label.contains(text, ignoreCase = true) }
        val target = exact.firstOrNull { it.press != null } ?: exact.firstOrNull()
            ?: partial.firstOrNull { it.press != null } ?: partial.firstOrNull()
            ?: throw Device.DeviceException("no \"$text\" in widget $id")
        target.press?.invoke()
    }

    fun screenshot(id: Int, file: File): File {
        val view = show(id)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun number(arg: String): Int = arg.toIntOrNull()?.takeIf { it in placed }
        ?: throw Device.DeviceException("no widget $arg on the home screen")

    /**
     * The phone hands the broadcasts addressed to a receiver of the app's manifest (the widget
     * service's APPWIDGET_UPDATE, a widget button's PendingIntent) to that receiver. Robolectric
     * does not here, and where it does, it hands them to every receiver whose filter takes the
     * action too: each receiver is registered for those addressed to it alone. (The phone's
     * APPWIDGET_UPDATE goes to one provider at a time.)
     */
    private fun registerReceivers() {
        val providerNames = providers.map { it.provider.className }
        for (wrapper in shadowOf(app).registeredReceivers.toList()) {
            val receiver = wrapper.broadcastReceiver
            if (receiver.javaClass.name !in providerNames) continue
            app.unregisterReceiver(receiver)
            app.registerReceiver(receiver, IntentFilter(), Context.RECEIVER_EXPORTED)
        }
        val registered = shadowOf(app).registeredReceivers.map { it.broadcastReceiver.javaClass.name }
        val receivers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_RECEIVERS).receivers
        for (receiver in receivers.orEmpty()) {
            if (receiver.name in registered) continue
            // A receiver the build leaves out gets nothing
            val type = try { Class.forName(receiver.name) } catch (_: ClassNotFoundException) { continue }
            val instance = type.getDeclaredConstructor().newInstance() as BroadcastReceiver
            val flags = if (receiver.exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
            app.registerReceiver(instance, IntentFilter(), flags)
        }
    }

    private fun findProviders(): List<AppWidgetProviderInfo> {
        val pm = app.packageManager
        val query = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName)
        return pm.queryBroadcastReceivers(query, PackageManager.GET_META_DATA).mapNotNull { resolved ->
            val receiver = resolved.activityInfo
            val xml = receiver.metaData?.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER) ?: 0
            if (xml == 0) return@mapNotNull null
            AppWidgetProviderInfo().apply {
                provider = ComponentName(receiver.packageName, receiver.name)
                label = resolved.loadLabel(pm).toString()
                app.resources.getXml(xml).use { parser ->
                    while (parser.next() != XmlPullParser.START_TAG) continue
                    val attrs = intArrayOf(
                        android.R.attr.minWidth, android.R.attr.minHeight,
                        android.R.attr.initialLayout, android.R.attr.configure
                    ).sortedArray()
                    val values = app.resources.obtainAttributes(Xml.asAttributeSet(parser), attrs)
                    minWidth = values.getDimensionPixelSize(attrs.indexOf(android.R.attr.minWidth), 0)
                    minHeight = values.getDimensionPixelSize(attrs.indexOf(android.R.attr.minHeight), 0)
                    initialLayout = values.getResourceId(attrs.indexOf(android.R.attr.initialLayout), 0)
                    configure = values.getString(attrs.indexOf(android.R.attr.configure))
                        ?.let { ComponentName(receiver.packageName, it) }
                    values.recycle()
                }
            }
        }
    }

    /**
     * Applies the views into the widget's host view, as the phone's home screen does. (Robolectric's
     * AppWidgetHostView applies them before they are in it, where a list is refused.)
     */
    private fun display(host: AppWidgetHostView, remoteViews: RemoteViews) {
        val content = remoteViews.apply(app, host)
        host.removeAllViews()
        host.addView(content)
    }

    /**
     * The widget's view as the app last sent it, its lists filled, laid out at its least size.
     */
    private fun show(id: Int): View {
        val info = placed[id] ?: throw Device.DeviceException("no widget $id on the home screen")
        val view = views.getValue(id)
        fillLists(id, view)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(info.minWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(info.minHeight, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, info.minWidth, info.minHeight)
        return view
    }

    /**
     * Does the phone's list adapter's part: each list the app gave a RemoteViewsService gets that
     * service's rows, loaded off the main thread when first shown and when the app says they
     * changed.
     */
    private fun fillLists(id: Int, view: View) {
        if (view is ViewGroup) (0 until view.childCount).forEach { fillLists(id, view.getChildAt(it)) }
        if (view !is AbsListView) return
        val remote = ReflectionHelpers.getField<RemoteViewsAdapter?>(view, "mRemoteAdapter") ?: return
        val intent = remote.remoteViewsServiceIntent
        val key = Intent.FilterComparison(intent)
        var factory = factories[key]
        val load = factory == null || service.takeDataChanged(id, view.id)
        if (factory == null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out RemoteViewsService>
            factory = Robolectric.buildService(type, intent).create().get().onGetViewFactory(intent)
            factories[key] = factory
            factory.onCreate()
        }
        if (!load && view.adapter is Rows) return
        var rows = emptyList<RemoteViews>()
        thread {
            if (load) factory.onDataSetChanged()
            rows = (0 until factory.count).map { factory.getViewAt(it) }
        }.join()
        rows.forEach { it.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }
        view.adapter = Rows(rows)
    }

    private class Rows(private val rows: List<RemoteViews>) : BaseAdapter() {
        override fun getCount() = rows.size
        override fun getItem(position: Int) = rows[position]
        override fun getItemId(position: Int) = position.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            rows[position].apply(parent.context, parent)
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        when {
            view is AdapterView<*> -> for (position in 0 until view.count) {
                collectTexts(view.adapter.getView(position, null, view), into)
            }
            view is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let { into += it }
            view.contentDescription != null -> into += "(${view.contentDescription})"
        }
        if (view is ViewGroup && view !is AdapterView<*>) {
            (0 until view.childCount).forEach { collectTexts(view.getChildAt(it), into) }
        }
    }

    private class Target(val label: String, val press: (() -> Unit)?)

    /**
     * What the widget shows that a touch can find, each with what touching it does: the click of
     * the nearest view that takes clicks, or for a list row, the list's item click once the row
     * is scrolled into view.
     */
    private fun collectTargets(view: View, into: MutableList<Target>, press: (() -> Unit)? = null) {
        if (view.visibility != View.VISIBLE) return
        val own = if (view.hasOnClickListeners()) ({ view.performClick(); Unit }) else press
        if (view is AdapterView<*>) {
            for (position in 0 until view.count) {
                val row = view.adapter.getView(position, null, view)
                collectTargets(row, into) { pressRow(view, position) }
            }
            return
        }
        val label = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            ?: view.contentDescription?.toString()
        if (label != null) into += Target(label, own)
        if (view is ViewGroup) (0 until view.childCount).forEach { collectTargets(view.getChildAt(it), into, own) }
    }

    private fun pressRow(list: AdapterView<*>, position: Int) {
        list.setSelection(position)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY)
        )
        list.layout(list.left, list.top, list.right, list.bottom)
        val row = list.getChildAt(position - list.firstVisiblePosition)
        list.performItemClick(row, position, list.adapter.getItemId(position))
    }
}
