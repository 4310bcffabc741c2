/*
 * Plain enum of page kinds, with no custom JSON codes attached.
 */
package com.lorretor.document.dto

public enum class `DocumentContentPageProto$PageProto$Type` {
    FIXED,
    CONCATENATED_FIXED,
    CONTROLLED,
    RESPONSIVE,
    VIDEO,
}
