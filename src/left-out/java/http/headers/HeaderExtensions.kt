package http.headers

/**
 * Adds the [value] for the given [name] if the given [original] headers
 * do not already have a value for that [name].
 */
fun xv.b0_2.a_2.setHeaderIfAbsent(
  original: xv.b0_2,
  name: String,
  value: String
): xv.b0_2.a_2 {
  // Only the original headers are checked, so values added earlier on this builder do not block
  // another add.
  if (original.a(name) == null) {
    a(name, value)
  }

  // Returns the builder so calls can be chained.
  return this
}
