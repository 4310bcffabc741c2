package com.lorretor.profile.dto

/**
 * Serialized by constant name, since no JsonValue mapping is declared.
 */
enum class AvatarBundleStatus {

    PENDING,
    SUCCEEDED,
    FAILED
}
