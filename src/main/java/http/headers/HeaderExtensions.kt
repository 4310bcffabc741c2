package http.headers

/**
 * Adds the [value] for the given [name] if the given [original] headers
 * do not already have a value for that [name].
 */
fun okhttp3.Headers.Builder.setHeaderIfAbsent(
  original: okhttp3.Headers,
  name: String,
  value: String
): okhttp3.Headers.Builder {
  // Only the original headers are checked, so values added earlier on this builder do not block
  // another add.
  if (original[name] == null) {
    add(name, value)
  }

  // Returns the builder so calls can be chained.
  return this
}
