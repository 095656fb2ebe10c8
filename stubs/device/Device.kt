package device

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.provider.MediaStore
import android.service.notification.StatusBarNotification
import android.util.SuperNotCalledException
import android.view.Choreographer
import android.view.DisplayEventReceiver
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.BufferedReader
import java.io.File
import java.io.PrintStream
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.res.android.NativeObjRegistry
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDisplayEventReceiver
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Stands in for the phone the app runs on under Robolectric: its MediaStore over a music folder
 * ([MusicFolderMediaStore]), its audio output ([DeviceAudioTrack], given to Robolectric as a
 * shadow), the system's part in starting and finishing activities, in asking the user for
 * permissions and in letting the user pick a document, a touch screen, keys, and the clock. It
 * takes one command a line:
 *
 *     tap TEXT              touch the text (or icon description) on the screen
 *     longpress TEXT        touch and hold it
 *     swipe up | down       drag a finger up or down the screen, as to scroll
 *     type FIELD = TEXT     put TEXT in the text field labelled FIELD, or set the slider after
 *                           the text FIELD to the number TEXT
 *     key volume_up | volume_down | back
 *     wait N | Nms | Ns     let time pass
 *     wait TEXT             let time pass until the screen shows TEXT
 *     intent [KEY=VALUE]... open the app's launcher activity with these extras, as widgets and
 *                           notifications do (numbers are sent as Int, true/false as Boolean)
 *     push KEY=VALUE...     a push data message arrives for the app ([MessagingHost]); prints
 *                           the notifications it posts (values may hold spaces)
 *     notification TITLE    touch the notification with this title in the notification shade
 *     notification TITLE ACTION  touch the notification's action button ACTION
 *     screenshot FILE.png   save the screen as a PNG
 *     texts                 print the texts on the screen, top window last
 *     pick FILE             choose FILE in the document picker the app opened (key back cancels)
 *     widget ...            the home screen's widgets ([HomeScreen])
 *
 * The device's clock moves only while a command runs, in step with real time, so that the app's
 * own threads (the player's among them) keep up; each command but wait lets [SETTLE_MS] pass
 * after it. The app's services run as the app starts and stops them ([ServiceHost]), and its
 * alarms go off when the clock reaches their time. Tap, longpress and type wait, as a user does,
 * for their text to show, up to [AWAIT_MS].
 */
@OptIn(ExperimentalComposeUiApi::class)
class Device(musicDir: File) {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val running = mutableListOf<ActivityController<out Activity>>()
    private val toasts = mutableListOf<Pair<String, Long>>()
    private var toastCount = ShadowToast.shownToastCount()
    private var permissionRequest: PermissionRequest? = null
    private val homeScreen by lazy { HomeScreen(app) }
    private val services = ServiceHost(app)
    private val said = mutableListOf<String>()

    private var documentRequest: DocumentRequest? = null

    private class PermissionRequest(val activity: Activity, val requestCode: Int, val permissions: Array<String>)

    private class DocumentRequest(val activity: Activity, val intent: Intent)

    init {
        val store = MusicFolderMediaStore(musicDir)
        store.attachInfo(app, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store)
        // The music lies on the phone's external storage
        ShadowEnvironment.setExternalStorageDirectory(musicDir.toPath())
        restartUiDispatcher()
        // The display sends its frames at its own rate as time passes, as a phone's does, so an
        // animation that never ends (the fallback art's glow) does not hold the clock.
        ShadowChoreographer.setPaused(true)
        displayFramesToMainThread()
        // A phone's music volume out of the box
        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
    }

    /**
     * Robolectric runs many tests in one process and drops the main thread's pending messages
     * between them; Compose's process-wide UI dispatcher then waits for ever for the one it had
     * posted, and the screen no longer updates. A phone starts the app in a new process: set the
     * dispatcher going again.
     */
    private fun restartUiDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /**
     * Robolectric keeps one time for the display's next frame, and the first Choreographer made in
     * the process takes it; when that is another thread's (the player's frame-release thread, made
     * by an earlier test), the main thread's screens get no frames. The display serves the main
     * thread's first, as a phone's does for the app's windows.
     */
    private fun displayFramesToMainThread() {
        val receiver = Choreographer::class.java.getDeclaredField("mDisplayEventReceiver").apply { isAccessible = true }
            .get(Choreographer.getInstance())
        val pointer = DisplayEventReceiver::class.java.getDeclaredField("mReceiverPtr").apply { isAccessible = true }.getLong(receiver)
        val registry = ShadowDisplayEventReceiver::class.java.getDeclaredField("nativeObjRegistry").apply { isAccessible = true }
            .get(null) as NativeObjRegistry<*>
        val native = registry.getNativeObject(pointer)!!
        val listener = native.javaClass.getDeclaredField("clockListener").apply { isAccessible = true }.get(native)
        @Suppress("UNCHECKED_CAST")
        val listeners = Class.forName("org.robolectric.shadows.ShadowPausedSystemClock").getDeclaredField("staticListeners")
            .apply { isAccessible = true }.get(null) as MutableList<Any>
        listeners.remove(listener)
        listeners.add(0, listener)
    }

    val topActivity: Activity? get() = running.lastOrNull()?.get()

    /**
     * Starts the app as the launcher does.
     */
    fun launch() {
        startActivity(launchIntent())
        idle(SETTLE_MS)
    }

    /**
     * The app's process ends: every activity goes away without the app being asked.
     */
    fun killApp() {
        while (running.isNotEmpty()) running.removeAt(running.lastIndex).close()
        permissionRequest = null
        documentRequest = null
    }

    fun run(line: String): List<String> {
        val command = line.trim()
        if (command.isEmpty() || command.startsWith("#")) return emptyList()
        val verb = command.substringBefore(' ')
        val arg = command.substringAfter(' ', "").trim()
        val out = mutableListOf<String>()
        when (verb) {
            "tap" -> tap(arg, holdMs = 50)
            "longpress" -> tap(arg, holdMs = 1000)
            "swipe" -> swipe(arg)
            "pick" -> pick(File(arg).absoluteFile)
            "type" -> type(arg.substringBefore('=').trim(), arg.substringAfter('=', "").trim())
            "key" -> key(arg)
            "wait" -> duration(arg)?.let { idle(it) } ?: await(arg)
            "intent" -> sendIntent(arg)
            "push" -> out += push(arg)
            "notification" -> openNotification(arg)
            "screenshot" -> out += "saved " + screenshot(File(arg)).path
            "texts" -> out += texts()
            "widget" -> out += homeScreen.run(arg)
            else -> throw DeviceException("unknown command: $verb")
        }
        if (verb != "wait") idle(SETTLE_MS)
        out += said
        said.clear()
        return out
    }

    /**
     * Runs the commands of input one by one, echoing each, until input ends.
     */
    fun runAll(input: BufferedReader, out: PrintStream) {
        while (true) {
            val line = input.readLine() ?: break
            if (line.isBlank()) continue
            out.println("> $line")
            try {
                run(line).forEach { out.println(it) }
            } catch (e: DeviceException) {
                out.println("! " + e.message)
            } catch (e: Throwable) {
                // What the app throws ends its process, as on a phone
                out.println("! the app crashed: $e")
                killApp()
            }
            if (running.isEmpty()) out.println("! the app is not running")
            out.flush()
        }
    }

    /**
     * Lets ms pass on the device's clock in small steps, so that the app's threads keep up, and
     * does the system's part after each.
     */
    fun idle(ms: Long) {
        var left = ms
        while (left > 0) {
            val step = minOf(left, STEP_MS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(step)
            left -= step
            system()
        }
    }

    /**
     * What the phone's system does between the app's steps: it ends the app's process when a
     * thread of the app threw, starts the activities the app asked for, removes finished ones,
     * shows permission requests, runs the app's services, sets off alarms and notes toasts.
     */
    private fun system() {
        DeviceApplication.crash?.let { DeviceApplication.crash = null; throw it }
        // Every start from an activity is listed twice: with its request code, and among all starts
        val forResults = mutableListOf<Intent>()
        for (controller in running.toList()) {
            val activity = controller.get()
            val shadow = shadowOf(activity)
            while (true) {
                val forResult = shadow.nextStartedActivityForResult ?: break
                if (forResult.requestCode < 0) continue
                forResults += forResult.intent
                when {
                    forResult.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS ->
                        permissionRequest = PermissionRequest(activity, forResult.requestCode,
                            forResult.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES) ?: emptyArray())
                    forResult.intent.action == Intent.ACTION_CREATE_DOCUMENT || forResult.intent.action == Intent.ACTION_OPEN_DOCUMENT ->
                        documentRequest = DocumentRequest(activity, forResult.intent)
                    isOurs(forResult.intent) -> startActivity(forResult.intent)
                    // Another app's screen: the user comes back from it without an answer
                    else -> {
                        said += opened(forResult.intent) + " (cancelled)"
                        shadow.receiveResult(forResult.intent, Activity.RESULT_CANCELED, null)
                    }
                }
            }
        }
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (forResults.any { it === intent }) continue
            if (isOurs(intent)) startActivity(intent) else said += opened(intent)
        }
        services.run()
        // Alarms go off when the clock reaches their time
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        for (alarm in alarms.scheduledAlarms) {
            val now = if (alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP) System.currentTimeMillis()
                else SystemClock.elapsedRealtime()
            if (alarm.triggerAtTime <= now) alarms.fireAlarm(alarm)
        }
        for (controller in running.toList()) {
            if (controller.get().isFinishing) {
                val wasTop = controller === running.last()
                running.remove(controller)
                controller.close()
                if (wasTop) running.lastOrNull()?.restart()?.resume()
            }
        }
        while (ShadowToast.shownToastCount() > toastCount) {
            toastCount++
            toasts += ShadowToast.getTextOfLatestToast() to SystemClock.uptimeMillis()
        }
    }

    private fun launchIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        ?: throw DeviceException("the app has no launcher activity")

    /**
     * What another app's screen was opened with: its action and type, and what was shared.
     */
    private fun opened(intent: Intent): String {
        val shown = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent else intent
        val stream = shown.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
        return listOfNotNull("opened:", shown.action, shown.type, stream).joinToString(" ")
    }

    private fun isOurs(intent: Intent): Boolean =
        app.packageManager.resolveActivity(intent, 0)?.activityInfo?.packageName == app.packageName

    @Suppress("UNCHECKED_CAST")
    private fun startActivity(intent: Intent) {
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val type = Class.forName(name) as Class<out Activity>
        when {
            intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 -> killApp()
            intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 -> {
                val index = running.indexOfFirst { it.get().javaClass == type }
                if (index >= 0) while (running.size > index) running.removeAt(running.lastIndex).close()
            }
        }
        running.lastOrNull()?.pause()?.stop()
        val controller = Robolectric.buildActivity(type, intent).create()
        running += controller
        // As the system does: an activity that skipped super.onCreate() crashes the app
        val called = Activity::class.java.getDeclaredField("mCalled").apply { isAccessible = true }
        if (!called.getBoolean(controller.get())) {
            throw SuperNotCalledException("Activity $name did not call through to super.onCreate()")
        }
        if (!controller.get().isFinishing) {
            controller.start().postCreate(null).resume().visible()
            // The window is laid out on the display's next frame
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
            controller.windowFocusChanged(true)
        }
    }

    private fun sendIntent(extras: String) {
        val intent = launchIntent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            for (pair in extras.split(' ').filter { it.isNotBlank() }) {
                val key = pair.substringBefore('=')
                val value = pair.substringAfter('=', "")
                when {
                    value == "true" || value == "false" -> putExtra(key, value.toBoolean())
                    value.toIntOrNull() != null -> putExtra(key, value.toInt())
                    else -> putExtra(key, value)
                }
            }
        }
        startActivity(intent)
    }

    private fun push(fields: String): List<String> {
        val data = fields.split(Regex("\\s+(?=[\\w.]+=)")).filter { it.isNotBlank() }
            .associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val before = manager.activeNotifications.map { it.key }.toSet()
        MessagingHost.deliver(app, data)
        return manager.activeNotifications.filter { it.key !in before }
            .map { "notification: " + it.notification.extras.getCharSequence(Notification.EXTRA_TITLE) }
    }

    /**
     * Touches the notification titled as given, or, after its title, one of its action buttons.
     */
    private fun openNotification(arg: String) {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val title = { posted: StatusBarNotification -> posted.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }
        // A button by its label, or a part of it ("Next" for "Seek to next item")
        val button = manager.activeNotifications.reversed().firstNotNullOfOrNull { posted ->
            val label = arg.removePrefix("${title(posted)} ").takeIf { it != arg } ?: return@firstNotNullOfOrNull null
            posted.notification.actions?.let { actions ->
                actions.firstOrNull { it.title?.toString() == label } ?: actions.firstOrNull { it.title?.contains(label, ignoreCase = true) == true }
            }
        }
        if (button != null) return button.actionIntent.send()
        val posted = manager.activeNotifications.lastOrNull { title(it) == arg } ?: throw DeviceException("no notification \"$arg\"")
        posted.notification.contentIntent?.send()
        if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(posted.tag, posted.id)
    }

    // The screen

    private class Window(val view: View, val nodes: List<SemanticsNode>)

    /**
     * The app's windows, bottom first, each with its Compose semantics nodes in drawing order.
     */
    private fun windows(): List<Window> = WindowManagerGlobal.getInstance().windowViews
        .filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
        .map { root ->
            val nodes = mutableListOf<SemanticsNode>()
            composeRoots(root).forEach {
                it.measureAndLayoutForTest()
                collect(it.semanticsOwner.unmergedRootSemanticsNode, nodes)
            }
            Window(root, nodes)
        }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun collect(node: SemanticsNode, into: MutableList<SemanticsNode>) {
        if (node.config.getOrNull(SemanticsProperties.InvisibleToUser) != null) return
        into += node
        node.children.forEach { collect(it, into) }
    }

    private fun SemanticsNode.visibleBounds(window: View): Rect? {
        val b = boundsInWindow
        val rect = Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())
        return if (rect.intersect(0, 0, window.width, window.height)) rect else null
    }

    private fun SemanticsNode.labels(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())

    private fun SemanticsNode.isClickable(): Boolean {
        var node: SemanticsNode? = this
        while (node != null) {
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) return true
            node = node.parent
        }
        return false
    }

    /**
     * The on-screen node showing text in the top window that has it: an exact match before a
     * partial one, something that takes clicks before something that doesn't.
     */
    private fun find(text: String): Pair<Window, SemanticsNode>? {
        for (window in windows().reversed()) {
            val shown = window.nodes.filter { it.visibleBounds(window.view) != null }
            val exact = shown.filter { node -> node.labels().any { it.trim() == text } }
            val partial = shown.filter { node -> node.labels().any { it.contains(text, ignoreCase = true) } }
            val best = exact.firstOrNull { it.isClickable() } ?: exact.firstOrNull()
                ?: partial.firstOrNull { it.isClickable() } ?: partial.firstOrNull()
            if (best != null) return window to best
        }
        return null
    }

    private fun shows(text: String): Boolean =
        if (permissionRequest != null && text in PERMISSION_ANSWERS) true else find(text) != null

    /**
     * Lets time pass until the screen shows text, for at most [AWAIT_MS], as a user waits for it.
     */
    fun await(text: String) {
        var waited = 0L
        while (!shows(text)) {
            if (waited >= AWAIT_MS) throw DeviceException("no \"$text\" on the screen")
            idle(STEP_MS * 10)
            waited += STEP_MS * 10
        }
    }

    private fun tap(text: String, holdMs: Long) {
        await(text)
        permissionRequest?.let { request ->
            when (text) {
                "Allow" -> answerPermission(request, true)
                "Don't allow" -> answerPermission(request, false)
                else -> throw DeviceException("a permission request is open: Allow or Don't allow")
            }
            return
        }
        if (documentRequest != null) throw DeviceException("a document picker is open: pick FILE or key back")
        val (window, node) = find(text)!!
        val bounds = node.visibleBounds(window.view)!!
        val x = bounds.exactCenterX()
        val y = bounds.exactCenterY()
        val down = SystemClock.uptimeMillis()
        touch(window.view, down, MotionEvent.ACTION_DOWN, x, y)
        idle(holdMs)
        touch(window.view, down, MotionEvent.ACTION_UP, x, y)
    }

    private fun swipe(direction: String) {
        val view = windows().lastOrNull()?.view ?: throw DeviceException("the app is not running")
        val x = view.width / 2f
        val (from, to) = when (direction) {
            "up" -> view.height * 0.75f to view.height * 0.25f
            "down" -> view.height * 0.25f to view.height * 0.75f
            else -> throw DeviceException("swipe up or swipe down")
        }
        val down = SystemClock.uptimeMillis()
        touch(view, down, MotionEvent.ACTION_DOWN, x, from)
        for (step in 1..SWIPE_STEPS) {
            idle(16)
            touch(view, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / SWIPE_STEPS)
        }
        touch(view, down, MotionEvent.ACTION_UP, x, to)
    }

    /**
     * The picker answers as the system's does: the chosen file's URI, or a cancel.
     */
    private fun pick(file: File) {
        val request = documentRequest ?: throw DeviceException("no document picker is open")
        if (request.intent.action == Intent.ACTION_OPEN_DOCUMENT && !file.isFile) throw DeviceException("no file $file")
        documentRequest = null
        shadowOf(request.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun touch(view: View, downTime: Long, action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
        event.source = InputDevice.SOURCE_TOUCHSCREEN
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun type(field: String, text: String) {
        var waited = 0L
        while (true) {
            val node = findField(field)
            if (node != null) {
                node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
                node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
                return
            }
            val slider = findSlider(field)
            if (slider != null) {
                val value = text.toFloatOrNull() ?: throw DeviceException("a slider takes a number")
                slider.config[SemanticsActions.SetProgress].action!!.invoke(value)
                return
            }
            if (waited >= AWAIT_MS) throw DeviceException("no text field \"$field\" on the screen")
            idle(STEP_MS * 10)
            waited += STEP_MS * 10
        }
    }

    private fun findField(field: String): SemanticsNode? {
        for (window in windows().reversed()) {
            for (root in composeRoots(window.view)) {
                root.measureAndLayoutForTest()
                val fields = mutableListOf<SemanticsNode>()
                collectFields(root.semanticsOwner.rootSemanticsNode, fields)
                return fields.firstOrNull { node -> node.labels().any { it.trim() == field } }
                    ?: fields.firstOrNull { node -> node.labels().any { it.contains(field, ignoreCase = true) } }
                    ?: continue
            }
        }
        return null
    }

    /**
     * The first slider after the text label, as accessibility sets one: to a value.
     */
    private fun findSlider(label: String): SemanticsNode? {
        for (window in windows().reversed()) {
            val at = window.nodes.indexOfFirst { node -> node.labels().any { it.trim() == label } }
            if (at >= 0) return window.nodes.drop(at + 1).firstOrNull { it.config.getOrNull(SemanticsActions.SetProgress) != null }
        }
        return null
    }

    private fun collectFields(node: SemanticsNode, into: MutableList<SemanticsNode>) {
        if (node.config.getOrNull(SemanticsActions.SetText) != null) into += node
        node.children.forEach { collectFields(it, into) }
    }

    /**
     * The answer goes back the way the system's permission screen sends it.
     */
    private fun answerPermission(request: PermissionRequest, granted: Boolean) {
        permissionRequest = null
        if (granted) shadowOf(app).grantPermissions(*request.permissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val data = Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.permissions.size) { result })
        shadowOf(request.activity).internalCallDispatchActivityResult(
            "@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data
        )
    }

    private fun key(name: String) {
        val code = when (name) {
            "volume_up" -> KeyEvent.KEYCODE_VOLUME_UP
            "volume_down" -> KeyEvent.KEYCODE_VOLUME_DOWN
            "back" -> KeyEvent.KEYCODE_BACK
            else -> throw DeviceException("unknown key: $name")
        }
        permissionRequest?.let { request ->
            if (code == KeyEvent.KEYCODE_BACK) return answerPermission(request, false)
        }
        documentRequest?.let { request ->
            if (code == KeyEvent.KEYCODE_BACK) {
                documentRequest = null
                return shadowOf(request.activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
            }
        }
        val activity = topActivity ?: throw DeviceException("the app is not running")
        val top = WindowManagerGlobal.getInstance().windowViews.lastOrNull { it.isAttachedToWindow }
        val send: (KeyEvent) -> Boolean =
            if (top == null || top === activity.window.decorView) activity::dispatchKeyEvent else top::dispatchKeyEvent
        val handled = send(KeyEvent(KeyEvent.ACTION_DOWN, code))
        send(KeyEvent(KeyEvent.ACTION_UP, code))
        // Volume keys the app lets through change the music volume, as the phone does
        if (!handled && code != KeyEvent.KEYCODE_BACK) {
            val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) + if (code == KeyEvent.KEYCODE_VOLUME_UP) 1 else -1
            audio.setStreamVolume(
                AudioManager.STREAM_MUSIC, volume.coerceIn(0, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0
            )
        }
    }

    /**
     * The texts on the screen, window by window: plain texts as they are, text fields as
     * [value], icon descriptions as (description). Toasts, the shade's notifications with their
     * action buttons, a permission request and a document picker come last.
     */
    fun texts(): List<String> {
        val lines = mutableListOf<String>()
        windows().forEachIndexed { index, window ->
            if (index > 0) lines += "----"
            for (node in window.nodes) {
                if (node.visibleBounds(window.view) == null) continue
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { lines += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { lines += "[${it.text}]" }
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { lines += "($it)" }
            }
        }
        val now = SystemClock.uptimeMillis()
        toasts.filter { now - it.second < TOAST_MS }.forEach { lines += "toast: ${it.first}" }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (posted in manager.activeNotifications) {
            val extras = posted.notification.extras
            lines += "notification: " + listOfNotNull(extras.getCharSequence(Notification.EXTRA_TITLE), extras.getCharSequence(Notification.EXTRA_TEXT))
                .joinToString(" / ") + posted.notification.actions.orEmpty().joinToString("") { " [${it.title}]" }
        }
        permissionRequest?.let { request ->
            lines += "----"
            lines += "Allow the app: ${request.permissions.joinToString()}?"
            lines += "Allow"
            lines += "Don't allow"
        }
        documentRequest?.let { request ->
            lines += "----"
            lines += if (request.intent.action == Intent.ACTION_CREATE_DOCUMENT) {
                "Save as: ${request.intent.getStringExtra(Intent.EXTRA_TITLE)} (pick FILE)"
            } else {
                "Open a document: ${request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)?.joinToString() ?: request.intent.type} (pick FILE)"
            }
        }
        return lines
    }

    /**
     * Draws the app's windows, bottom first, at their places on the screen.
     */
    fun screenshot(file: File): File {
        val metrics = app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in windows()) {
            val location = IntArray(2)
            window.view.getLocationOnScreen(location)
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            window.view.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun duration(arg: String): Long? = when {
        arg.endsWith("ms") -> arg.removeSuffix("ms").trim().toLongOrNull()
        arg.endsWith("s") -> arg.removeSuffix("s").trim().toDoubleOrNull()?.let { (it * 1000).toLong() }
        else -> arg.toLongOrNull()
    }

    class DeviceException(message: String) : RuntimeException(message)

    companion object {
        /**
         * The screen, as Robolectric qualifiers.
         */
        const val SCREEN = "w400dp-h800dp-hdpi"
        const val SETTLE_MS = 500L
        private const val STEP_MS = 10L
        private const val SWIPE_STEPS = 10
        private const val TOAST_MS = 3500L
        private const val AWAIT_MS = 10_000L
        private val PERMISSION_ANSWERS = listOf("Allow", "Don't allow")
    }
}
