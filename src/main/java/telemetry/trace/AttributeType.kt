package telemetry.trace

/**
 * The value type of a [SpanAttribute]; [toOtelAttributes] stores the value by it. Written from its
 * callers (the class is not in the tree).
 */
enum class AttributeType {
  BOOLEAN,
  STRING,
  INT,
  LONG,
  DOUBLE,
}
