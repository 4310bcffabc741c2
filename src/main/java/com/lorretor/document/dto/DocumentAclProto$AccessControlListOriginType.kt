/*
 * Enumerates three origin kinds and attaches no custom serialized codes to them.
 */
package com.lorretor.document.dto

public enum class `DocumentAclProto$AccessControlListOriginType` {
    MANUAL,
    FOLDER,
    INVESTIGATION
}
