/*
 * Sets downloadComplete and calls hapticComplete, then after 2.5 seconds clears both
 * downloadStarted and downloadComplete, so the completed state shows only briefly.
 */
package com.lorsaria.instadownload

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun MainActivity.downloadCompleteEffect(context: Context, downloadComplete: MutableState<Boolean>, downloadStarted: MutableState<Boolean>) {
    downloadComplete.value = true
    hapticComplete(context)
    delay(2500L)
    downloadStarted.value = false
    downloadComplete.value = false
}
