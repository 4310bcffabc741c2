/*
 * Carries an export failure's code, optional media URI and detail text.
 */
package com.lorretor.nve.android

data class ExportFailure(
    val code: String,
    val mediaUri: String?,
    val detail: String?,
)
