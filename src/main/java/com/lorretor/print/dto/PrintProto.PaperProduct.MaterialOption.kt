package com.lorretor.print.dto

/**
 * DEFAULT stands for the product's usual material, not an unset value.
 */
enum class MaterialOption {
    DEFAULT,
    FABRIC,
    MESH,
    VINYL
}
