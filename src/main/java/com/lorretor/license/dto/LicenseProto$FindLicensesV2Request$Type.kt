package com.lorretor.license.dto

/**
 * Without a JsonValue mapping, Jackson writes these by constant name, so renaming one changes the
 * wire format.
 */
enum class `LicenseProto$FindLicensesV2Request$Type` {
    BY_IDS,
    ONE_DESIGN,
    MULTI_USE,
    PER_DOCUMENT,
    NOOP
}
