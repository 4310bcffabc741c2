package provider

/**
 * Supplies a value that may be absent (null) in this build.
 */
fun interface OptionalProvider<T> {
  fun get(): T
}
