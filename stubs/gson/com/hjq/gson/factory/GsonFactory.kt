// Stand-in for the GsonFactory library (com.hjq.gson.factory): a shared Gson that, where a JSON value has the wrong type for its field, reports it to a callback and leaves the field unset instead of failing.
package com.hjq.gson.factory

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

object GsonFactory {
    /** Gets the type being read, the field (last part of the JSON path) and the token found there. */
    fun interface ParseExceptionCallback {
        fun onTypeException(typeToken: TypeToken<*>, fieldName: String?, jsonToken: JsonToken)
    }

    private var callback: ParseExceptionCallback? = null

    fun setJsonCallback(callback: ParseExceptionCallback?) {
        this.callback = callback
    }

    private val gson: Gson by lazy { GsonBuilder().registerTypeAdapterFactory(TolerantFactory).create() }

    fun getSingletonGson(): Gson = gson

    private object TolerantFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            if (JsonElement::class.java.isAssignableFrom(type.rawType)) return null
            val delegate = gson.getDelegateAdapter(this, type)
            val elements = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) = delegate.write(out, value)

                override fun read(reader: JsonReader): T? {
                    val token = reader.peek()
                    val field = reader.path.substringAfterLast('.')
                    // Read the whole value first, so a mismatch leaves the reader after it.
                    val tree = elements.read(reader)
                    return try {
                        delegate.fromJsonTree(tree)
                    } catch (e: RuntimeException) {
                        if (e !is JsonParseException && e !is IllegalStateException && e !is NumberFormatException) throw e
                        callback?.onTypeException(type, field, token)
                        null
                    }
                }
            }
        }
    }
}
