/*
 * Turns the JSON carried by a GeTui push intent into a DeepLink and records an analytics event for
 * the tap. resolve reads the "key" extra, passes the parsed JSON to the JSON deep-link service,
 * and calls trackPushNotification with whether that resolution succeeded. The private extension
 * resolve picks the first key in urlFieldKeys that the JSON contains, parses its value as a Uri
 * and hands it to the URI service. Tracking sends an opened event built from the SensorsFocus
 * model when "sf_data" exists, and a tapped event built from flat JSON fields otherwise.
 */
package com.lorretor.app.editor.deeplinking

import android.content.Intent
import android.net.Uri
import app.deeplinking.DeepLinkAnalytics
import app.deeplinking.SensorsFocusMessageDataModel
import app.logging.TagLogTree
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.analytics.protos.events.mobile.DeeplinkEventAnalyticsProto.PushNotificationOpenedEventProperties
import com.lorretor.analytics.protos.events.mobile.DeeplinkEventAnalyticsProto.PushNotificationTappedEventProperties
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import com.fasterxml.jackson.databind.ObjectMapper
import deeplink.DeepLinkResolver
import deeplink.DeepLinkServices
import app.deeplink5.DeepLinkParams
import org.json.JSONObject

/**
 *  Resolves deep links from GeTui push notification intents and tracks the push notification,
 *  using the SensorsFocus MessageData model when it is present.
 */
class GeTuiPushNotificationSource(
  private val deepLinkEventFactory: DeepLinkServices,
  private val objectMapper: ObjectMapper,
  private val pushNotificationAnalytics: DeepLinkAnalytics
) : DeepLinkResolver {

  /**
   * Returns null with no tracking when the extra is absent, and a DeepLink tagged with the push
   * notification source when resolution yields an event.
   */
  override suspend fun resolve(intent: Intent): DeepLink? {
    val jsonString = intent.getStringExtra("key") ?: return null
    // This parse sits outside runCatching, so malformed JSON in the extra throws to the caller
    // instead of being tracked.
    val json = JSONObject(jsonString)

    // attempt to resolve the json fields into a DeepLinkEvent. If an exception occurs, track that
    // we opened the app but not the deep link, then let the app continue to launch.
    return runCatching {
      deepLinkEventFactory.jsonDeepLinkService.resolve(json)
    }.onFailure {
      // A thrown resolution is tracked with deepLinkResolved false and null is returned, so the
      // app still launches.
      trackPushNotification(json, false)
    }.getOrNull()?.let {
      // Only a non-null event is tracked as resolved; a resolver that returns null without
      // throwing leads to no tracking at all.
      trackPushNotification(json, true)
      DeepLink(it, DeepLinkTrackingInfo(Source.PUSH_NOTIFICATION, null))
    }
  }

  // the first url field present in the json is parsed and resolved into an event
  private suspend fun DeepLinkParams.resolve(json: JSONObject): DeepLinkEvent? =
    urlFieldKeys
      .firstNotNullOfOrNull { key -> if (json.has(key)) json.getString(key) else null }
      ?.let { Uri.parse(it) }
      ?.let { uriDeepLinkService.parse(it) }

  companion object {
    /**
     * Logger tagged with the class's simple name, used to report sf_data parse errors.
     */
    private val logger = TagLogTree(GeTuiPushNotificationSource::class.java.simpleName)
  }

  /**
   * Sends at most one event per call: the SensorsFocus opened event if "sf_data" exists, otherwise
   * the tapped event.
   */
  fun trackPushNotification(json: JSONObject, deepLinkResolved: Boolean) {
    @Suppress(
      "TooGenericExceptionCaught",
      "SwallowedException"
    )
    if (json.has("sf_data")) {
      // The !! turns a JSON null payload into an exception that the catch below handles, so
      // sensorsFocusModel is non-null afterwards.
      val sensorsFocusModel = try {
        objectMapper.readValue(
          json.getString("sf_data"),
          SensorsFocusMessageDataModel::class.java
        )!!
      } catch (exception: Exception) {
        logger.e(exception.message)
        // Like resolve failures this is swallowed; a malformed sf_data payload is logged and no
        // event is tracked.
        return
      }

      // Each absent model field is sent as an empty string; canParsePayload is true because the
      // payload parsed.
      pushNotificationAnalytics.deeplinkAnalyticsClient.ixvifen.track(
        PushNotificationOpenedEventProperties(
          sfMsgId = sensorsFocusModel.msgId ?: "",
          sfMsgTitle = sensorsFocusModel.customized?.title ?: "",
          sfMsgContent = sensorsFocusModel.customized?.content ?: "",
          sfLinkUrl = sensorsFocusModel.customized?.webUrl ?: "",
          sfPlanId = sensorsFocusModel.planId ?: "",
          sfAudienceId = sensorsFocusModel.audienceId ?: "",
          sfPlanStrategyId = sensorsFocusModel.planStrategyId ?: "",
          sfStrategyUnitId = sensorsFocusModel.planStrategyUnitId ?: "",
          sfPlanType = sensorsFocusModel.sfPlanType ?: "",
          sfEnterPlanTime = sensorsFocusModel.enterPlanTime ?: "",
          sfChannelId = sensorsFocusModel.channelId ?: "",
          sfChannelCategory = sensorsFocusModel.channelCategory ?: "",
          sfChannelServiceName = sensorsFocusModel.channelServiceName ?: "",
          canParsePayload = true,
          canHandleDeeplink = deepLinkResolved
        ),
        true,
        false
      )
      // Returning here keeps the tapped event below from also being sent.
      return
    }

    // Only messageId defaults to ""; the other optional fields pass null when missing, e.g. no
    // "audience" key gives audience = null.
    pushNotificationAnalytics.deeplinkAnalyticsClient.ixvifen.track(
      PushNotificationTappedEventProperties(
        messageId = DeepLinkAnalytics.JsonStrings.getStringOrNull("analyticPushId", json) ?: "",
        canParsePayload = true,
        canHandleDeeplink = deepLinkResolved,
        analyticsPushId = DeepLinkAnalytics.JsonStrings.getStringOrNull("analytics_push_id", json),
        experimentGroup = DeepLinkAnalytics.JsonStrings.getStringOrNull("experiment_group", json),
        taskName = DeepLinkAnalytics.JsonStrings.getStringOrNull("task_name", json),
        messageTitle = DeepLinkAnalytics.JsonStrings.getStringOrNull("message_title", json),
        messageContent = DeepLinkAnalytics.JsonStrings.getStringOrNull("message_content", json),
        audience = DeepLinkAnalytics.JsonStrings.getStringOrNull("audience", json)
      ),
      true, false
    )
  }
}
