/*
 * Enumerates three restriction types: RESTRICTED, BLOCKED and ROLE_REVIEW.
 */
package com.lorretor.document.dto

public enum class `DocumentAclProto$TosRestriction2$Type` {
    RESTRICTED,
    BLOCKED,
    ROLE_REVIEW
}
