/*
 * install registers a new instance with Robolectric under the MediaStore authority, so the app's
 * content resolver reaches it. addAudio first writes a silent WAV with writeWav, then inserts its
 * row through insert and reads the new id back from the returned URI. query, update and delete all
 * pass the caller's URI and selection through where, which turns a URI ending in a number into a
 * match on _ID. The table lives in an in-memory database, so each installed instance starts empty.
 */
package com.lanlavan.music.testing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore.Audio.Media
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric

/**
 * The device's MediaStore for tests (Robolectric has none): the `media` authority answers for the
 * audio files a test writes with [addAudio], from one SQLite table of MediaStore's audio columns.
 * Queries, updates and deletes take MediaStore's column names; a URI ending in an id selects that
 * row.
 */
class FakeMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // Passing null opens an in-memory database, which is lost when shutdown closes it.
        db = SQLiteDatabase.create(null)
        // AUTOINCREMENT keeps SQLite from reusing an _ID within one instance.
        db.execSQL(
            "CREATE TABLE audio (${Media._ID} INTEGER PRIMARY KEY AUTOINCREMENT, ${Media.DATA} TEXT, " +
                "${Media.TITLE} TEXT, ${Media.ARTIST} TEXT, ${Media.ALBUM} TEXT, ${Media.ALBUM_ID} INTEGER, " +
                "${Media.DURATION} INTEGER, ${Media.DATE_ADDED} INTEGER, ${Media.TRACK} INTEGER, " +
                "${Media.YEAR} INTEGER, ${Media.COMPOSER} TEXT, ${Media.GENRE} TEXT, ${Media.IS_MUSIC} INTEGER)"
        )
        return true
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        val (where, args) = where(uri, selection, selectionArgs)
        // A null projection returns every column of the table.
        return db.query("audio", projection, where, args, null, null, sortOrder)
    }

    /**
     * The URI passed in is ignored and the new row id is appended to EXTERNAL_CONTENT_URI; when
     * the insert fails, SQLite returns -1 and the URI ends in -1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, db.insert("audio", null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = where(uri, selection, selectionArgs)
        return db.update("audio", values, where, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = where(uri, selection, selectionArgs)
        return db.delete("audio", where, args)
    }

    override fun getType(uri: Uri): String? = null

    override fun shutdown() = db.close()

    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        // A URI whose last segment is not a number, such as the collection URI, keeps the caller's
        // selection and arguments.
        val id = uri.lastPathSegment?.toLongOrNull() ?: return selection to args
        // When an id is present, the caller's selection and arguments are dropped rather than
        // combined with it: a URI ending in /7 matches only _ID = 7.
        return "${Media._ID} = ?" to arrayOf(id.toString())
    }

    /**
     * Writes a silent WAV of durationMs at file and lists it. Returns its MediaStore id.
     */
    fun addAudio(
        file: File,
        title: String,
        artist: String,
        album: String,
        durationMs: Long = 100,
        track: Int = 0,
        year: Int = 0,
        genre: String = ""
    ): Long {
        writeWav(file, durationMs)
        val values = ContentValues().apply {
            put(Media.DATA, file.path)
            put(Media.TITLE, title)
            put(Media.ARTIST, artist)
            put(Media.ALBUM, album)
            // Masking the hash to its low 31 bits keeps the id non-negative, and equal album names
            // give equal ids.
            put(Media.ALBUM_ID, album.hashCode().toLong() and 0x7fffffff)
            put(Media.DURATION, durationMs)
            // lastModified is in milliseconds and DATE_ADDED is in seconds, hence the division;
            // the file was just written, so this is the time of the call.
            put(Media.DATE_ADDED, file.lastModified() / 1000)
            put(Media.TRACK, track)
            put(Media.YEAR, year)
            put(Media.GENRE, genre)
            put(Media.IS_MUSIC, 1)
        }
        // parseId reads the id back from the URI that insert built.
        return ContentUris.parseId(insert(Media.EXTERNAL_CONTENT_URI, values))
    }

    companion object {
        fun install(): FakeMediaStore =
            Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)

        /**
         * 8 kHz mono 16-bit PCM.
         */
        fun writeWav(file: File, durationMs: Long) {
            // The file holds 8000 samples a second at 2 bytes each, so the default 100 ms gives
            // 800 samples and 1600 bytes.
            val dataSize = (8000 * durationMs / 1000).toInt() * 2
            val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
                // The RIFF size counts everything after its own 8 bytes: the 36 remaining header
                // bytes plus the data.
                put("RIFF".toByteArray()); putInt(36 + dataSize); put("WAVE".toByteArray())
                // The fields are PCM format 1, one channel, 8000 Hz and a byte rate of 8000 × 2 =
                // 16000, followed by block align 2 and 16 bits per sample.
                put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000)
                putShort(2); putShort(16)
                put("data".toByteArray()); putInt(dataSize)
            }
            file.parentFile?.mkdirs()
            // The zero-filled data after the header is silence.
            file.writeBytes(header.array() + ByteArray(dataSize))
        }

        /**
         * [seconds] of a [hz] sine peaking at [amplitude], 44.1 kHz stereo 16-bit PCM, as a phone's
         * storage would hold it.
         */
        fun writeSine(file: File, hz: Double, seconds: Double, amplitude: Int) {
            val rate = 44100
            // These are frames, not samples: 30 s gives 1,323,000 frames of 4 bytes each, two
            // channels of 16 bits.
            val frames = (rate * seconds).toInt()
            val data = java.nio.ByteBuffer.allocate(44 + frames * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            data.put("RIFF".toByteArray()).putInt(36 + frames * 4).put("WAVE".toByteArray())
            // Two channels at 44100 Hz give a byte rate of 44100 × 4 = 176400 and a block align of
            // 4.
            data.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(2).putInt(rate).putInt(rate * 4)
                .putShort(4).putShort(16)
            data.put("data".toByteArray()).putInt(frames * 4)
            for (i in 0 until frames) {
                // Sample i is the sine at time i/rate seconds, scaled to amplitude; the same value
                // goes to both channels.
                val sample = (Math.sin(2 * Math.PI * hz * i / rate) * amplitude).toInt().toShort()
                data.putShort(sample).putShort(sample)
            }
            file.writeBytes(data.array())
        }
    }
}
