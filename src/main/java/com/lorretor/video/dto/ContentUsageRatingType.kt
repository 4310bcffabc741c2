package com.lorretor.video.dto

/**
 * Holds a single value, so every rating of this type is the same.
 */
enum class ContentUsageRatingType {

  COMMERCIALLY_SAFE
}
