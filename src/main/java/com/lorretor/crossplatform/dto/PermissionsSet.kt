package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PermissionsSet {
  LOCAL_MEDIA_BROWSER_PERMISSIONS, EXPORT_AND_SAVE_PERMISSIONS, PUSH_NOTIFICATION_PERMISSIONS,
      LOCAL_MEDIA_BROWSER_LIMITED_PERMISSIONS, PUSH_NOTIFICATION_LIMITED_PERMISSIONS,
      CROSS_SITE_TRACKING_PERMISSIONS, CAMERA_PERMISSIONS, MICROPHONE_PERMISSIONS,
      LOCAL_MEDIA_BROWSER_PARTIAL_PERMISSIONS, BLUETOOTH_PERMISSIONS;

  /**
   * Each constant maps to one letter code; fromValue must stay the exact inverse, e.g.
   * CAMERA_PERMISSIONS writes "H" and "H" reads back as CAMERA_PERMISSIONS.
   */
  val `value`: kotlin.String
    @JsonValue
    get() = when (this) {
      LOCAL_MEDIA_BROWSER_PERMISSIONS -> "B"
      EXPORT_AND_SAVE_PERMISSIONS -> "C"
      PUSH_NOTIFICATION_PERMISSIONS -> "D"
      LOCAL_MEDIA_BROWSER_LIMITED_PERMISSIONS -> "E"
      PUSH_NOTIFICATION_LIMITED_PERMISSIONS -> "F"
      CROSS_SITE_TRACKING_PERMISSIONS -> "G"
      CAMERA_PERMISSIONS -> "H"
      MICROPHONE_PERMISSIONS -> "I"
      LOCAL_MEDIA_BROWSER_PARTIAL_PERMISSIONS -> "J"
      BLUETOOTH_PERMISSIONS -> "K"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: kotlin.String): PermissionsSet = when (`value`) {
      "B" -> LOCAL_MEDIA_BROWSER_PERMISSIONS
      "C" -> EXPORT_AND_SAVE_PERMISSIONS
      "D" -> PUSH_NOTIFICATION_PERMISSIONS
      "E" -> LOCAL_MEDIA_BROWSER_LIMITED_PERMISSIONS
      "F" -> PUSH_NOTIFICATION_LIMITED_PERMISSIONS
      "G" -> CROSS_SITE_TRACKING_PERMISSIONS
      "H" -> CAMERA_PERMISSIONS
      "I" -> MICROPHONE_PERMISSIONS
      "J" -> LOCAL_MEDIA_BROWSER_PARTIAL_PERMISSIONS
      "K" -> BLUETOOTH_PERMISSIONS
      else -> throw IllegalArgumentException("unknown PermissionsSet value: ${`value`}")
    }
  }
}
