/*
 * Defines exactly two constants, STRICT and RELAXED, carrying no data or behavior.
 */
package com.lorretor.crossplatform.publish.dto

enum class NveDocumentSupportCheckMode {
    STRICT,
    RELAXED,
}
