package com.calravex.clingupnp.server

/**
 * Holds where the HTTP server takes its answers from; the app sets it.
 */
object NanoHttpServerManager {

    var responseDataInterface: NanoHttpServer.ResponseDataInterface? = null
        private set

    fun setResponseDataInterface(responseDataInterface: NanoHttpServer.ResponseDataInterface) {
        this.responseDataInterface = responseDataInterface
    }
}
