package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * @property plan - Required. The plan.
 * @property messageId - Required. The ID of the message.
 * @property action - Required. The action that was performed.
 * @property canParsePayload - Optional. Whether the payload can be parsed.
 * @property canHandleDeeplink - Optional. Whether the deeplink can be handled.
 */
data class InAppMessageClickedEventProperties(
  @param:JsonProperty("plan") @field:JsonProperty("plan") val plan: String,
  @param:JsonProperty("message_id") @field:JsonProperty("message_id") val messageId: String,
  @param:JsonProperty("action") @field:JsonProperty("action") val action: String,
  @param:JsonProperty("can_parse_payload") @field:JsonProperty("can_parse_payload") val canParsePayload: Boolean? = null,
  @param:JsonProperty("can_handle_deeplink") @field:JsonProperty("can_handle_deeplink") val canHandleDeeplink: Boolean? = null,
) : EventProperties {
  /**
   * This event name together with the map keys forms the wire contract, so renaming any of them
   * will break downstream consumers of in_app_message_clicked.
   */
  override val eventType: String
    get() = "in_app_message_clicked"

  /**
   * The three required properties are always present. Each nullable flag is added only when it was
   * set, so an absent key means "unknown" and not false.
   */
  override fun toMap(): Map<String, Any> {
    val propertyMap = mutableMapOf<String, Any>()
    propertyMap["plan"] = plan
    propertyMap["message_id"] = messageId
    propertyMap["action"] = action
    if (canParsePayload != null) {
      propertyMap["can_parse_payload"] = canParsePayload
    }
    if (canHandleDeeplink != null) {
      propertyMap["can_handle_deeplink"] = canHandleDeeplink
    }
    return propertyMap
  }
}
