/*
 * Describes two host permission events as property objects implementing EventProperties, each
 * naming its event through a fixed eventType string. The required fields cannot be null and are
 * always written by toMap under snake_case keys that match their JsonProperty names.
 * deniedDialogShown is optional and is added only when set. equals and hashCode cover every
 * constructor field.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class PermissionPrimingEventAnalyticsProto {

  /**
   * @param permissionType Permission type
   *
   * @param permissionStatus Permission status
   *
   * @param primingDialogShown true if priming dialog was shown
   *
   * @param deniedDialogShown Whether the denied dialog was shown
   */
  data class HostPermissionRequestedEventProperties(
    @JsonProperty("permission_type")
    val permissionType: String,
    @JsonProperty("permission_status")
    val permissionStatus: String,
    @JsonProperty("priming_dialog_shown")
    val primingDialogShown: Boolean,
    @JsonProperty("denied_dialog_shown")
    val deniedDialogShown: Boolean? = null

  ) : EventProperties {

      /**
       * A fixed string rather than a constructor field, so it plays no part in equals, hashCode or
       * the map that toMap returns.
       */
      override val eventType: String
        get() = "host_permission_requested"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HostPermissionRequestedEventProperties) return false
        if (permissionType != other.permissionType) return false
        if (permissionStatus != other.permissionStatus) return false
        if (primingDialogShown != other.primingDialogShown) return false
        if (deniedDialogShown != other.deniedDialogShown) return false
        return true
    }

    override fun hashCode(): Int {
        // Seeded with the permissionType hash instead of 0, since that field is never null. Each
        // later field is folded in by multiplying by 31.
        var _hash = permissionType.hashCode()
        _hash = 31 * _hash + (permissionStatus.hashCode())
        // Boolean hashes are 1231 for true and 1237 for false, so the two states change the result
        // differently.
        _hash = 31 * _hash + (primingDialogShown.hashCode())
        // A null deniedDialogShown adds 0, which keeps it apart from false, which adds 1237.
        _hash = 31 * _hash + (deniedDialogShown?.hashCode() ?: 0)
        return _hash
    }

      override fun toMap(): Map<String, Any> {
        val _map = mutableMapOf<String, Any>()
        _map["permission_type"] = permissionType
        _map["permission_status"] = permissionStatus
        _map["priming_dialog_shown"] = primingDialogShown
        // The map always has the three required keys, and it has a fourth only when
        // deniedDialogShown is set.
        deniedDialogShown?.let { _map["denied_dialog_shown"] = it }
        return _map
      }
  }

  /**
   * @param permissionType Permission type
   *
   * @param permissionStatus Permission status
   *
   * @param deniedDialogShown Whether the denied dialog was shown
   */
  data class HostPermissionStatusCheckedEventProperties(
    @JsonProperty("permission_type")
    val permissionType: String,
    @JsonProperty("permission_status")
    val permissionStatus: String,
    @JsonProperty("denied_dialog_shown")
    val deniedDialogShown: Boolean? = null

  ) : EventProperties {

      /**
       * Fixed event name for status checks. It stays out of equals, hashCode and toMap.
       */
      override val eventType: String
        get() = "host_permission_status_checked"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HostPermissionStatusCheckedEventProperties) return false
        if (permissionType != other.permissionType) return false
        if (permissionStatus != other.permissionStatus) return false
        if (deniedDialogShown != other.deniedDialogShown) return false
        return true
    }

    override fun hashCode(): Int {
        // Same hashing scheme as the requested event, minus primingDialogShown.
        var _hash = permissionType.hashCode()
        _hash = 31 * _hash + (permissionStatus.hashCode())
        _hash = 31 * _hash + (deniedDialogShown?.hashCode() ?: 0)
        return _hash
    }

      override fun toMap(): Map<String, Any> {
        val _map = mutableMapOf<String, Any>()
        _map["permission_type"] = permissionType
        _map["permission_status"] = permissionStatus
        // With deniedDialogShown null the map has two entries, and otherwise it has three.
        deniedDialogShown?.let { _map["denied_dialog_shown"] = it }
        return _map
      }
  }
}
