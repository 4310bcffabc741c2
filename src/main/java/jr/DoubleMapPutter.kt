package jr

/**
 * Puts a floating-point property into an analytics property map, as IntegerMapPutter does for
 * integers: the Double itself, under the given key.
 */
object DoubleMapPutter {
  @JvmStatic
  fun putDouble(value: Double, map: MutableMap<String, Any>, key: String) {
    map[key] = value
  }
}
