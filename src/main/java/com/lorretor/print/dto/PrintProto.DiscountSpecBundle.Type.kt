package com.lorretor.print.dto

/**
 * A discount given as a fixed amount or as a percentage.
 */
enum class DiscountSpecBundleType {
    AMOUNT,
    PERCENTAGE
}
