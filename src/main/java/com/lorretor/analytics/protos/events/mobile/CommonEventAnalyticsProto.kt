/*
 * Describes two mobile analytics events, a share-sheet interaction and an external URI navigation,
 * as data classes implementing EventProperties. Each class pairs a constant eventType with a toMap
 * that copies its fields under the same snake_case keys as its @JsonProperty annotations. Those
 * annotations target both the constructor parameter and the backing field. Nullable fields are
 * left out of the map when null, since its values are typed Any and cannot hold null.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class CommonEventAnalyticsProto {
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
     * Returns the same literal on each call, distinct from the other class's eventType.
     */
    override val eventType: String
      get() = "share_sheet_interacted"

    override fun toMap(): Map<String, Any> {
      val map = mutableMapOf<String, Any>()
      map["destination"] = destination
      // With source null the result holds only the destination key.
      source?.let { map["source"] = it }

      return map
    }
  }

  @kotlin.Suppress("RedundantVisibilityModifier", "ObjectPropertyName", "KotlinRedundantDiagnosticSuppress")
  /*
   **
   * Navigation to an external URI,
   * in particular new-window navigation and the fullscreen mode
   */
  data class MobileExternalUriNavigatedEventProperties(
    @param:JsonProperty("new_window_navigation_supported") @field:JsonProperty("new_window_navigation_supported")
    val newWindowNavigationSupported: Boolean,
    @param:JsonProperty("is_fullscreen") @field:JsonProperty("is_fullscreen")
    val isFullscreen: Boolean,
    @param:JsonProperty("new_window") @field:JsonProperty("new_window")
    val newWindow: Boolean? = null,
    @param:JsonProperty("opened_adjacently") @field:JsonProperty("opened_adjacently")
    val openedAdjacently: Boolean? = null) : EventProperties {

    override val eventType: String
      get() = "mobile_external_uri_navigated"

    override fun toMap(): Map<String, Any> {
      val map = mutableMapOf<String, Any>()
      map["new_window_navigation_supported"] = newWindowNavigationSupported
      map["is_fullscreen"] = isFullscreen
      // A false newWindow is still written and only null drops the key, so the map has between two
      // and four entries.
      newWindow?.let { map["new_window"] = it }
      openedAdjacently?.let { map["opened_adjacently"] = it }

      return map
    }
  }
}
