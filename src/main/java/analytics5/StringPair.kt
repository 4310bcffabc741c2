package analytics5

/*
Mutable holder for two optional strings.
 */
class StringPair(
  var primary: String? = null,
  var secondary: String? = null
)
