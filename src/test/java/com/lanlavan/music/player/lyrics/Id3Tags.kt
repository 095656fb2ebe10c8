package com.lanlavan.music.player.lyrics

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Writes a file that starts with an ID3v2.3 tag holding one frame, followed by a few stand-in
 * audio bytes.
 */
fun writeId3File(file: File, frameId: String, body: ByteArray) {
    val frame = ByteArrayOutputStream().apply {
        write(frameId.toByteArray(Charsets.ISO_8859_1))
        write(byteArrayOf((body.size ushr 24).toByte(), (body.size ushr 16).toByte(), (body.size ushr 8).toByte(), body.size.toByte()))
        write(byteArrayOf(0, 0))
        write(body)
        write(ByteArray(16)) // padding
    }.toByteArray()
    val size = frame.size
    val header = byteArrayOf(
        'I'.code.toByte(), 'D'.code.toByte(), '3'.code.toByte(), 3, 0, 0,
        ((size shr 21) and 0x7F).toByte(), ((size shr 14) and 0x7F).toByte(),
        ((size shr 7) and 0x7F).toByte(), (size and 0x7F).toByte(),
    )
    file.writeBytes(header + frame + ByteArray(64) { 0x55 })
}
