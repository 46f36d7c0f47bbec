package com.calravex.clingupnp.server

import android.util.Base64
import fi.iki.elonen.NanoHTTPD
import java.io.InputStream
import java.net.URLConnection

/**
 * Answers the casting URLs from the app's [ResponseDataInterface]: /image?id=, /video?id= and
 * /action?id= with that id's data, /images?id= and /customImages?id= (comma-separated ids) with an
 * HTML page showing each id's image inline. Port 0 takes a free port.
 */
class NanoHttpServer(port: Int = 0) : NanoHTTPD(port) {

    class ResponseData(val inputStream: InputStream? = null, val length: Long = 0)

    interface ResponseDataInterface {
        /** A template's rendered image or a custom image, by id. */
        fun nanoHttpServer(id: Long): ResponseData

        fun nanoHttpServerVideo(id: Long): ResponseData

        fun nanoCustomHttpServer(id: Long): ResponseData

        fun nanoActionHttpServer(id: Long): ResponseData
    }

    override fun serve(session: IHTTPSession): Response = try {
        val source = NanoHttpServerManager.responseDataInterface ?: error("No response data interface set")
        val ids = session.parameters["id"]?.firstOrNull().orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }
        when (session.uri) {
            "/image" -> respond(source.nanoHttpServer(ids.first()), "image/png")
            "/images" -> page(ids.map(source::nanoHttpServer))
            "/customImages" -> page(ids.map(source::nanoCustomHttpServer))
            "/video" -> respond(source.nanoHttpServerVideo(ids.first()), "video/mp4")
            "/action" -> respond(source.nanoActionHttpServer(ids.first()), MIME_PLAINTEXT)
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found")
        }
    } catch (e: Exception) {
        newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString())
    }

    /** Streams the data; the type is read from its first bytes where the JDK knows it. */
    private fun respond(data: ResponseData, mime: String): Response {
        val input = data.inputStream?.buffered() ?: return newFixedLengthResponse(Response.Status.OK, mime, "")
        return newFixedLengthResponse(Response.Status.OK, URLConnection.guessContentTypeFromStream(input) ?: mime, input, data.length)
    }

    private fun page(images: List<ResponseData>): Response =
        newFixedLengthResponse(Response.Status.OK, "text/html", images.joinToString("", "<html><body>", "</body></html>") {
            val bytes = it.inputStream?.use(InputStream::readBytes) ?: ByteArray(0)
            val mime = URLConnection.guessContentTypeFromStream(bytes.inputStream()) ?: "image/png"
            "<img src=\"data:$mime;base64,${Base64.encodeToString(bytes, Base64.NO_WRAP)}\"/>"
        })
}
