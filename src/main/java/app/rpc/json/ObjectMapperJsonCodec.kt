/*
 * Converts between objects and JSON strings with a Jackson ObjectMapper, wrapping encoded output
 * as message JSON data.
 */
package app.rpc.json

import app.pipeline.ValueProvider
import com.fasterxml.jackson.databind.ObjectMapper

class ObjectMapperJsonCodec(
    val mapper: ObjectMapper,
) : RpcJsonCodec {

    override fun <T> decode(jsonData: ValueProvider, klass: Class<T>): T {
        // Malformed JSON surfaces as Jackson exceptions.
        return mapper.readValue(jsonData.value, klass)
    }

    fun encode(proto: Any): DorveDexMessageJsonData {
        return DorveDexMessageJsonData(mapper.writeValueAsString(proto))
    }
}
