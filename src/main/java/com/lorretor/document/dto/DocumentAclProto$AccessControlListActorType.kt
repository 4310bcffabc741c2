/*
 * Enumerates eight actor kinds; declaration order fixes each constant's ordinal.
 */
package com.lorretor.document.dto

public enum class `DocumentAclProto$AccessControlListActorType` {
    USER,
    GROUP,
    BRAND,
    SERVICE,
    ENTITY,
    ORGANIZATION,
    EXTENSION,
    DEFAULT
}
