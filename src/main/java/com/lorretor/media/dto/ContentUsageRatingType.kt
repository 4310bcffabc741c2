package com.lorretor.media.dto

/**
 * Jackson writes these constant names as the JSON value, so renaming breaks stored data.
 */
enum class ContentUsageRatingType {
    COMMERCIALLY_SAFE,
    EXTERNAL_USE
}
