// Stand-in for androidx.activity.ComponentActivity (not served): keeps what setContent hands it.
package androidx.activity

import androidx.compose.runtime.Composable

open class ComponentActivity : android.app.Activity() {
    /**
     * The real ComponentActivity has no such field. This stub only keeps the lambda and renders
     * nothing.
     */
    var content: @Composable () -> Unit = {}
}
