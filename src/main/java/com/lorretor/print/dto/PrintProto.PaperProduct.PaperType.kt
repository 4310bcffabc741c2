package com.lorretor.print.dto

/**
 * Has no explicit codes, so renaming a constant changes its name-based form.
 */
enum class PaperType {
    STANDARD,
    PREMIUM,
    ECO_FRIENDLY,
    DELUXE,
    TEXT_100LB
}
