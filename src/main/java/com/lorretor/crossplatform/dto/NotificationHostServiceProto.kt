/*
 * Holds a notification capability record and maps it to JSON under letter keys A to C, where only
 * showNotification may be null. The companion invoke and the Jackson creator fromJson both build
 * through the private constructor, and copySafe gives changed copies.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonProperty

class NotificationHostServiceProto {

  data class NotificationCapabilities private constructor(
    @get:JsonProperty("A")
    val serviceName: String,
    @get:JsonProperty("B")
    val setUnreadNotificationCount: String,
    @get:JsonProperty("C")
    val showNotification: String?,
  ) {

    companion object {

      /**
       * For example, NotificationCapabilities("s", "n") leaves showNotification null, and its
       * getters then write "s" under A and "n" under B.
       */
      operator fun invoke(
        serviceName: String,
        setUnreadNotificationCount: String,
        showNotification: String? = null,
      ): NotificationCapabilities {
        return NotificationCapabilities(
            serviceName = serviceName,
            setUnreadNotificationCount = setUnreadNotificationCount,
            showNotification = showNotification)
      }

      /**
       * A and B map to non-null parameters, so JSON lacking either cannot be read; an absent C
       * becomes null.
       */
      @com.fasterxml.jackson.annotation.JsonCreator
      @JvmStatic
      fun fromJson(
        @com.fasterxml.jackson.annotation.JsonProperty("A") serviceName: String,
        @com.fasterxml.jackson.annotation.JsonProperty("B") setUnreadNotificationCount: String,
        @com.fasterxml.jackson.annotation.JsonProperty("C") showNotification: String?,
      ): NotificationCapabilities {
        return NotificationCapabilities(
            serviceName = serviceName,
            setUnreadNotificationCount = setUnreadNotificationCount,
            showNotification = showNotification)
      }
    }

    /**
     * Defaults each argument to the current value before delegating to copy.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      setUnreadNotificationCount: String = this.setUnreadNotificationCount,
      showNotification: String? = this.showNotification,
    ): NotificationCapabilities {
      return copy(
        serviceName = serviceName,
        setUnreadNotificationCount = setUnreadNotificationCount,
        showNotification = showNotification)
    }

  }

}
