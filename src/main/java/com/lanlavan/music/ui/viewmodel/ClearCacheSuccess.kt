/*
 * Confirms a cache clear with a toast, then runs the caller's callback, in that order.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.widget.Toast

internal class ClearCacheSuccess(
    private val context: Context,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        Toast.makeText(context, "Cache cleared successfully!", Toast.LENGTH_SHORT).show()
        onSuccess.invoke()
    }
}
