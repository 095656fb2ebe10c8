package device

import com.lanlavan.music.stubs.LrcLibServer
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * `./start MUSIC_DIR [COMMANDS_FILE]`: starts the app on the device stand-in, under Robolectric,
 * and runs the device's commands from the file, or from standard input.
 */
fun main(args: Array<String>) {
    if (args.isEmpty()) {
        System.err.println("usage: start MUSIC_DIR [COMMANDS_FILE]")
        exitProcess(2)
    }
    System.setProperty(MUSIC_DIR, File(args[0]).absolutePath)
    args.getOrNull(1)?.let { System.setProperty(COMMANDS_FILE, File(it).absolutePath) }
    val result = JUnitCore().run(DeviceSession::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

private const val MUSIC_DIR = "device.musicDir"
private const val COMMANDS_FILE = "device.commandsFile"

/**
 * One run of the app, as Robolectric runs a test: the application, then the launcher activity.
 * Named so that the test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class, DeviceApplication::class, DeviceAppWidgetManager::class], qualifiers = Device.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceSession {
    @Test
    fun run() {
        val music = File(System.getProperty(MUSIC_DIR))
        // No run reaches the network: LRCLIB answers from the folder's .lrc files on loopback
        val lyrics = LrcLibServer(music)
        System.setProperty("lrclib.base.url", lyrics.baseUrl)
        val device = Device(music)
        device.launch()
        val input = System.getProperty(COMMANDS_FILE)?.let { File(it).bufferedReader() } ?: System.`in`.bufferedReader()
        input.use { device.runAll(it, System.out) }
        lyrics.stop()
    }
}
