package com.lanlavan.music.player.lyrics

import com.lanlavan.music.stubs.LrcLibServer
import java.nio.file.Files

/**
 * One LRCLIB replacement per test run, serving a temporary folder, with LrcLibClient pointed at
 * it before the client is first used, so no test reaches the real service.
 */
object LrcLibLoopback {
    val folder = Files.createTempDirectory("lrclib").toFile()
    private val server = LrcLibServer(folder)

    init {
        System.setProperty("lrclib.base.url", server.baseUrl)
        Runtime.getRuntime().addShutdownHook(Thread { folder.deleteRecursively() })
    }
}
