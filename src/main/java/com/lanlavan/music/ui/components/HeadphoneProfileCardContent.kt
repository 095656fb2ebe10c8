/*
 * Renders a headphone profile card's text as a padded column, with the brand in small
 * primary-coloured type above the model name.
 */
package com.lanlavan.music.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.HeadphoneProfileCardContent(profile: HeadphoneProfile) {
    // The ColumnScope receiver is not used inside; it only means this can be called from inside a
    // Column's content.
    Column(
        modifier = Modifier.padding(12.dp),
    ) {
        Text(profile.brand, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
        // maxLines = 1 stops a long name from wrapping past one line.
        Text(profile.name, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1, style = MaterialTheme.typography.bodyMedium)
    }
}
