/*
 * Holds an optional redirect query string, which is null when none is given.
 */
package com.lorretor.crossplatform.common.plugin

data class ExternalPaymentStatus(
    val redirectQueryString : String? = null
)
