package app.media4

/**
 * The thumbnail sizes ImageDecoding decodes to. Written from its callers; the class is not in the tree.
 */
enum class ImageSize {
  MINI,
  MEDIUM,
  LARGE
}
