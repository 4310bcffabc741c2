package com.lorretor.print.dto

/**
 * Has no explicit codes, so renaming a constant changes its name-based form.
 */
enum class WrapStyle {
    NO_WRAP,
    MIRROR,
    STRETCH,
    BLACK_FRAME,
    WHITE_FRAME,
    WOODGRAIN_FRAME
}
