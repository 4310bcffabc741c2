package com.lorretor.print.dto

/**
 * Has no explicit codes, so renaming a constant changes its name-based form.
 */
enum class MaterialAppearance {
    WHITE,
    CLEAR
}
