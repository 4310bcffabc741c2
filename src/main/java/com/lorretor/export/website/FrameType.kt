package com.lorretor.export.website

/**
 * ROUNDED_CORNERS_FRAME is the only value, so every frame has that type.
 */
enum class FrameType {
    ROUNDED_CORNERS_FRAME
}
