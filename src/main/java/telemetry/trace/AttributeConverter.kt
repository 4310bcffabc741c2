/*
 * Converts a list of typed span attributes into an OpenTelemetry Attributes set by casting each
 * value to its declared type.
 */
package telemetry.trace

import io.opentelemetry.api.common.Attributes

fun List<SpanAttribute<*>>.toOtelAttributes(): Attributes =
  Attributes.builder().apply {
    this@toOtelAttributes.forEach {
      when (it.type) {
        AttributeType.BOOLEAN -> put(it.key, it.value as Boolean)
        AttributeType.STRING -> put(it.key, it.value as String)
        // INT values are widened to Long before being stored. A value whose runtime type differs
        // from its declared type throws ClassCastException.
        AttributeType.INT -> put(it.key, (it.value as Int).toLong())
        AttributeType.LONG -> put(it.key, it.value as Long)
        AttributeType.DOUBLE -> put(it.key, it.value as Double)
      }
    }
  }.build()
