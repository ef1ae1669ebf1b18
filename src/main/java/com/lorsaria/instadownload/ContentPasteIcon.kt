/*
 * Composable extension that draws the filled content-paste icon, tinted with the receiver scheme's
 * primary color and with no content description.
 */
package com.lorsaria.instadownload

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun ColorScheme.contentPasteIcon() {
    Icon(Icons.Default.ContentPaste, contentDescription = null, tint = primary)
}
