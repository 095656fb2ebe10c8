/*
 * Shows a short toast with the exception message when database optimization fails.
 */
package com.lanlavan.music.ui.viewmodel

import android.content.Context
import android.widget.Toast

internal fun showOptimizeDatabaseError(context: Context, e: Exception) {
    Toast.makeText(context, "Optimization failed: ${e.message}", Toast.LENGTH_SHORT).show()
}
