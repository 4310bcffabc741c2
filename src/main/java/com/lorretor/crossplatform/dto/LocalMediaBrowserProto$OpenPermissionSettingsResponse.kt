package com.lorretor.crossplatform.dto

/**
 * Carries no fields; receiving it only signals completion.
 */
object `LocalMediaBrowserProto$OpenPermissionSettingsResponse`
