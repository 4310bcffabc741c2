package com.lorretor.print.dto

/**
 * Whether the customer is charged for a reprint.
 */
enum class ReprintType {
    UNCHARGED,
    CHARGED
}
