/*
 * Lists the two type values, REFERENCE and INLINE, that a page spec summary can hold.
 */
package com.lorretor.document.dto

    enum class `DocumentBaseProto$PageSpecSummaryProto$Type` {
      REFERENCE, INLINE
    }
