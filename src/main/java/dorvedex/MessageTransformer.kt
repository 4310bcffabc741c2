/*
 * Reads one named field out of protocol JSON text and writes one into a serialized message, both
 * through the codec's Jackson mapper.
 */
package dorvedex

import com.lorretor.crossplatform.dorvedex.DorveDexProto
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import app.rpc.json.ObjectMapperJsonCodec

class MessageTransformer(
  transformer: ObjectMapperJsonCodec,
) {

  val codec: ObjectMapperJsonCodec = transformer

  /**
   * Returns the field's JSON text, not its value. For {"data":{"a":1}} and "data" it returns
   * {"a":1}, and a string field comes back with its quotes. Malformed input throws from readTree.
   */
  @Throws(JsonProcessingException::class)
  fun extractField(dataPropertyName: String, data: String): String {
    // Parse it as Json
    val json = codec
      .mapper
      .readTree(data)

    // Get the field we need
    val field = json[dataPropertyName]

    // Return as a string.
    return field
      .toString()
  }

  /**
   * Serializes message and puts data under dataPropertyName, replacing any existing field. The
   * cast requires message to serialize to a JSON object.
   */
  fun withData(
    message: DorveDexProto.DorveDexMessage,
    dataPropertyName: String,
    data: Any?,
  ): String {
    val mapper = codec.mapper
    val tree = mapper.valueToTree<JsonNode>(message)

    val node = tree as ObjectNode
    val result: JsonNode = node.set(dataPropertyName, mapper.valueToTree<JsonNode>(data))

    return mapper.writeValueAsString(result)
  }
}
