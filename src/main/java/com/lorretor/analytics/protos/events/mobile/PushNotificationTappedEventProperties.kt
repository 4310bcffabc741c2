package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * @property canParsePayload - Optional. Whether the payload can be parsed.
 * @property canHandleDeeplink - Optional. Whether the deeplink can be handled.
 *
 */
data class PushNotificationTappedEventProperties(
    @param:JsonProperty("message_id") @field:JsonProperty("message_id") val messageId: String,
    @param:JsonProperty("can_parse_payload") @field:JsonProperty("can_parse_payload") val canParsePayload: Boolean? = null,
    @param:JsonProperty("can_handle_deeplink") @field:JsonProperty("can_handle_deeplink") val canHandleDeeplink: Boolean? = null,
    @param:JsonProperty("analytics_push_id") @field:JsonProperty("analytics_push_id") val analyticsPushId: String? = null,
    @param:JsonProperty("experiment_group") @field:JsonProperty("experiment_group") val experimentGroup: String? = null,
    @param:JsonProperty("task_name") @field:JsonProperty("task_name") val taskName: String? = null,
    @param:JsonProperty("message_title") @field:JsonProperty("message_title") val messageTitle: String? = null,
    @param:JsonProperty("message_content") @field:JsonProperty("message_content") val messageContent: String? = null,
    @param:JsonProperty("audience") @field:JsonProperty("audience") val audience: String? = null,
) : EventProperties {
  /**
   * The event name is fixed for the class and does not depend on any of the property values.
   */
  override val eventType: String
    get() = "push_notification_tapped"

  /**
   * messageId is the only property that is always written. The other eight are added only when
   * they are non-null, so a minimal tap event has a single entry, message_id.
   */
  override fun toMap(): Map<String, Any> {
    val propertyMap = mutableMapOf<String, Any>()
    propertyMap["message_id"] = messageId
    if (canParsePayload != null) {
      propertyMap["can_parse_payload"] = canParsePayload
    }
    if (canHandleDeeplink != null) {
      propertyMap["can_handle_deeplink"] = canHandleDeeplink
    }
    // analytics_push_id and experiment_group are independent of message_id. Either one may be
    // present without the other.
    if (analyticsPushId != null) {
      propertyMap["analytics_push_id"] = analyticsPushId
    }
    if (experimentGroup != null) {
      propertyMap["experiment_group"] = experimentGroup
    }
      // The message title and content are copied verbatim into the event, so any text they carry
      // reaches analytics unchanged.
      if (taskName != null) {
          propertyMap["task_name"] = taskName
      }
      if (messageTitle != null) {
          propertyMap["message_title"] = messageTitle
      }
      if (messageContent != null) {
          propertyMap["message_content"] = messageContent
      }
      if (audience != null) {
          propertyMap["audience"] = audience
      }
    return propertyMap
  }
}
