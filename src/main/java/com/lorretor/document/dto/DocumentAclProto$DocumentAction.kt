/*
 * Enumerates sixteen document actions as plain constants with no custom serialized codes.
 */
package com.lorretor.document.dto

public enum class `DocumentAclProto$DocumentAction` {
    READ_SUMMARY,
    READ,
    READ_HISTORY,
    REMIX,
    READ_COMMENT,
    COMMENT,
    WRITE,
    SHARE,
    EXPORT,
    TRASH,
    UNTRASH,
    DELETE,
    PUBLISH,
    UPDATE_TAGS,
    CHANGE_OWNER,
    UPDATE_SHARING_RESTRICTION
}
