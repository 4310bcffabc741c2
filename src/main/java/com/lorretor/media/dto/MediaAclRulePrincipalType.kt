package com.lorretor.media.dto

/**
 * Serialised by constant name, so renaming or removing a constant breaks reading stored rules.
 */
public enum class MediaAclRulePrincipalType {
    /** An ACL rule applicable to a single user. */
    USER,

    /** An ACL rule applicable to a group. */
    GROUP,

    /** An ACL rule applicable to a brand. */
    BRAND,

    /** An ACL rule applicable to an organisation. */
    ORG,

    /** An ACL rule applicable to an organisation within a brand context. */
    ORG_BRAND;
}
