/*
 * Describes the editing context attached to analytics events with three Jackson-mapped data
 * classes: EditingContext, which nests ContentSummary values under selection_by_id and an optional
 * RippleMetrics under ripple_metrics. Each class's toMap builds a fresh map keyed by the same
 * snake_case names its JSON annotations use. A nullable field is written only when non-null, while
 * collection fields are always written, so an empty collection still appears as a key. Int and
 * Double fields are handed to IntegerMapPutter and DoubleMapPutter instead of being assigned, and
 * nested objects are flattened through their own toMap.
 */
package com.lorretor.analytics.protos.events.context

import com.fasterxml.jackson.annotation.JsonProperty
import jr.DoubleMapPutter
import ra.IntegerMapPutter

/**
 * Serves only as a namespace with no state or members of its own, so the message types are
 * referred to as EditingContextAnalyticsProto.ContentSummary and so on, which is how
 * EditingContext's own field types name them.
 */
class EditingContextAnalyticsProto {
  /**
   * Type and sub-type of one selected item. Both default to null, so ContentSummary() is valid and
   * maps to an empty map. Each JSON name is given twice, on the constructor parameter and on the
   * backing field, so Jackson uses the snake_case key whether it binds through the constructor or
   * the field.
   */
  data class ContentSummary(
      @JsonProperty("type")
      @field:JsonProperty("type")
      val type: String? = null, 
      @JsonProperty("sub_type")
      @field:JsonProperty("sub_type")
      val subType: String? = null
  ) {

      /**
       * Builds a new map on each call, and a key appears only for a non-null field. Example:
       * ContentSummary(type = "image") yields {type=image}, with sub_type absent rather than
       * mapped to null.
       */
      fun toMap(): Map<String, Any> {
          val properties = mutableMapOf<String, Any>()
          type?.let {
              properties["type"] = it
          }
          subType?.let {
              properties["sub_type"] = it
          }
          return properties
      }

      // Uses the short message name rather than the JVM class name
      override fun toString(): String = "ContentSummary(type=$type, subType=$subType)"
  }

  /**
   * A snapshot of the design being edited. Every scalar field is nullable, defaults to null and is
   * left out of toMap when null. The four collection fields default to empty and can never be
   * null, which is why toMap writes them without a check.
   */
  data class EditingContext(
      @JsonProperty("design_id")
      @field:JsonProperty("design_id")
      val designId: String? = null, 
      @JsonProperty("doctype_id")
      @field:JsonProperty("doctype_id")
      val doctypeId: String? = null, 
      @JsonProperty("category_id")
      @field:JsonProperty("category_id")
      val categoryId: String? = null, 
      @JsonProperty("page_width")
      @field:JsonProperty("page_width")
      val pageWidth: Double? = null, 
      @JsonProperty("page_height")
      @field:JsonProperty("page_height")
      val pageHeight: Double? = null, 
      @JsonProperty("num_pages_in_design")
      @field:JsonProperty("num_pages_in_design")
      val numPagesInDesign: Int? = null, 
      @JsonProperty("brand_kit_id")
      @field:JsonProperty("brand_kit_id")
      val brandKitId: String? = null, 
      @JsonProperty("design_session_id")
      @field:JsonProperty("design_session_id")
      val designSessionId: String? = null, 
      @JsonProperty("is_design_owner")
      @field:JsonProperty("is_design_owner")
      val isDesignOwner: Boolean? = null, 
      @JsonProperty("design_owner_user_id")
      @field:JsonProperty("design_owner_user_id")
      val designOwnerUserId: String? = null, 
      @JsonProperty("view_mode")
      @field:JsonProperty("view_mode")
      val viewMode: String? = null, 
      @JsonProperty("positioning")
      @field:JsonProperty("positioning")
      val positioning: String? = null, 
      @JsonProperty("is_proportional_scenes")
      @field:JsonProperty("is_proportional_scenes")
      val isProportionalScenes: Boolean? = null, 
      @JsonProperty("selection_type")
      @field:JsonProperty("selection_type")
      val selectionType: String? = null, 
      @JsonProperty("selection_count")
      @field:JsonProperty("selection_count")
      val selectionCount: Int? = null, 
      @JsonProperty("selection_counter")
      @field:JsonProperty("selection_counter")
      val selectionCounter: Int? = null, 
      @JsonProperty("access_role")
      @field:JsonProperty("access_role")
      val accessRole: String? = null, 
      @JsonProperty("num_elements_in_page")
      @field:JsonProperty("num_elements_in_page")
      val numElementsInPage: Int? = null, 
      @JsonProperty("navigation_correlation_id")
      @field:JsonProperty("navigation_correlation_id")
      val navigationCorrelationId: String? = null, 
      @JsonProperty("selected_types")
      @field:JsonProperty("selected_types")
      val selectedTypes: Map<String, Int> = emptyMap(), 
      @JsonProperty("design_version")
      @field:JsonProperty("design_version")
      val designVersion: Int? = null, 
      @JsonProperty("connected_client_ids")
      @field:JsonProperty("connected_client_ids")
      val connectedClientIds: List<String> = emptyList(), 
      @JsonProperty("time_since_navigation_start")
      @field:JsonProperty("time_since_navigation_start")
      val timeSinceNavigationStart: Double? = null, 
      @JsonProperty("num_elements_or_items_in_design")
      @field:JsonProperty("num_elements_or_items_in_design")
      val numElementsOrItemsInDesign: Int? = null, 
      @JsonProperty("edit_mode")
      @field:JsonProperty("edit_mode")
      val editMode: String? = null, 
      @JsonProperty("num_characters_in_design")
      @field:JsonProperty("num_characters_in_design")
      val numCharactersInDesign: Int? = null, 
      @JsonProperty("embedded_page_source")
      @field:JsonProperty("embedded_page_source")
      val embeddedPageSource: String? = null, 
      @JsonProperty("page_doctype_id")
      @field:JsonProperty("page_doctype_id")
      val pageDoctypeId: String? = null, 
      @JsonProperty("page_type")
      @field:JsonProperty("page_type")
      val pageType: String? = null, 
      @JsonProperty("page_id")
      @field:JsonProperty("page_id")
      val pageId: String? = null, 
      @JsonProperty("page_category_id")
      @field:JsonProperty("page_category_id")
      val pageCategoryId: String? = null, 
      @JsonProperty("selection_by_id")
      @field:JsonProperty("selection_by_id")
      val selectionById: Map<String, EditingContextAnalyticsProto.ContentSummary> = emptyMap(), 
      @JsonProperty("ripple_metrics")
      @field:JsonProperty("ripple_metrics")
      val rippleMetrics: EditingContextAnalyticsProto.RippleMetrics? = null, 
      @JsonProperty("selection_container_type")
      @field:JsonProperty("selection_container_type")
      val selectionContainerType: String? = null, 
      @JsonProperty("page_doctypes")
      @field:JsonProperty("page_doctypes")
      val pageDoctypes: Map<String, Int> = emptyMap()
  ) {

      // Keys are inserted in the order of the statements below, and the LinkedHashMap from
      // mutableMapOf keeps that order for anyone iterating the result. Worked case:
      // EditingContext().toMap() has exactly four keys, selected_types, connected_client_ids,
      // selection_by_id and page_doctypes, each holding an empty collection.
      fun toMap(): Map<String, Any> {
          val properties = mutableMapOf<String, Any>()
          designId?.let {
              properties["design_id"] = it
          }
          doctypeId?.let {
              properties["doctype_id"] = it
          }
          categoryId?.let {
              properties["category_id"] = it
          }
          // Doubles are not assigned here but passed to DoubleMapPutter.putDouble along with the
          // map and the key, so what is stored under page_width is decided by that helper; the
          // same holds for page_height and time_since_navigation_start.
          pageWidth?.let {
              DoubleMapPutter.putDouble(it, properties, "page_width")
          }
          pageHeight?.let {
              DoubleMapPutter.putDouble(it, properties, "page_height")
          }
          // Int counts go through IntegerMapPutter.putInt with the arguments in the order value,
          // map, key. Every Int field below follows this pattern, while String and Boolean fields
          // are assigned directly.
          numPagesInDesign?.let {
              IntegerMapPutter.putInt(it, properties, "num_pages_in_design")
          }
          brandKitId?.let {
              properties["brand_kit_id"] = it
          }
          designSessionId?.let {
              properties["design_session_id"] = it
          }
          // Booleans are stored as they are, so false is written as a real value and only null
          // leaves the key out.
          isDesignOwner?.let {
              properties["is_design_owner"] = it
          }
          designOwnerUserId?.let {
              properties["design_owner_user_id"] = it
          }
          viewMode?.let {
              properties["view_mode"] = it
          }
          positioning?.let {
              properties["positioning"] = it
          }
          isProportionalScenes?.let {
              properties["is_proportional_scenes"] = it
          }
          selectionType?.let {
              properties["selection_type"] = it
          }
          selectionCount?.let {
              IntegerMapPutter.putInt(it, properties, "selection_count")
          }
          selectionCounter?.let {
              IntegerMapPutter.putInt(it, properties, "selection_counter")
          }
          accessRole?.let {
              properties["access_role"] = it
          }
          numElementsInPage?.let {
              IntegerMapPutter.putInt(it, properties, "num_elements_in_page")
          }
          navigationCorrelationId?.let {
              properties["navigation_correlation_id"] = it
          }
          // Written without a null check because the field cannot be null. The map is placed in
          // the result as it is, not converted, so an empty one still produces the key.
          properties["selected_types"] = selectedTypes
          designVersion?.let {
              IntegerMapPutter.putInt(it, properties, "design_version")
          }
          // The client id list is likewise always present: an empty list gives
          // connected_client_ids = [] rather than a missing key.
          properties["connected_client_ids"] = connectedClientIds
          timeSinceNavigationStart?.let {
              DoubleMapPutter.putDouble(it, properties, "time_since_navigation_start")
          }
          numElementsOrItemsInDesign?.let {
              IntegerMapPutter.putInt(it, properties, "num_elements_or_items_in_design")
          }
          editMode?.let {
              properties["edit_mode"] = it
          }
          numCharactersInDesign?.let {
              IntegerMapPutter.putInt(it, properties, "num_characters_in_design")
          }
          embeddedPageSource?.let {
              properties["embedded_page_source"] = it
          }
          pageDoctypeId?.let {
              properties["page_doctype_id"] = it
          }
          pageType?.let {
              properties["page_type"] = it
          }
          pageId?.let {
              properties["page_id"] = it
          }
          pageCategoryId?.let {
              properties["page_category_id"] = it
          }
          // Each value is converted with its own toMap, so a nested summary with no type or sub_type
          // becomes an empty map rather than being dropped. This produces a map keyed by id, so each
          // selected id appears as a key in the output.
          properties["selection_by_id"] = selectionById.mapValues { (_, v) -> v.toMap() }
          // Unlike selection_by_id, this key is optional. A null RippleMetrics omits it entirely,
          // and a present one is flattened through RippleMetrics.toMap, whose result is empty when
          // all three counts are null.
          rippleMetrics?.let {
              properties["ripple_metrics"] = it.toMap()
          }
          selectionContainerType?.let {
              properties["selection_container_type"] = it
          }
          // The last key written; like selected_types, it is always present and is placed without
          // conversion.
          properties["page_doctypes"] = pageDoctypes
          return properties
      }

      // Uses the short message name rather than the JVM class name
      override fun toString(): String =
          "EditingContext(designId=$designId, doctypeId=$doctypeId, categoryId=$categoryId" +
              ", pageWidth=$pageWidth, pageHeight=$pageHeight, numPagesInDesign=$numPagesInDesign" +
              ", brandKitId=$brandKitId, designSessionId=$designSessionId, isDesignOwner=$isDesignOwner" +
              ", designOwnerUserId=$designOwnerUserId, viewMode=$viewMode, positioning=$positioning" +
              ", isProportionalScenes=$isProportionalScenes, selectionType=$selectionType" +
              ", selectionCount=$selectionCount, selectionCounter=$selectionCounter, accessRole=$accessRole" +
              ", numElementsInPage=$numElementsInPage, navigationCorrelationId=$navigationCorrelationId" +
              ", selectedTypes=$selectedTypes, designVersion=$designVersion" +
              ", connectedClientIds=$connectedClientIds, timeSinceNavigationStart=$timeSinceNavigationStart" +
              ", numElementsOrItemsInDesign=$numElementsOrItemsInDesign, editMode=$editMode" +
              ", numCharactersInDesign=$numCharactersInDesign, embeddedPageSource=$embeddedPageSource" +
              ", pageDoctypeId=$pageDoctypeId, pageType=$pageType, pageId=$pageId" +
              ", pageCategoryId=$pageCategoryId, selectionById=$selectionById, rippleMetrics=$rippleMetrics" +
              ", selectionContainerType=$selectionContainerType, pageDoctypes=$pageDoctypes)"
  }

  /**
   * Three optional connection counts that EditingContext nests under ripple_metrics.
   */
  data class RippleMetrics(
      @JsonProperty("num_eager_connections")
      @field:JsonProperty("num_eager_connections")
      val numEagerConnections: Int? = null, 
      @JsonProperty("num_lazy_connections")
      @field:JsonProperty("num_lazy_connections")
      val numLazyConnections: Int? = null, 
      @JsonProperty("num_lazy_hydrated_connections")
      @field:JsonProperty("num_lazy_hydrated_connections")
      val numLazyHydratedConnections: Int? = null
  ) {

      /**
       * Each non-null count is passed to IntegerMapPutter.putInt. With all three null the result
       * is an empty map, and EditingContext still stores it under ripple_metrics, because only a
       * null RippleMetrics is skipped there.
       */
      fun toMap(): Map<String, Any> {
          val properties = mutableMapOf<String, Any>()
          numEagerConnections?.let {
              IntegerMapPutter.putInt(it, properties, "num_eager_connections")
          }
          numLazyConnections?.let {
              IntegerMapPutter.putInt(it, properties, "num_lazy_connections")
          }
          numLazyHydratedConnections?.let {
              IntegerMapPutter.putInt(it, properties, "num_lazy_hydrated_connections")
          }
          return properties
      }

      // Uses the short message name rather than the JVM class name
      override fun toString(): String =
          "RippleMetrics(numEagerConnections=$numEagerConnections, numLazyConnections=$numLazyConnections" +
              ", numLazyHydratedConnections=$numLazyHydratedConnections)"
  }
}
