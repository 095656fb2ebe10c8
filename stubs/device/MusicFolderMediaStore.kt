/*
 * Serves the music folder's audio files as MediaStore's external audio rows, rebuilding its
 * in-memory index from the folder at each query and reading tags and durations only from WAV
 * headers, so MP3, FLAC and other files keep a duration of 0 and file-name titles, where the
 * phone's scanner reads them from each format.
 */
package device

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.MediaStore.Audio.Media
import java.io.File
import java.io.RandomAccessFile
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/**
 * Stands in for the phone's MediaStore (authority "media"): lists the audio files under the music
 * folder the device was given, as a phone's media scanner indexes them. Tags come from the WAV
 * header's INFO chunk where it has them; otherwise the title is the file name, the album the
 * folder's name and the artist unknown. A WAV file's duration comes from its header. The index
 * follows the folder at each query; updates change the index, deletes remove the files too. An
 * app without the permission to read audio sees no rows. The same header tags are given to
 * MediaMetadataRetriever for these files.
 */
class MusicFolderMediaStore(private val musicDir: File) : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE audio (${Media._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Media.DATA} TEXT, " +
                "${Media.DISPLAY_NAME} TEXT, ${Media.MIME_TYPE} TEXT, ${Media.SIZE} INTEGER, " +
                "${Media.TITLE} TEXT, ${Media.ARTIST} TEXT, ${Media.ALBUM} TEXT, ${Media.ALBUM_ID} INTEGER, " +
                "${Media.ARTIST_ID} INTEGER, ${Media.DURATION} INTEGER, ${Media.DATE_ADDED} INTEGER, " +
                "${Media.DATE_MODIFIED} INTEGER, ${Media.TRACK} INTEGER, ${Media.YEAR} INTEGER, " +
                "${Media.COMPOSER} TEXT, ${Media.GENRE} TEXT, ${Media.IS_MUSIC} INTEGER)"
        )
        return true
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        if (!isAudio(uri)) return null
        sync()
        val (where, args) = if (mayRead()) where(uri, selection, selectionArgs) else "0" to null
        return db.query("audio", projection, where, args, null, null, sortOrder)
    }

    /**
     * Inserting does nothing and gives null here, where MediaStore adds a row and returns its uri.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        if (!isAudio(uri)) return 0
        // Updates and deletes check no permission here, while the phone's MediaStore refuses
        // changes to other apps' files without write access.
        val (where, args) = where(uri, selection, selectionArgs)
        return db.update("audio", values, where, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (!isAudio(uri)) return 0
        val (where, args) = where(uri, selection, selectionArgs)
        db.query("audio", arrayOf(Media.DATA), where, args, null, null, null).use {
            while (it.moveToNext()) File(it.getString(0)).delete()
        }
        return db.delete("audio", where, args)
    }

    /**
     * Always null here, where MediaStore gives the item's or directory's MIME type.
     */
    override fun getType(uri: Uri): String? = null

    private fun mayRead(): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
            else Manifest.permission.READ_EXTERNAL_STORAGE
        return context!!.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Only external/audio/media counts, so albums, artists, genres or a named volume such as
     * external_primary give a null cursor or 0 changes here, unlike MediaStore.
     */
    private fun isAudio(uri: Uri) = uri.pathSegments.take(3) == listOf("external", "audio", "media")

    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val id = uri.pathSegments.getOrNull(3)?.toLongOrNull() ?: return selection to args
        return "${Media._ID} = ?" to arrayOf(id.toString())
    }

    /**
     * Adds the folder's new audio files to the index and drops the rows of files that are gone.
     */
    private fun sync() {
        val listed = HashMap<String, Long>()
        db.query("audio", arrayOf(Media._ID, Media.DATA), null, null, null, null, null).use {
            while (it.moveToNext()) listed[it.getString(1)] = it.getLong(0)
        }
        val files = musicDir.walkTopDown().filter { it.isFile && it.extension.lowercase() in MIME_TYPES }.toList()
        for (file in files) {
            if (file.path !in listed) db.insert("audio", null, scan(file))
        }
        val present = files.mapTo(HashSet()) { it.path }
        for ((path, id) in listed) {
            if (path !in present) db.delete("audio", "${Media._ID} = ?", arrayOf(id.toString()))
        }
    }

    private fun scan(file: File): ContentValues {
        val header = if (file.extension.equals("wav", ignoreCase = true)) readWavHeader(file) else WavHeader()
        val tags = header.tags
        val album = tags["IPRD"] ?: file.parentFile?.name ?: ""
        val artist = tags["IART"] ?: MediaStore.UNKNOWN_STRING
        val track = tags["ITRK"]?.substringBefore('/')?.trim()?.toIntOrNull() ?: 0
        val year = tags["ICRD"]?.take(4)?.toIntOrNull() ?: 0
        header.durationMs?.let { ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, it.toString()) }
        for ((id, key) in RETRIEVER_KEYS) {
            tags[id]?.let { ShadowMediaMetadataRetriever.addMetadata(file.path, key, it) }
        }
        return ContentValues().apply {
            put(Media.DATA, file.path)
            put(Media.DISPLAY_NAME, file.name)
            put(Media.MIME_TYPE, MIME_TYPES[file.extension.lowercase()])
            put(Media.SIZE, file.length())
            put(Media.TITLE, tags["INAM"] ?: file.nameWithoutExtension)
            put(Media.ARTIST, artist)
            put(Media.ALBUM, album)
            put(Media.ALBUM_ID, (file.parent + "/" + album).hashCode().toLong() and 0x7fffffff)
            put(Media.ARTIST_ID, artist.hashCode().toLong() and 0x7fffffff)
            put(Media.DURATION, header.durationMs ?: 0L)
            put(Media.DATE_ADDED, file.lastModified() / 1000)
            put(Media.DATE_MODIFIED, file.lastModified() / 1000)
            put(Media.TRACK, track)
            put(Media.YEAR, year)
            put(Media.GENRE, tags["IGNR"])
            put(Media.IS_MUSIC, 1)
        }
    }

    private class WavHeader(val durationMs: Long? = null, val tags: Map<String, String> = emptyMap())

    /**
     * Walks the RIFF chunks: "fmt " gives the byte rate, "data" the length, "LIST"/"INFO" the tags.
     */
    private fun readWavHeader(file: File): WavHeader = try {
        RandomAccessFile(file, "r").use { f ->
            fun id(): String = ByteArray(4).also { f.readFully(it) }.toString(Charsets.US_ASCII)
            fun int(): Long = ByteArray(4).also { f.readFully(it) }.foldRight(0L) { b, acc -> (acc shl 8) or (b.toLong() and 0xff) }
            if (id() != "RIFF") return WavHeader()
            int()
            if (id() != "WAVE") return WavHeader()
            var byteRate = 0L
            var dataSize = 0L
            val tags = HashMap<String, String>()
            while (f.filePointer + 8 <= f.length()) {
                val chunk = id()
                val size = int()
                val start = f.filePointer
                when (chunk) {
                    "fmt " -> { f.skipBytes(8); byteRate = int() }
                    "data" -> dataSize = minOf(size, f.length() - start)
                    "LIST" -> if (id() == "INFO") {
                        while (f.filePointer + 8 <= start + size) {
                            val key = id()
                            val length = int().toInt()
                            val value = ByteArray(length).also { f.readFully(it) }.toString(Charsets.UTF_8).trimEnd('\u0000').trim()
                            if (value.isNotEmpty()) tags[key] = value
                            if (length % 2 == 1) f.skipBytes(1)
                        }
                    }
                }
                f.seek(start + size + size % 2)
            }
            WavHeader(if (byteRate > 0) dataSize * 1000 / byteRate else null, tags)
        }
    } catch (e: Exception) {
        WavHeader()
    }

    companion object {
        private val MIME_TYPES = mapOf(
            "wav" to "audio/x-wav", "mp3" to "audio/mpeg", "flac" to "audio/flac", "ogg" to "audio/ogg",
            "opus" to "audio/ogg", "m4a" to "audio/mp4", "aac" to "audio/aac"
        )

        private val RETRIEVER_KEYS = mapOf(
            "INAM" to MediaMetadataRetriever.METADATA_KEY_TITLE,
            "IART" to MediaMetadataRetriever.METADATA_KEY_ARTIST,
            "IPRD" to MediaMetadataRetriever.METADATA_KEY_ALBUM,
            "IGNR" to MediaMetadataRetriever.METADATA_KEY_GENRE,
            "ICRD" to MediaMetadataRetriever.METADATA_KEY_YEAR,
            "ITRK" to MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER
        )
    }
}
