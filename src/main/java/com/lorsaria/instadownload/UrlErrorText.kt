/*
 * Composable that shows urlError's text in the scheme's error color and draws nothing when it is
 * null.
 */
package com.lorsaria.instadownload

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun ColorScheme.urlErrorText(urlError: MutableState<String?>) {
    urlError.value?.let {
        Text(it, color = error)
    }
}
