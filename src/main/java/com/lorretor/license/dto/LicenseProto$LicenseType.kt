package com.lorretor.license.dto

/**
 * Serialized by name by default; renaming breaks stored or sent values.
 */
enum class `LicenseProto$LicenseType` {
    ONE_USE,
    ROYALTY_FREE,
    EXTENDED
}
