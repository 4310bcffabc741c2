/*
 * Defines an immutable JSON record for a notification host service: a required serviceName, a
 * required session-will-close value and three optional notification values. The constructor is
 * private, so code builds instances through the companion's invoke and Jackson builds them through
 * fromJson. Getters and creator parameters share the keys A to E, so a written record reads back
 * into the same fields.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ContentNotificationHostServiceProto {
  /**
   * The wire keys are letters, not property names: renaming a property leaves the JSON unchanged,
   * but changing a letter changes the JSON shape and must be mirrored in fromJson.
   */
  data class ContentNotificationCapabilities private constructor(
    @get:JsonProperty("A")
    val serviceName: String,
    @get:JsonProperty("B")
    val notifyEditingSessionWillClose: String,
    @get:JsonProperty("C")
    val notifyEditingSessionHasOpened: String?,
    @get:JsonProperty("D")
    val notifyGlobalNavigationStateChanged: String?,
    @get:JsonProperty("E")
    val notifyOfflineEdits: String?
  ) {
    /**
     * Passes its arguments to copy by position, so its parameter order must match the
     * constructor's; omitted arguments keep current values, e.g. copySafe(notifyOfflineEdits =
     * null) clears only E.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      notifyEditingSessionWillClose: String = this.notifyEditingSessionWillClose,
      notifyEditingSessionHasOpened: String? = this.notifyEditingSessionHasOpened,
      notifyGlobalNavigationStateChanged: String? = this.notifyGlobalNavigationStateChanged,
      notifyOfflineEdits: String? = this.notifyOfflineEdits
    ): ContentNotificationCapabilities = copy(
      serviceName,
      notifyEditingSessionWillClose,
      notifyEditingSessionHasOpened,
      notifyGlobalNavigationStateChanged,
      notifyOfflineEdits
    )

    override fun toString(): String {
      return "ContentNotificationCapabilities(serviceName=$serviceName, " +
          "notifyEditingSessionWillClose=$notifyEditingSessionWillClose, " +
          "notifyEditingSessionHasOpened=$notifyEditingSessionHasOpened, " +
          "notifyGlobalNavigationStateChanged=$notifyGlobalNavigationStateChanged, " +
          "notifyOfflineEdits=$notifyOfflineEdits)"
    }

    // Factories stand in for the private constructor.
    companion object {
      /**
       * Only the first two values are required; ContentNotificationCapabilities("svc", "close")
       * gives C, D and E as null.
       */
      operator fun invoke(
        serviceName: String,
        notifyEditingSessionWillClose: String,
        notifyEditingSessionHasOpened: String? = null,
        notifyGlobalNavigationStateChanged: String? = null,
        notifyOfflineEdits: String? = null
      ): ContentNotificationCapabilities = ContentNotificationCapabilities(
        serviceName,
        notifyEditingSessionWillClose,
        notifyEditingSessionHasOpened,
        notifyGlobalNavigationStateChanged,
        notifyOfflineEdits
      )

      /**
       * No defaults here: a missing C, D or E is passed in as null, while a missing A or B reaches
       * a non-null parameter and deserialization fails.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") notifyEditingSessionWillClose: String,
        @JsonProperty("C") notifyEditingSessionHasOpened: String?,
        @JsonProperty("D") notifyGlobalNavigationStateChanged: String?,
        @JsonProperty("E") notifyOfflineEdits: String?
      ): ContentNotificationCapabilities = ContentNotificationCapabilities(
        serviceName,
        notifyEditingSessionWillClose,
        notifyEditingSessionHasOpened,
        notifyGlobalNavigationStateChanged,
        notifyOfflineEdits
      )
    }
  }
}
