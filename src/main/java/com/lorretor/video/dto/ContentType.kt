package com.lorretor.video.dto

/**
 * UNKNOWN is an ordinary member and is not used as a default here.
 */
enum class ContentType {
    VIDEO, STICKER, VECTOR_STICKER, CLIP, UNKNOWN
}
