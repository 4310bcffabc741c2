package com.lorretor.nve.android

/**
 * Result of creating an exporter
 */
data class CreateExporterResult(
    val handle: Long,
    val errorMessage: String?,
) {
    /**
     * A zero handle means creation failed; errorMessage then carries the reason, if any.
     */
    val isSuccess: Boolean get() = handle != 0L
}
