package app.pipeline

interface ValueProvider {
  /**
   * Returns a non-null string on every call.
   */
  fun getValue(): String
}
