/*
 * Converts objects to and from JSON streams with kotlinx.serialization, caching one serializer per
 * Java class for both directions.
 */
package lormelia.json

import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap

import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

object Serializer {
    @Suppress("UNCHECKED_CAST")
    fun serializeToStream(obj: Any, outputStream: OutputStream) {
        // Looked up by the runtime class, so a subtype passed as Any is encoded with its own
        // serializer.
        val serializer = findSerializer(obj::class.java)
        json.encodeToStream(serializer as KSerializer<Any>, obj, outputStream)
    }

    fun <T> deserialize(inputStream: InputStream, clazz: Class<T>): T {
        val serializer = findSerializer(clazz)
        return json.decodeFromStream(serializer, inputStream)
    }

    // Serializers are looked up once per class and reused afterwards
    private val kotlinSerializersCache = ConcurrentHashMap<Class<*>, KSerializer<*>>()

    private fun <T> findSerializer(clazz: Class<T>): KSerializer<T> {
        // computeIfAbsent runs the lookup atomically per key, so concurrent first calls for one
        // class end up sharing a single serializer.
        val serializer: KSerializer<*> = kotlinSerializersCache.computeIfAbsent(clazz) {
            serializer(clazz)
        }
        @Suppress("UNCHECKED_CAST")
        return serializer as KSerializer<T>
    }

    private val json = Json {
        // Input keys with no matching property are skipped instead of failing decoding.
        ignoreUnknownKeys = true
    }
}
