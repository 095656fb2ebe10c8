/*
 * Compacts the app database with SQL VACUUM, then reports success or failure to the user on the
 * main thread.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.lanlavan.music.data.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun optimizeDatabase(context: Context, viewModel: MusicPlayerViewModel) {
    try {
        val instance = AppDatabase.getDatabase(context, viewModel.viewModelScope)
        val db = instance.openHelper.writableDatabase
        // Runs synchronously and blocks the calling thread until the rebuild finishes.
        db.execSQL("VACUUM")
        
        // Both outcomes switch to the main thread because toasts and UI updates belong there.
        withContext(Dispatchers.Main) {
            viewModel.showDatabaseOptimized(context)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            showOptimizeDatabaseError(context, e)
        }
    }
}
