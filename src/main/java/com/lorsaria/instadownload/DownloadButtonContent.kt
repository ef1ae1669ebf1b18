/*
 * Fills a download button with one of two layouts chosen by a shared loading flag: a spinner and
 * "Fetching…" while loading, or a download icon and a bold "Download". As a RowScope extension,
 * its children are laid out side by side inside the caller's Row.
 */
package com.lorsaria.instadownload

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.downloadButtonContent(isLoading: MutableState<Boolean>) {
    // Reading isLoading.value subscribes this composable to the flag, so changing the flag
    // recomposes it and swaps the two layouts.
    if (isLoading.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.5.dp
        )
        Spacer(Modifier.width(12.dp))
        Text("Fetching…", style = MaterialTheme.typography.labelLarge)
    } else {
        // The spinner and the icon are both 20dp, so the row keeps the same height in either
        // state.
        Icon(
            Icons.Default.Download,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text("Download", style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold))
    }
}
