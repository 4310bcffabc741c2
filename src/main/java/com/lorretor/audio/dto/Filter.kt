package com.lorretor.audio.dto

/**
 * The only value is AUDIO_ENHANCE, and it carries no custom JSON value.
 */
enum class Filter {
    AUDIO_ENHANCE,
}
