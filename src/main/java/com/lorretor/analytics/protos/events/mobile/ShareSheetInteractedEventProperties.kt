package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

@kotlin.Suppress("RedundantVisibilityModifier", "ObjectPropertyName", "KotlinRedundantDiagnosticSuppress")
/*
 **
 * Emitted when the share sheet is interacted with.
 */
data class ShareSheetInteractedEventProperties(
  /*
   **
   * The app that the asset was shared to.
   */
  @param:JsonProperty("destination") @field:JsonProperty("destination")
  val destination: String,
  /*
   **
   * The place in the app where the share sheet was opened
   */
                @param:JsonProperty("source") @field:JsonProperty("source")
                val source: String? = null) : EventProperties {

  /**
   * Event name sent alongside the payload from toMap.
   */
  override val eventType: String
    get() = "share_sheet_interacted"

  /**
   * Keys match the JSON property names, so the map and Jackson output use the same names.
   */
  override fun toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    map["destination"] = destination
    // Skipped when null, leaving destination as the only key.
    source?.let { map["source"] = it }

    return map
  }
}
