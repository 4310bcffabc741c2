package com.lorretor.print.dto

/**
 * Binding choice; NONE marks an unbound product rather than a missing value.
 */
enum class Bindery {
    NONE,
    SOFT_COVER,
    HARD_COVER
}
