package com.lorretor.media.dto

/**
 * Serialised by constant name, so renaming a constant changes the wire format.
 */
public enum class MediaAclRuleOriginType {
    /** Rules originated from a folder */
    FOLDER_ORIGIN,

    /** Rules originated from a user */
    USER_ORIGIN,

    /** Rules originated from a brand kit */
    BRAND_KIT_ORIGIN;
}
