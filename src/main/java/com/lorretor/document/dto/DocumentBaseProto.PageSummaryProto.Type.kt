/*
 * Lists five page summary type values; their declaration order sets each constant's ordinal.
 */
package com.lorretor.document.dto

    enum class `DocumentBaseProto$PageSummaryProto$Type` {
      FIXED, CONCATENATED_FIXED, CONTROLLED, RESPONSIVE, VIDEO
    }
