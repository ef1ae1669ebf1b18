/*
 * Runs the activity under Robolectric and renders the composable it stored through the Compose
 * test rule. Post URLs point at a local server that serves a temporary folder. Shadows of
 * DownloadManager and Vibrator record enqueued requests and vibration lengths, so no real download
 * or vibration happens.
 */
package com.lorsaria.instadownload

import android.app.DownloadManager
import android.content.*
import android.os.*
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createComposeRule
import java.io.File
import javax.imageio.ImageIO
import kotlin.io.path.createTempDirectory
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import stubs.startPostServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createComposeRule()
    /**
     * setupActivity runs onCreate, which stores the screen lambda in the activity's content field
     * for show to render.
     */
    private val activity = Robolectric.setupActivity(MainActivity::class.java)
    private val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
    private val videos = createTempDirectory().toFile()
    /**
     * Port 0 lets the system choose a free port, and posts is built from the port actually bound.
     * JUnit makes a new instance per test, so each test gets its own server and folder.
     */
    private val server = startPostServer(0, videos)
    private val posts = "http://127.0.0.1:${server.address.port}"
    /**
     * A getter re-queries on every use, and the URL field is the only node that accepts text.
     */
    private val field get() = compose.onNode(hasSetTextAction())
    private val paste get() = compose.onNodeWithContentDescription("Paste from clipboard")

    /**
     * Renders the stored screen before each test, because setContent in onCreate only kept the
     * lambda.
     */
    @Before fun show() = compose.setContent { activity.content() }

    private fun text(text: String) = compose.onNodeWithText(text)

    private fun download(url: String) {
        // Replacement overwrites the whole field instead of appending.
        field.performTextReplacement(url)
        text("Download").performClick()
    }

    /** Also the start: saves the screen. */
    @Test fun showsTheScreen() {
        field.assertExists()
        paste.assertExists()
        text("Download").assertExists()
        val file = File("target/screen.png").absoluteFile
        ImageIO.write(compose.onRoot().captureToImage().toAwtImage(), "png", file)
        println("Screen: $file")
    }

    @Test fun refusesABlankUrlAndPasteClearsTheError() {
        download(" ")
        text("Please enter a post URL").assertExists()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        // With an empty clipboard, paste must leave the earlier " " in place.
        clipboard.clearPrimaryClip()
        paste.performClick()
        field.assertTextContains(" ")
        clipboard.setPrimaryClip(ClipData.newPlainText("link", posts))
        paste.performClick()
        field.assertTextContains(posts)
        text("Please enter a post URL").assertDoesNotExist()
    }

    @Test fun showsWhyAPostDoesNotDownload() {
        // No ABC.mp4 exists, so the server returns an empty page, the regex finds nothing and no
        // request is enqueued.
        download("$posts/p/ABC/")
        compose.waitUntilExactlyOneExists(hasText("No video found in this post"))
        text("Fetching…").assertDoesNotExist()
        assertEquals(0, downloads.requestCount)
    }

    @Test fun downloadsThePostsVideoAndShowsItsCompletion() {
        // This file's presence makes the server add the og:video tag and serve it as media.
        File(videos, "ABC.mp4").writeText("video")
        download("$posts/reel/ABC/")
        compose.waitUntilExactlyOneExists(hasText("Download started"))
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(1, downloads.requestCount)
        // The server writes &amp;, so this checks that it was unescaped to &.
        assertEquals("$posts/media/ABC.mp4?dl=1&code=ABC", request.uri.toString())
        assertEquals("ABC.mp4", request.destination.lastPathSegment)
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))
        // The shadow keeps the duration of the last vibration: 40 here, then 150 after completion.
        assertEquals(40, vibrator.milliseconds)
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // The broadcast is queued on the main looper, and idling it runs the receiver before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        text("Download complete").assertExists()
        assertEquals(150, vibrator.milliseconds)
        // Both messages are expected gone once the compose clock advances 2500 ms.
        compose.mainClock.advanceTimeBy(2500)
        text("Download complete").assertDoesNotExist()
        text("Download started").assertDoesNotExist()
    }
}
