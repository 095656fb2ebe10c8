package com.lanlavan.music.player.lyrics

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Writes a file that starts with an ID3v2.3 tag (or v2.4, whose frame sizes are synchsafe) holding
 * one frame, followed by a few stand-in audio bytes.
 */
fun writeId3File(file: File, frameId: String, body: ByteArray, version: Int = 3) {
    val frame = ByteArrayOutputStream().apply {
        write(frameId.toByteArray(Charsets.ISO_8859_1))
        write(if (version == 4) synchsafe(body.size) else byteArrayOf((body.size ushr 24).toByte(), (body.size ushr 16).toByte(), (body.size ushr 8).toByte(), body.size.toByte()))
        write(byteArrayOf(0, 0))
        write(body)
        write(ByteArray(16)) // padding
    }.toByteArray()
    val size = frame.size
    val header = byteArrayOf('I'.code.toByte(), 'D'.code.toByte(), '3'.code.toByte(), version.toByte(), 0, 0) + synchsafe(size)
    file.writeBytes(header + frame + ByteArray(64) { 0x55 })
}

private fun synchsafe(size: Int) = byteArrayOf(
    ((size shr 21) and 0x7F).toByte(), ((size shr 14) and 0x7F).toByte(),
    ((size shr 7) and 0x7F).toByte(), (size and 0x7F).toByte(),
)
