package device

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Stands in for the phone's part in the app's services, which Robolectric only notes: each service
 * the app starts is created once (onCreate) and given each start (onStartCommand), and destroyed
 * when the app stops it or it stops itself. A media session service that is running is bound by
 * the notification shade's media controls, as a media controller binds it (onBind), so that Media3
 * posts its media notification there.
 */
class ServiceHost(private val app: Application) {
    private val binds = mutableSetOf<Intent.FilterComparison>()
    private var startId = 0

    init {
        // Robolectric keeps statics from one run to the next in a process: the services of an
        // earlier run (and their media sessions, whose ids must be unique) end with it
        running.keys.toList().forEach { stop(it) }
    }

    /** Does what the app asked for since the last call. */
    @Suppress("UNCHECKED_CAST")
    fun run() {
        val shadow = shadowOf(app)
        while (true) {
            // Robolectric lists binds among the starts
            val intent = shadow.nextStartedService ?: break
            if (Intent.FilterComparison(intent) in binds) continue
            val component = component(intent) ?: continue
            val controller = running.getOrPut(component) {
                Robolectric.buildService(Class.forName(component.className) as Class<out Service>, intent).create()
                    .also { if (it.get() is MediaSessionService) bindMediaControls(component, it.get()) }
            }
            controller.withIntent(intent).startCommand(0, ++startId)
        }
        while (true) {
            val intent = shadow.nextStoppedService ?: break
            component(intent)?.let { stop(it) }
        }
        running.filterValues { shadowOf(it.get()).isStoppedBySelf }.keys.forEach { stop(it) }
    }

    private fun component(intent: Intent): ComponentName? =
        app.packageManager.resolveService(intent, 0)?.serviceInfo
            ?.takeIf { it.packageName == app.packageName }?.let { ComponentName(it.packageName, it.name) }

    private fun bindMediaControls(component: ComponentName, service: Service) {
        val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)
        binds += Intent.FilterComparison(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
        val controller = MediaController.Builder(app, SessionToken(app, component)).buildAsync()
        controller.addListener({ controls += controller.get() }, Runnable::run)
    }

    private fun stop(component: ComponentName) {
        val controller = running.remove(component) ?: return
        if (controller.get() is MediaSessionService) {
            controls.forEach { it.release() }
            controls.clear()
        }
        controller.destroy()
    }

    private companion object {
        val running = mutableMapOf<ComponentName, ServiceController<out Service>>()
        val controls = mutableListOf<MediaController>()
    }
}
