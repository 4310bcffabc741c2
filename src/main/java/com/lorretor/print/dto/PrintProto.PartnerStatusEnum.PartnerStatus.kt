package com.lorretor.print.dto

/**
 * Has no explicit codes, so renaming a constant changes its name-based form.
 */
enum class PartnerStatus {
    SUBMITTED,
    RECEIVED,
    ERRORS,
    IN_PRINTING,
    IN_BINDERY,
    PACKAGING,
    READY_FOR_COLLECTION,
    COLLECTED,
    SHIPPING,
    SHIPPED,
    HOLD,
    CANCELLED
}
