// Stand-in for the Net library (com.drake.net): typed HTTP requests as Deferred results, sent through OkHttp and read with the project's Gson (GsonFactory).
package com.drake.net

import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** GET [url]; the body (JSON) is read as M. Cancelling the scope cancels the call; a failure comes out of await(). */
inline fun <reified M> CoroutineScope.Get(url: String): Deferred<M> {
    val type = object : TypeToken<M>() {}.type
    return async { Net.execute(Request.Builder().url(url).get().build(), type) }
}

@PublishedApi
internal object Net {
    private val client = OkHttpClient()

    suspend fun <M> execute(request: Request, type: Type): M = suspendCancellableCoroutine { cont ->
        val call = client.newCall(request)
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)

            override fun onResponse(call: Call, response: Response) = try {
                val model: M? = response.use {
                    if (!it.isSuccessful) throw IOException("HTTP ${it.code()} for ${request.url()}")
                    GsonFactory.getSingletonGson().fromJson(it.body()!!.charStream(), type)
                }
                cont.resume(model ?: throw IOException("Empty body from ${request.url()}"))
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        })
    }
}
