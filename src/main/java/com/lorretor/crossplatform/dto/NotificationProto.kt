/*
 * Holds notification request data for Jackson, with every property stored in JSON under a
 * one-letter key (A, B, C…) rather than its Kotlin name. Serialization reads the @get:JsonProperty
 * annotations on the getters, and deserialization goes through each static @JsonCreator factory.
 * For each field, the getter and the factory parameter must use the same letter, or values are
 * lost on a round trip. ShowNotificationRequest stores NotificationAnalyticsEventProperties under
 * key E, so that nested object reuses its own A–C keys.
 */
package com.lorretor.crossplatform.dto

class NotificationProto {

  data class NotificationAnalyticsEventProperties(
    /* Identifier of the notification. */
    @get:com.fasterxml.jackson.annotation.JsonProperty("A")
    val notificationId: String,

    /* Type of the notification. */
    @get:com.fasterxml.jackson.annotation.JsonProperty("B")
    val notificationType: String,

    /* Unique user identifier of the user who triggered the notification. */
    @get:com.fasterxml.jackson.annotation.JsonProperty("C")
    val triggeringUserId: String? = null
  ) {
    /**
     * The factory passes every argument explicitly, so Kotlin defaults never apply here; a JSON
     * object without "C" reaches the constructor as a null triggeringUserId.
     */
    companion object {
      @JvmStatic
      @com.fasterxml.jackson.annotation.JsonCreator
      fun create(
        @com.fasterxml.jackson.annotation.JsonProperty("A") notificationId: String,
        @com.fasterxml.jackson.annotation.JsonProperty("B") notificationType: String,
        @com.fasterxml.jackson.annotation.JsonProperty("C") triggeringUserId: String?
      ): NotificationAnalyticsEventProperties {
        return NotificationAnalyticsEventProperties(
          notificationId = notificationId,
          notificationType = notificationType,
          triggeringUserId = triggeringUserId
        )
      }
    }
  }

  data class SetUnreadNotificationCountRequest(
    @get:com.fasterxml.jackson.annotation.JsonProperty("A")
    val count: Int
  ) {
    companion object {
      @JvmStatic
      @com.fasterxml.jackson.annotation.JsonCreator
      fun create(
        @com.fasterxml.jackson.annotation.JsonProperty("A") count: Int
      ): SetUnreadNotificationCountRequest {
        return SetUnreadNotificationCountRequest(
          count = count
        )
      }
    }
  }

  data class ShowNotificationRequest(
    @get:com.fasterxml.jackson.annotation.JsonProperty("A")
    val title: String,

    @get:com.fasterxml.jackson.annotation.JsonProperty("B")
    val body: String? = null,

    @get:com.fasterxml.jackson.annotation.JsonProperty("C")
    val iconUrl: String? = null,

    @get:com.fasterxml.jackson.annotation.JsonProperty("D")
    val ctaUrl: String,

    @get:com.fasterxml.jackson.annotation.JsonProperty("E")
    val analyticsEventProperties: NotificationAnalyticsEventProperties? = null
  ) {
    /**
     * title ("A") and ctaUrl ("D") are non-null parameters, so JSON missing either key makes this
     * call fail instead of building a request.
     */
    companion object {
      @JvmStatic
      @com.fasterxml.jackson.annotation.JsonCreator
      fun create(
        @com.fasterxml.jackson.annotation.JsonProperty("A") title: String,
        @com.fasterxml.jackson.annotation.JsonProperty("B") body: String?,
        @com.fasterxml.jackson.annotation.JsonProperty("C") iconUrl: String?,
        @com.fasterxml.jackson.annotation.JsonProperty("D") ctaUrl: String,
        @com.fasterxml.jackson.annotation.JsonProperty("E") analyticsEventProperties: NotificationAnalyticsEventProperties?
      ): ShowNotificationRequest {
        // Optional keys B, C and E arrive as null, the same values the constructor defaults would
        // give.
        return ShowNotificationRequest(
          title = title,
          body = body,
          iconUrl = iconUrl,
          ctaUrl = ctaUrl,
          analyticsEventProperties = analyticsEventProperties
        )
      }
    }
  }

}
