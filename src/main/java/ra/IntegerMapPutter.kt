package ra

/**
 * Puts an integer property into an analytics property map. The analytics protos route every
 * integer through here rather than a plain put, so that all counts are stored alike: as the Int
 * itself, under the given key.
 */
object IntegerMapPutter {
  @JvmStatic
  fun putInt(value: Int, map: MutableMap<String, Any>, key: String) {
    map[key] = value
  }
}
