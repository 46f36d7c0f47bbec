// Stand-in for the app's version server (BuildConfig.BASE_SERVER_URL): a NanoHTTPD server on loopback answering GET paths with the bodies it is given (the version JSON, the apk bytes).
package versionserver

import fi.iki.elonen.NanoHTTPD

class VersionServer(port: Int) : NanoHTTPD("127.0.0.1", port) {
    private val bodies = HashMap<String, Pair<String, ByteArray>>()

    /** Serves [body] (of type [mime]) at [path], e.g. "/app/version"; other paths answer 404. */
    fun put(path: String, mime: String, body: ByteArray) = apply { bodies[path] = mime to body }

    override fun serve(session: IHTTPSession): Response {
        val (mime, body) = bodies[session.uri]
            ?: return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no ${session.uri}")
        return newFixedLengthResponse(Response.Status.OK, mime, body.inputStream(), body.size.toLong())
    }
}
