// Stand-in for androidx.activity.compose.setContent (not served).
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    // The real setContent composes into a ComposeView set as the content view. This stub only
    // stores the lambda.
    this.content = content
}
