package com.lorretor.print.dto

/**
 * NOT_REQUIRED is for products without inner pages, distinct from BLANK pages.
 */
enum class InternalPagesOption {
    NOT_REQUIRED,
    BLANK,
    COLLEGE_RULED,
    WIDE_RULED,
    BULLET
}
