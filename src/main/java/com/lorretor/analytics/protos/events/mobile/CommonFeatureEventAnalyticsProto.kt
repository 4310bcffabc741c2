/*
 * Declares analytics event payloads for app update prompts, windowed sessions and an unsupported
 * prompt. Each one pairs a fixed event type string with a toMap that puts its fields under the
 * same snake_case keys its JsonProperty annotations give for JSON.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class CommonFeatureEventAnalyticsProto {

  data class AppUpdatePromptRespondedEventProperties(
    @JsonProperty("dialog_type")
    val dialogType: String,
    @JsonProperty("response")
    val response: String,
    @JsonProperty("dont_show_again_checked")
    val dontShowAgainChecked: Boolean? = null,
  ) : EventProperties {
    override val eventType = "app_update_prompt_responded"

    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
      it["dialog_type"] = dialogType
      it["response"] = response
      // The map's values are non-null Any, so a null flag leaves this key out entirely, while true
      // and false are both written.
      if (dontShowAgainChecked != null) {
        it["dont_show_again_checked"] = dontShowAgainChecked
      }
    }
  }

  data class AppUpdatePromptShownEventProperties(
    @JsonProperty("dialog_type")
    val dialogType: String,
  ) : EventProperties {
    override val eventType = "app_update_prompt_shown"

    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
      it["dialog_type"] = dialogType
    }
  }

  data class MobileWindowedSessionEndedEventProperties(
    @JsonProperty("duration") val duration: Long,
    @JsonProperty("fullscreen_entered") val fullscreenEntered: Boolean,
  ) : EventProperties {
    override val eventType = "mobile_windowed_session_ended"

    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
      it["duration"] = duration
      it["fullscreen_entered"] = fullscreenEntered
    }
  }

  /**
   * A single shared object, as this event carries no fields, so its toMap yields an empty map.
   */
  object NotSupportedPromptShownEventProperties : EventProperties {
    override val eventType = "not_supported_prompt_shown"

    override fun toMap(): Map<String, Any> = emptyMap()
  }
}
