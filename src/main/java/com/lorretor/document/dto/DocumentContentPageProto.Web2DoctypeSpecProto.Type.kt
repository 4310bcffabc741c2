/*
 * Lists the two kinds a Web2DoctypeSpecProto can be: REFERENCE or INLINE.
 */
package com.lorretor.document.dto

enum class `DocumentContentPageProto$Web2DoctypeSpecProto$Type` {
    REFERENCE,
    INLINE
}
