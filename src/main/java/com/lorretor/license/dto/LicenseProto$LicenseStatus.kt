package com.lorretor.license.dto

/**
 * Serialized by name by default; renaming breaks stored or sent values.
 */
enum class `LicenseProto$LicenseStatus` {
    ACTIVATED,
    REVOKED
}
