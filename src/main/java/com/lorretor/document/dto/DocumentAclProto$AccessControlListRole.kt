/*
 * Enumerates nine roles; declaration order, NONE through OWNER, sets each ordinal and the result
 * of compareTo.
 */
package com.lorretor.document.dto

public enum class `DocumentAclProto$AccessControlListRole` {
    NONE,
    VIEWER,
    REMIXER,
    INVESTIGATOR,
    COMMENTER,
    EDITOR,
    CONTENT_MANAGER,
    ADMIN,
    OWNER
}
