package com.lorretor.profile.dto

/**
 * No JsonValue mapping here, so Jackson reads and writes the constant names as they stand.
 */
enum class AppearanceTheme {
    CLASSIC,
    LIGHT,
    DARK,
    ADAPTIVE_LIGHT_DARK,
    ADAPTIVE_CLASSIC_DARK,
    CLASSIC_DARK,
}
