package com.lorretor.print.dto

/**
 * Has no explicit wire codes, so renaming a constant changes its name-based form.
 */
enum class OrderComponent {
    SHIPPING_DETAILS,
    PRODUCT,
    PRODUCT_DESCRIPTION,
    SHEETS
}
