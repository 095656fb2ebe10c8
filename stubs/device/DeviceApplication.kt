package device

import android.app.Application
import com.google.firebase.FirebaseApp
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * Stands in for the phone's part in starting the app's process that Robolectric leaves out: the
 * phone runs the manifest's FirebaseInitProvider, which makes the default FirebaseApp, before the
 * app's Application.onCreate; here that happens when the app's onCreate calls
 * Application.onCreate. Given to Robolectric as a shadow. Robolectric keeps statics from one run to
 * the next in a process, so the FirebaseApp of an earlier run is dropped first. Before that, as the
 * phone's runtime does at the start of each process, it sets the handler of what no thread of the
 * app catches: the app's process ends with it ([crash], which the device reports), where the JVM's
 * lack of one would let Crashlytics' handler end the whole run.
 */
@Implements(Application::class)
class DeviceApplication : ShadowApplication() {
    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(application)
    }

    companion object {
        /** What ended the app's process, until the device reports it. */
        @Volatile
        var crash: Throwable? = null
    }
}
