/*
 * Keeps a post URL and status flags as Compose state, shows an input screen, and turns a post page
 * into a DownloadManager download of its video. The state lives in activity fields rather than in
 * remember, so every composition of screen and the helper functions it passes them to share the
 * same values. The button validates the URL, then launches the download on the composition's
 * coroutine scope. downloadInstagramVideo fetches the page off the main thread, reads its og:video
 * meta tag and enqueues the file into the public Downloads folder. A receiver registered while the
 * screen is composed reacts to completion broadcasts.
 */
package com.lorsaria.instadownload

import android.app.DownloadManager
import android.content.*
import android.net.Uri
import android.os.*
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.net.URL
import kotlinx.coroutines.*

class MainActivity : ComponentActivity() {
    // These are plain fields, not saved state, so a recreated activity starts again with an empty
    // URL and cleared flags.
    private val url = mutableStateOf("")
    private val urlError = mutableStateOf<String?>(null)
    private val fullError = mutableStateOf<String?>(null)
    private val isLoading = mutableStateOf(false)
    private val downloadStarted = mutableStateOf(false)
    private val downloadComplete = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MaterialTheme { screen(MaterialTheme.colorScheme) } }
    }

    @Composable
    private fun screen(colorScheme: ColorScheme) {
        val scope = rememberCoroutineScope()
        // The Unit key makes this run once per entry into composition, so one receiver is
        // registered and is unregistered when the screen leaves composition.
        DisposableEffect(Unit) {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    scope.launch { downloadCompleteEffect(context, downloadComplete, downloadStarted) }
                }
            }
            registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_EXPORTED)
            onDispose { unregisterReceiver(receiver) }
        }
        Column(Modifier.padding(24.dp)) {
            OutlinedTextField(url.value, { url.value = it }, label = { Text("Post URL") },
                trailingIcon = { pasteButton(url, urlError, colorScheme) })
            colorScheme.urlErrorText(urlError)
            Button({
                // isBlank also rejects whitespace only, so " " sets the error and starts nothing.
                if (url.value.isBlank()) urlError.value = "Please enter a post URL"
                else scope.launch { startDownload(this@MainActivity, isLoading, urlError, fullError, downloadStarted, downloadComplete, url) }
            }) { downloadButtonContent(isLoading) }
            fullError.value?.let { Text(it, color = colorScheme.error) }
            // Completion takes precedence, so once downloadComplete is true the started message is
            // hidden even if downloadStarted is still set.
            if (downloadComplete.value) Text("Download complete") else if (downloadStarted.value) Text("Download started")
        }
    }

    suspend fun downloadInstagramVideo(url: String, context: Context) {
        // A failed read throws out of this suspend function to its caller.
        val page = withContext(Dispatchers.IO) { URL(url).readText() }
        // The pattern needs this exact attribute order and double quotes, and group 1 is
        // everything up to the next quote.
        val video = Regex("<meta property=\"og:video\" content=\"([^\"]+)\"").find(page)?.groupValues?.get(1)
            ?: throw IllegalStateException("No video found in this post")
        // Empty segments are skipped, so "/reel/ABC/" gives "ABC", which names both the title and
        // "ABC.mp4".
        val code = Uri.parse(url).lastPathSegment
        // HTML escapes & inside attributes, so "?dl=1&amp;code=ABC" becomes "?dl=1&code=ABC". This
        // is the only entity undone.
        val request = DownloadManager.Request(Uri.parse(video.replace("&amp;", "&")))
            .setTitle("Video $code")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$code.mp4")
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    // 40 ms marks the start and 150 ms the completion, so the two can be told apart by feel.
    fun hapticStart(context: Context) = vibrate(context, 40)

    fun hapticComplete(context: Context) = vibrate(context, 150)

    private fun vibrate(context: Context, milliseconds: Long) {
        val effect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE)
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(effect)
    }
}
