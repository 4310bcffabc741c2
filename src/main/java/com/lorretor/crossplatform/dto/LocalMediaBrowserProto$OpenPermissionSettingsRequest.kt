package com.lorretor.crossplatform.dto

/**
 * Carries no fields; only the type itself is sent.
 */
object `LocalMediaBrowserProto$OpenPermissionSettingsRequest`
