/*
 * Plain enum telling whether a page spec is a reference or inline.
 */
package com.lorretor.document.dto

public enum class `DocumentContentPageProto$PageSpecProto$Type` {
    REFERENCE,
    INLINE,
}
