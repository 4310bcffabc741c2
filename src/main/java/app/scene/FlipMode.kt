package app.scene

/**
 * How a layer's texture is mirrored when drawn (from the design's flipX/flipY).
 */
enum class FlipMode {
    NONE,
    HORIZONTAL,
    VERTICAL,
    VERTICAL_AND_HORIZONTAL
}
