/*
 * Runs one download attempt with the trimmed url and drives the shared UI flags. The loading flag
 * is set for the length of the call; success then sets downloadStarted, and failure puts the
 * exception message, or a fallback text, into fullError.
 */
package com.lorsaria.instadownload

import android.content.Context
import androidx.compose.runtime.MutableState

suspend fun MainActivity.startDownload(
    context: Context,
    isLoading: MutableState<Boolean>,
    urlError: MutableState<String?>,
    fullError: MutableState<String?>,
    downloadStarted: MutableState<Boolean>,
    downloadComplete: MutableState<Boolean>,
    url: MutableState<String>,
) {
    isLoading.value = true
    urlError.value = null
    fullError.value = null
    // Clearing both result flags first means the state of an earlier attempt never shows alongside
    // a new one.
    downloadStarted.value = false
    downloadComplete.value = false
    val result = runCatching {
        downloadInstagramVideo(url.value.trim(), context)
    }
    isLoading.value = false
    result.fold(
        onSuccess = {
            hapticStart(context)
            downloadStarted.value = true
        },
        onFailure = { fullError.value = it.message ?: "Something went wrong" },
    )
}
