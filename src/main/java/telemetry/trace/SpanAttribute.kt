/*
 * Pairs a key and value with the type used for conversion.
 */
package telemetry.trace

data class SpanAttribute<T>(
  val key: String,
  val type: AttributeType,
  val value: T,
) {
  override fun toString(): String = "Attribute(key=$key, type=$type, value=$value)"
}
