package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class DeeplinkEventAnalyticsProto {
  /**
   * Payload for the deeplink_triggered event. Only actionType is required, and urlQueryKeys defaults
   * to an empty list rather than null.
   */
  data class DeeplinkTriggeredEventProperties(
    @param:JsonProperty("url_path") @field:JsonProperty("url_path") val urlPath: String? = null,
    @param:JsonProperty("url_query_keys") @field:JsonProperty("url_query_keys") val urlQueryKeys: List<String> = listOf(),
    @param:JsonProperty("source") @field:JsonProperty("source") val source: String? = null,
    @param:JsonProperty("action_type") @field:JsonProperty("action_type") val actionType: String,
    @param:JsonProperty("app_store_event_card") @field:JsonProperty("app_store_event_card") val appStoreEventCard: String? = null,
    @param:JsonProperty("destination") @field:JsonProperty("destination") val destination: String? = null,
  ) : EventProperties {
    override val eventType: String
      get() = "deeplink_triggered"

    /**
     * Nullable properties are left out of the map instead of being stored as null, because the map's
     * value type is the non-null Any.
     */
    override fun toMap(): Map<String, Any> {
      val propertyMap = mutableMapOf<String, Any>()
      if (urlPath != null) {
        propertyMap["url_path"] = urlPath
      }
      // The query keys are always written, even when the list is empty, so consumers can tell "no
      // query keys" apart from a missing property.
      propertyMap["url_query_keys"] = urlQueryKeys
      if (source != null) {
        propertyMap["source"] = source
      }
      propertyMap["action_type"] = actionType
      if (appStoreEventCard != null) {
        propertyMap["app_store_event_card"] = appStoreEventCard
      }
      if (destination != null) {
        propertyMap["destination"] = destination
      }
      return propertyMap
    }
  }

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
}
