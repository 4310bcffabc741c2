/*
 * Binds a Jackson ObjectMapper to one target class, so deserialize turns raw bytes into T with a
 * single call.
 */
package json

import com.fasterxml.jackson.databind.ObjectMapper

class TypedObjectMapper<T>(val objectMapper: ObjectMapper, val type: Class<T>) {
  fun deserialize(bytes: ByteArray): T = objectMapper.readValue(bytes, type)
}
