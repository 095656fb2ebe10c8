/*
 * Shows a short toast with the exception message when clearing the cache fails; nothing else
 * changes.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.widget.Toast

internal class ClearCacheFailure(
    private val context: Context,
    private val e: Exception
) {
    suspend operator fun invoke() {
        Toast.makeText(context, "Failed to clear cache: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}
