/*
 * Composable icon button that, when tapped, reads the first clipboard item as text and puts it
 * into the url state while clearing urlError.
 */
package com.lorsaria.instadownload

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

@Composable
fun Context.pasteButton(url: MutableState<String>, urlError: MutableState<String?>, colorScheme: ColorScheme) {
    // A missing clip or item becomes "", and that case leaves url and urlError untouched, so an
    // empty clipboard never wipes a link already typed.
    IconButton(onClick = {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val text = clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
        if (text.isNotEmpty()) {
            url.value = text
            urlError.value = null
        }
    }, modifier = Modifier.semantics { contentDescription = "Paste from clipboard" }) {
        colorScheme.contentPasteIcon()
    }
}
