/*
 * Bridges HTTP calls to JSON: receiveBody decodes the request stream into the reified type T, and
 * respondJson encodes an object into the response, both through Serializer.
 */
package lormelia

import java.io.InputStream
import java.io.OutputStream

import lormelia.json.Serializer

inline fun <reified T> HttpCall.receiveBody(): T {
    val stream: InputStream = rawRequest.inputStream
    return Serializer.deserialize(stream, T::class.java)
}

fun HttpCall.respondJson(obj: Any) {
    rawResponse.contentType = "application/json"
    val outputStream: OutputStream = rawResponse.outputStream
    Serializer.serializeToStream(obj, outputStream)
}
