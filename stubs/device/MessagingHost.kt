package device

import android.app.Service
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import org.robolectric.Robolectric

/**
 * Stands in for the phone's push messaging host (Google Play services' Cloud Messaging) when a
 * data message arrives for the app: it hands the message to the service the app's manifest
 * registers for com.google.firebase.MESSAGING_EVENT, as an intent
 * com.google.android.c2dm.intent.RECEIVE with the message's data as extras, and the service
 * handles it on a worker thread of its own. No server is involved: the message is the one given.
 */
object MessagingHost {
    private var sent = 0

    @Suppress("UNCHECKED_CAST")
    fun deliver(context: Context, data: Map<String, String>) {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName)
        val info = context.packageManager.queryIntentServices(event, 0).firstOrNull()?.serviceInfo
            ?: throw IllegalStateException("the app has no messaging service")
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.packageName)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        intent.putExtra("google.message_id", "0:${System.currentTimeMillis()}:${++sent}")
        intent.putExtra("google.sent_time", System.currentTimeMillis())
        val controller = Robolectric.buildService(Class.forName(info.name) as Class<out Service>, intent).create()
        val service = controller.get() as FirebaseMessagingService
        val worker = Thread { service.handleIntent(intent) }
        worker.start()
        worker.join()
        controller.destroy()
    }
}
