package analytics5

/*
Mutable holder for two optional strings.
 */
internal class StringPair(
  var first: String? = null,
  var second: String? = null
)
