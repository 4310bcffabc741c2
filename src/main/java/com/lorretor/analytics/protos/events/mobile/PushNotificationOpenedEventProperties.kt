package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * @property sfMsgId - Required. The ID of the message.
 * @property sfMsgTitle - Required. The title of the message.
 * @property sfMsgContent - Required. The content of the message.
 * @property sfLinkUrl - Required. The link url of the message.
 * @property sfPlanId - Required. The ID of the plan.
 * @property sfAudienceId - Required. The ID of the audience.
 * @property sfPlanStrategyId - Required. The ID of the plan strategy.
 * @property sfStrategyUnitId - Required. The ID of the strategy unit.
 * @property sfPlanType - Required. The type of plan.
 * @property sfEnterPlanTime - Optional. The time the plan was entered.
 * @property sfChannelId - Optional. The ID of the channel.
 * @property sfChannelCategory - Optional. The category of the channel.
 * @property sfChannelServiceName - Optional. The service name of the channel.
 * @property canParsePayload - Optional. Whether the payload can be parsed.
 * @property canHandleDeeplink - Optional. Whether the deeplink can be handled.
 */
data class PushNotificationOpenedEventProperties(
  @param:JsonProperty("sf_msg_id") @field:JsonProperty("sf_msg_id") val sfMsgId: String,
  @param:JsonProperty("sf_msg_title") @field:JsonProperty("sf_msg_title") val sfMsgTitle: String,
  @param:JsonProperty("sf_msg_content") @field:JsonProperty("sf_msg_content") val sfMsgContent: String,
  @param:JsonProperty("sf_link_url") @field:JsonProperty("sf_link_url") val sfLinkUrl: String,
  @param:JsonProperty("sf_plan_id") @field:JsonProperty("sf_plan_id") val sfPlanId: String,
  @param:JsonProperty("sf_audience_id") @field:JsonProperty("sf_audience_id") val sfAudienceId: String,
  @param:JsonProperty("sf_plan_strategy_id") @field:JsonProperty("sf_plan_strategy_id") val sfPlanStrategyId: String,
  @param:JsonProperty("sf_strategy_unit_id") @field:JsonProperty("sf_strategy_unit_id") val sfStrategyUnitId: String,
  @param:JsonProperty("sf_plan_type") @field:JsonProperty("sf_plan_type") val sfPlanType: String,
  @param:JsonProperty("sf_enter_plan_time") @field:JsonProperty("sf_enter_plan_time") val sfEnterPlanTime: String? = null,
  @param:JsonProperty("sf_channel_id") @field:JsonProperty("sf_channel_id") val sfChannelId: String? = null,
  @param:JsonProperty("sf_channel_category") @field:JsonProperty("sf_channel_category") val sfChannelCategory: String? = null,
  @param:JsonProperty("sf_channel_service_name") @field:JsonProperty("sf_channel_service_name") val sfChannelServiceName: String? = null,
  @param:JsonProperty("can_parse_payload") @field:JsonProperty("can_parse_payload") val canParsePayload: Boolean? = null,
  @param:JsonProperty("can_handle_deeplink") @field:JsonProperty("can_handle_deeplink") val canHandleDeeplink: Boolean? = null,
) : EventProperties {
  // Each map key matches the JsonProperty name on its constructor parameter. This means toMap and
  // Jackson serialization produce the same key for every property.
  override val eventType: String
    get() = "push_notification_opened"

  // Builds the map with the nine required sf_ values first and the six optional values after them.
  // A null optional value is skipped rather than written, so the resulting map holds between 9 and
  // 15 entries.
  override fun toMap(): Map<String, Any> {
    val propertyMap = mutableMapOf<String, Any>()
    propertyMap["sf_msg_id"] = sfMsgId
    propertyMap["sf_msg_title"] = sfMsgTitle
    propertyMap["sf_msg_content"] = sfMsgContent
    propertyMap["sf_link_url"] = sfLinkUrl
    propertyMap["sf_plan_id"] = sfPlanId
    propertyMap["sf_audience_id"] = sfAudienceId
    propertyMap["sf_plan_strategy_id"] = sfPlanStrategyId
    propertyMap["sf_strategy_unit_id"] = sfStrategyUnitId
    propertyMap["sf_plan_type"] = sfPlanType
    // The enter-plan time is passed through unchanged as a String, with no parsing or reformatting
    // done here.
    if (sfEnterPlanTime != null) {
      propertyMap["sf_enter_plan_time"] = sfEnterPlanTime
    }
    if (sfChannelId != null) {
      propertyMap["sf_channel_id"] = sfChannelId
    }
    if (sfChannelCategory != null) {
      propertyMap["sf_channel_category"] = sfChannelCategory
    }
    if (sfChannelServiceName != null) {
      propertyMap["sf_channel_service_name"] = sfChannelServiceName
    }
    // can_parse_payload and can_handle_deeplink use the same key names as the tapped and
    // in-app-message events. Keeping the spelling identical lets their values be compared across
    // all three events.
    if (canParsePayload != null) {
      propertyMap["can_parse_payload"] = canParsePayload
    }
    if (canHandleDeeplink != null) {
      propertyMap["can_handle_deeplink"] = canHandleDeeplink
    }
    return propertyMap
  }
}
