// Stand-in for Instagram's web server (not reachable here): post pages, with og:video when the video is in folder.
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

fun startPostServer(port: Int, folder: File): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
    createContext("/") { exchange ->
        val path = exchange.requestURI.path
        val name = path.trimEnd('/').substringAfterLast('/')
        val video = "http://127.0.0.1:${address.port}/media/$name.mp4?dl=1&amp;code=$name"
        val body = when {
            // Only /p/X, /reel/X and /media/X answer 200, and every other path, including the
            // root, gets 404.
            !path.matches(Regex("/(p/|reel/|media/)[^/]+/?")) -> null
            path.startsWith("/media/") -> File(folder, name).takeIf { it.isFile }?.readBytes()
            // A post page here is just this one meta tag, with & written as &amp;, while Instagram
            // serves a full HTML page.
            File(folder, "$name.mp4").isFile -> "<meta property=\"og:video\" content=\"$video\">".toByteArray()
            else -> ByteArray(0)
        }
        exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
        exchange.responseBody.use { out -> body?.let(out::write) }
    }
    start()
}
