// Stand-in for the LRCLIB lyrics service (lrclib.net), which can't be reached here. It answers
// GET /api/get and /api/search on loopback from a folder of .lrc files; each file's [ti:], [ar:],
// [al:] and [length:] tags give the track's title, artist, album and duration. LrcLibClient is
// pointed at it with the system property lrclib.base.url.
package com.lanlavan.music.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlin.math.abs

/**
 * Answers only from the folder's .lrc files, which are reread and parsed on every request; a
 * track's id is its place among the files sorted by name, counting from 1, so ids shift when files
 * are added or removed, unlike LRCLIB's stored record ids.
 */
class LrcLibServer(private val folder: File, port: Int = 0) {

    private class Track(
        val id: Int,
        val title: String?,
        val artist: String?,
        val album: String?,
        val durationSec: Double?,
        val synced: String,
        val plain: String,
    )

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        server.createContext("/api/get") { exchange -> handle(exchange) { get(it) } }
        server.createContext("/api/search") { exchange -> handle(exchange) { search(it) } }
        server.start()
    }

    fun stop() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange, answer: (Map<String, String>) -> Pair<Int, Any>) {
        val (status, body) = if (exchange.requestMethod != "GET") {
            405 to error(405, "MethodNotAllowed", "Only GET is served")
        } else {
            answer(parseQuery(exchange.requestURI.rawQuery))
        }
        val bytes = json.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun get(query: Map<String, String>): Pair<Int, Any> {
        val title = query["track_name"]
        val artist = query["artist_name"]
        if (title.isNullOrBlank() || artist.isNullOrBlank()) {
            return 400 to error(400, "QueryParamsError", "track_name and artist_name are required")
        }
        val album = query["album_name"]
        val duration = query["duration"]?.toDoubleOrNull()
        val found = loadTracks().firstOrNull { track ->
            same(track.title, title) && same(track.artist, artist) &&
                (album == null || same(track.album, album)) &&
                // Like LRCLIB, a given duration must be within 2 seconds of the track's
                (duration == null || track.durationSec == null || abs(track.durationSec - duration) <= 2.0)
        } ?: return 404 to error(404, "TrackNotFound", "Failed to find specified track")
        return 200 to toJson(found)
    }

    private fun search(query: Map<String, String>): Pair<Int, Any> {
        val q = query["q"]
        // Only q is read here, so a search given just track_name, artist_name or album_name gets
        // 400, whereas LRCLIB's search accepts track_name in place of q.
        if (q.isNullOrBlank()) return 400 to error(400, "QueryParamsError", "q is required")
        val words = normalize(q).split(" ")
        // Every word of the query must appear in the track's title, artist or album
        val results = loadTracks().filter { track ->
            val haystack = normalize(listOfNotNull(track.title, track.artist, track.album).joinToString(" "))
            words.all { haystack.contains(it) }
        }
        return 200 to results.take(20).map { toJson(it) }
    }

    private fun loadTracks(): List<Track> {
        val files = folder.listFiles { f -> f.isFile && f.name.endsWith(".lrc", ignoreCase = true) }
            ?.sortedBy { it.name } ?: return emptyList()
        return files.mapIndexed { index, file -> parseTrack(index + 1, file.readText()) }
    }

    private fun parseTrack(id: Int, content: String): Track {
        val tags = mutableMapOf<String, String>()
        val timed = mutableListOf<String>()
        for (raw in content.lines()) {
            val line = raw.trim()
            val tag = TAG.matchEntire(line)
            when {
                tag != null -> tags[tag.groupValues[1].lowercase()] = tag.groupValues[2].trim()
                LINE_TIME.containsMatchIn(line) -> timed.add(line)
            }
        }
        val plain = timed.map { it.replace(LINE_TIME, "").replace(WORD_TIME, "").trim() }
            .filter { it.isNotEmpty() }
        return Track(
            id = id,
            title = tags["ti"],
            artist = tags["ar"],
            album = tags["al"],
            durationSec = tags["length"]?.let { parseLength(it) },
            synced = timed.joinToString("\n"),
            plain = plain.joinToString("\n"),
        )
    }

    private fun toJson(track: Track): Map<String, Any?> = linkedMapOf(
        "id" to track.id,
        "trackName" to track.title,
        "artistName" to track.artist,
        "albumName" to track.album,
        "duration" to track.durationSec,
        "instrumental" to track.plain.isEmpty(),
        "plainLyrics" to track.plain.ifEmpty { null },
        "syncedLyrics" to track.synced.ifEmpty { null },
    )

    private fun error(code: Int, name: String, message: String): Map<String, Any> =
        linkedMapOf("code" to code, "name" to name, "message" to message)

    private fun same(a: String?, b: String): Boolean = a != null && normalize(a) == normalize(b)

    private fun normalize(s: String): String = s.lowercase().trim().replace(SPACES, " ")

    private fun parseQuery(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split("&").filter { it.isNotEmpty() }.associate { pair ->
            val key = pair.substringBefore("=")
            val value = if (pair.contains("=")) pair.substringAfter("=") else ""
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
    }

    // [length:] is m:ss, m:ss.xx or plain seconds
    private fun parseLength(value: String): Double? {
        val parts = value.split(":")
        return if (parts.size == 2) {
            val minutes = parts[0].trim().toIntOrNull() ?: return null
            val seconds = parts[1].trim().toDoubleOrNull() ?: return null
            minutes * 60 + seconds
        } else {
            value.toDoubleOrNull()
        }
    }

    companion object {
        private val TAG = Regex("""\[([a-zA-Z]+):(.*)]""")
        private val LINE_TIME = Regex("""\[\d{1,}:\d{2}(?:[.:]\d{1,3})?]""")
        private val WORD_TIME = Regex("""<\d{1,}:\d{2}(?:[.:]\d{1,3})?>""")
        private val SPACES = Regex("""\s+""")

        /**
         * Arguments: the folder of .lrc files (default lrclib) and the port (default 8099).
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val folder = File(args.getOrElse(0) { "lrclib" })
            val server = LrcLibServer(folder, args.getOrNull(1)?.toInt() ?: 8099)
            println("LRCLIB replacement serving ${folder.absolutePath} at ${server.baseUrl}")
            println("Start the app with -Dlrclib.base.url=${server.baseUrl}")
        }
    }
}
