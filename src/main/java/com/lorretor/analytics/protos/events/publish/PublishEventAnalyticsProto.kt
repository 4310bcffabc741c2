/*
 * Two nested data classes hold the properties of publish-failed and publish-completed analytics
 * events. Each implements EventProperties with a fixed eventType string and a toMap that flattens
 * its fields into a string-keyed map. The map keys match the JsonProperty names. A nullable field
 * is left out of the map when it is null, while list fields are always written, even when empty.
 * Nested context objects are turned into maps through their own toMap, so the result holds only
 * maps, lists and plain values. No state is shared: callers build an instance and then read
 * eventType and toMap in any order.
 */
package com.lorretor.analytics.protos.events.publish

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties
import ra.IntegerMapPutter
import com.lorretor.analytics.protos.events.context.EditingContextAnalyticsProto
import com.lorretor.analytics.protos.events.context.PerformanceContextAnalyticsProto
import com.lorretor.analytics.protos.events.context.PresentingContextAnalyticsProto
import com.lorretor.analytics.protos.events.context.VideoTimelineContextAnalyticsProto
import com.lorretor.analytics.protos.events.mobile.NetworkConditionMetricsAnalyticsProto
import com.lorretor.analytics.protos.events.uservoice.MagicAssistantContextAnalyticsProto

/**
 * The outer open class declares no fields or methods of its own and serves only to group the two
 * property classes under one name.
 */
open class PublishEventAnalyticsProto {
  /**
   * Only endpoint and source have no default, so they are the values a caller must always supply.
   * Every other field defaults to null, except resourceTypes, which defaults to an empty list.
   */
  data class PublishFailedEventProperties(
    @JsonProperty("endpoint") val endpoint: String,
    @JsonProperty("doctype_id") val doctypeId: String? = null,
    @JsonProperty("document_id") val documentId: String? = null,
    @JsonProperty("local_document_id") val localDocumentId: String?  = null,
    @JsonProperty("error_msg") val errorMsg: String? = null,
    @JsonProperty("source") val source: String,
    @JsonProperty("is_local_export") val isLocalExport: Boolean?  = null,
    @JsonProperty("schedule_endpoint") val scheduleEndpoint: String?  = null,
    @JsonProperty("remote_export_reason") val remoteExportReason: String? = null,
    @JsonProperty("format") val format: String? = null,
    @JsonProperty("pipeline_step") val pipelineStep: String? = null,
    @JsonProperty("scene_video_count") val sceneVideoCount: Int? = null,
    @JsonProperty("device_codec_count") val deviceCodecCount: Int? = null,
    @JsonProperty("resource_types") val resourceTypes: List<String> = listOf(),
    @JsonProperty("is_selection") val isSelection: Boolean? = null,
    @JsonProperty("publish_correlation_id") val publishCorrelationId: String? = null,
    @JsonProperty("skip_remote_export") val skipRemoteExport: Boolean? = null,
    @JsonProperty("error_category") val errorCategory: String? = null,
    @JsonProperty("local_export_kind") val localExportKind: String? = null,
    @JsonProperty("has_export_fallback") val hasExportFallback: Boolean? = null,
    @JsonProperty("failure_outcome") val failureOutcome: String? = null,
    @JsonProperty("is_bulk_download") val isBulkDownload: Boolean? = null,
    @JsonProperty("export_id") val exportId: String? = null,
    @JsonProperty("bulk_export_id") val bulkExportId: String? = null,
    @JsonProperty("num_designs_failed") val numDesignsFailed: Int? = null,
    @JsonProperty("download_context") val downloadContext: DownloadContextAnalyticsProto.DownloadContext?  = null
  ) : EventProperties {

    // The getter returns the same literal on every read, marking these properties as a publish
    // failure no matter which fields are set.
    override val eventType: String get() = "publish_failed"

    // Optional values are only added when present.
    override fun toMap(): Map<String, Any> = LinkedHashMap<String, Any>().apply {
      // A LinkedHashMap keeps insertion order, so the keys come out in the order of the puts
      // below, with endpoint first. Inside apply, put and this refer to the map being built, not
      // to the data class.
      put("endpoint", endpoint)
      doctypeId?.let { put("doctype_id", it) }
      documentId?.let { put("document_id", it) }
      localDocumentId?.let { put("local_document_id", it) }
      errorMsg?.let { put("error_msg", it) }
      // Source is non-nullable, so like endpoint it is put without a null check and is present in
      // every map.
      put("source", source)
      isLocalExport?.let { put("is_local_export", it) }
      scheduleEndpoint?.let { put("schedule_endpoint", it) }
      remoteExportReason?.let { put("remote_export_reason", it) }
      format?.let { put("format", it) }
      pipelineStep?.let { put("pipeline_step", it) }
      // The Int counts go through IntegerMapPutter.putInt instead of a direct put, with the value
      // first, then this map, then the key. A count of 0 is not null, so it still reaches the
      // helper.
      sceneVideoCount?.let { IntegerMapPutter.putInt(it, this, "scene_video_count") }
      deviceCodecCount?.let { IntegerMapPutter.putInt(it, this, "device_codec_count") }
      // The resource_types key is always present. With the default listOf(), the map holds
      // "resource_types" mapped to an empty list rather than omitting the key.
      put("resource_types", resourceTypes)
      isSelection?.let { put("is_selection", it) }
      publishCorrelationId?.let { put("publish_correlation_id", it) }
      skipRemoteExport?.let { put("skip_remote_export", it) }
      errorCategory?.let { put("error_category", it) }
      localExportKind?.let { put("local_export_kind", it) }
      hasExportFallback?.let { put("has_export_fallback", it) }
      failureOutcome?.let { put("failure_outcome", it) }
      isBulkDownload?.let { put("is_bulk_download", it) }
      exportId?.let { put("export_id", it) }
      bulkExportId?.let { put("bulk_export_id", it) }
      // The num_designs_failed count follows the same helper path as the other two Int fields
      // above, while every other non-Int field uses a plain put.
      numDesignsFailed?.let { IntegerMapPutter.putInt(it, this, "num_designs_failed") }
      // The download context is stored as the map returned by its own toMap, not as the object
      // itself. This keeps the event map made of nested maps and lists only.
      downloadContext?.let { put("download_context", it.toMap()) }
    }
  }

  /**
   * Every constructor parameter has a default, so an instance can be built with no arguments. For
   * such an instance, toMap returns exactly four keys: resource_types, resource_ids,
   * resource_flags and page_doctype_ids, each mapped to an empty list. Unlike the failed-event
   * class, is_local_export is typed as String here, so it is written as a string rather than a
   * Boolean.
   */
  data class PublishCompletedEventProperties(
    @JsonProperty("endpoint")
    val endpoint: String? = null,
    @JsonProperty("doctype_id")
    val doctypeId: String? = null,
    @JsonProperty("document_id")
    val documentId: String? = null,
    @JsonProperty("is_local_export")
    val isLocalExport: String? = null,
    @JsonProperty("local_document_id")
    val localDocumentId: String? = null,
    @JsonProperty("source")
    val source: String? = null,
    @JsonProperty("label")
    val label: String? = null,
    @JsonProperty("artwork_id")
    val artworkId: String? = null,
    @JsonProperty("view_type")
    val viewType: String? = null,
    @JsonProperty("resource_types")
    val resourceTypes: List<String> = emptyList(),
    @JsonProperty("schedule_endpoint")
    val scheduleEndpoint: String? = null,
    @JsonProperty("format")
    val format: String? = null,
    @JsonProperty("order_id")
    val orderId: String? = null,
    @JsonProperty("location")
    val location: String? = null,
    @JsonProperty("is_watermark_on")
    val isWatermarkOn: Boolean? = null,
    @JsonProperty("remote_export_reason")
    val remoteExportReason: String? = null,
    @JsonProperty("design")
    val design: String? = null,
    @JsonProperty("template")
    val template: String? = null,
    @JsonProperty("document_id_local")
    val documentIdLocal: String? = null,
    @JsonProperty("destination")
    val destination: String? = null,
    @JsonProperty("duration")
    val duration: Int? = null,
    @JsonProperty("schema")
    val schema: String? = null,
    @JsonProperty("resource_ids")
    val resourceIds: List<String> = emptyList(),
    @JsonProperty("resource_flags")
    val resourceFlags: List<String> = emptyList(),
    @JsonProperty("export_duration_ms")
    val exportDurationMs: Int? = null,
    @JsonProperty("video_duration_ms")
    val videoDurationMs: Int? = null,
    @JsonProperty("publish_correlation_id")
    val publishCorrelationId: String? = null,
    @JsonProperty("category_id")
    val categoryId: String? = null,
    @JsonProperty("pages_published")
    val pagesPublished: Int? = null,
    @JsonProperty("is_team_endpoint")
    val isTeamEndpoint: Boolean? = null,
    @JsonProperty("experience_brand")
    val experienceBrand: String? = null,
    @JsonProperty("is_selection")
    val isSelection: Boolean? = null,
    @JsonProperty("publisher_owns_endpoint")
    val publisherOwnsEndpoint: Boolean? = null,
    @JsonProperty("endpoint_team_access")
    val endpointTeamAccess: String? = null,
    @JsonProperty("is_responsive")
    val isResponsive: Boolean? = null,
    @JsonProperty("performance_context")
    val performanceContext: PerformanceContextAnalyticsProto.PerformanceContext? = null,
    @JsonProperty("is_pdf_flattened")
    val isPdfFlattened: Boolean? = null,
    @JsonProperty("enable_navbar")
    val enableNavbar: Boolean? = null,
    @JsonProperty("color_profile")
    val colorProfile: String? = null,
    @JsonProperty("export_width_px")
    val exportWidthPx: Int? = null,
    @JsonProperty("export_height_px")
    val exportHeightPx: Int? = null,
    @JsonProperty("file_size")
    val fileSize: String? = null,
    @JsonProperty("include_notes")
    val includeNotes: Boolean? = null,
    @JsonProperty("is_combined_image")
    val isCombinedImage: Boolean? = null,
    @JsonProperty("is_separated_video")
    val isSeparatedVideo: Boolean? = null,
    @JsonProperty("local_export_kind")
    val localExportKind: String? = null,
    @JsonProperty("presenting_context")
    val presentingContext: PresentingContextAnalyticsProto.PresentingContext? = null,
    @JsonProperty("export_file_size_bytes")
    val exportFileSizeBytes: Long? = null,
    @JsonProperty("network_condition_metrics")
    val networkConditionMetrics:
        NetworkConditionMetricsAnalyticsProto.NetworkConditionMetrics? =
        null,
    @JsonProperty("editing_context")
    val editingContext: EditingContextAnalyticsProto.EditingContext? =
        null,
    @JsonProperty("navigation_correlation_id")
    val navigationCorrelationId: String? = null,
    @JsonProperty("page_doctype_ids")
    val pageDoctypeIds: List<String> = emptyList(),
    @JsonProperty("compress_pdf")
    val compressPdf: Boolean? = null,
    @JsonProperty("is_bulk_download")
    val isBulkDownload: Boolean? = null,
    @JsonProperty("export_id")
    val exportId: String? = null,
    @JsonProperty("bulk_export_id")
    val bulkExportId: String? = null,
    @JsonProperty("magic_assistant_context")
    val magicAssistantContext: MagicAssistantContextAnalyticsProto.MagicAssistantContext? =
        null,
    @JsonProperty("is_pdf_password_protected")
    val isPdfPasswordProtected: Boolean? = null,
    @JsonProperty("ad_metadata")
    val adMetadata: AdMetadataAnalyticsProto.AdMetadata? = null,
    @JsonProperty("save_download_settings_enabled")
    val saveDownloadSettingsEnabled: Boolean? = null,
    @JsonProperty("download_settings_changed_kind")
    val downloadSettingsChangedKind: String? = null,
    @JsonProperty("download_context")
    val downloadContext: DownloadContextAnalyticsProto.DownloadContext? = null,
    @JsonProperty("video_timeline_context")
    val videoTimelineContext: VideoTimelineContextAnalyticsProto.VideoTimelineContext? = null
  ) : EventProperties {
    // The getter returns the fixed event name for a finished publish. It is paired with the map
    // built by toMap below.
    override val eventType: String get() = "publish_completed"

    // In Kotlin, mutableMapOf returns a LinkedHashMap, so the keys keep the order of the
    // assignments below. A fresh map is built on every call.
    override fun toMap(): Map<String, Any> {
      val properties = mutableMapOf<String, Any>()
      // The also block runs only when the value is non-null. Its return value is discarded, so a
      // null field simply adds no key.
      this.endpoint?.also { properties["endpoint"] = it }
      this.doctypeId?.also { properties["doctype_id"] = it }
      this.documentId?.also { properties["document_id"] = it }
      // The is_local_export value is stored as the String it was given, for example "true" stays a
      // string and is not turned into a Boolean.
      this.isLocalExport?.also { properties["is_local_export"] = it }
      this.localDocumentId?.also { properties["local_document_id"] = it }
      this.source?.also { properties["source"] = it }
      this.label?.also { properties["label"] = it }
      this.artworkId?.also { properties["artwork_id"] = it }
      this.viewType?.also { properties["view_type"] = it }
      // Like the other list fields, resource_types is assigned unconditionally, so the key exists
      // even for an empty list.
      properties["resource_types"] = this.resourceTypes
      this.scheduleEndpoint?.also { properties["schedule_endpoint"] = it }
      this.format?.also { properties["format"] = it }
      this.orderId?.also { properties["order_id"] = it }
      this.location?.also { properties["location"] = it }
      this.isWatermarkOn?.also { properties["is_watermark_on"] = it }
      this.remoteExportReason?.also { properties["remote_export_reason"] = it }
      this.design?.also { properties["design"] = it }
      this.template?.also { properties["template"] = it }
      this.documentIdLocal?.also { properties["document_id_local"] = it }
      this.destination?.also { properties["destination"] = it }
      // The Int fields in this class, such as duration and exportDurationMs, are stored directly
      // in the map. They do not go through IntegerMapPutter as the failed-event counts do.
      this.duration?.also { properties["duration"] = it }
      this.schema?.also { properties["schema"] = it }
      properties["resource_ids"] = this.resourceIds
      properties["resource_flags"] = this.resourceFlags
      this.exportDurationMs?.also { properties["export_duration_ms"] = it }
      this.videoDurationMs?.also { properties["video_duration_ms"] = it }
      this.publishCorrelationId?.also { properties["publish_correlation_id"] =
          it }
      this.categoryId?.also { properties["category_id"] = it }
      this.pagesPublished?.also { properties["pages_published"] = it }
      this.isTeamEndpoint?.also { properties["is_team_endpoint"] = it }
      this.experienceBrand?.also { properties["experience_brand"] = it }
      this.isSelection?.also { properties["is_selection"] = it }
      this.publisherOwnsEndpoint?.also { properties["publisher_owns_endpoint"] =
          it }
      this.endpointTeamAccess?.also { properties["endpoint_team_access"] = it
          }
      this.isResponsive?.also { properties["is_responsive"] = it }
      // Context objects are flattened through their own toMap, so performance_context holds a
      // nested map. The same pattern applies to presenting, editing, network, magic assistant, ad
      // metadata, download and video timeline contexts.
      this.performanceContext?.also { properties["performance_context"] =
          it.toMap() }
      this.isPdfFlattened?.also { properties["is_pdf_flattened"] = it }
      this.enableNavbar?.also { properties["enable_navbar"] = it }
      this.colorProfile?.also { properties["color_profile"] = it }
      this.exportWidthPx?.also { properties["export_width_px"] = it }
      this.exportHeightPx?.also { properties["export_height_px"] = it }
      this.fileSize?.also { properties["file_size"] = it }
      this.includeNotes?.also { properties["include_notes"] = it }
      this.isCombinedImage?.also { properties["is_combined_image"] = it }
      this.isSeparatedVideo?.also { properties["is_separated_video"] = it }
      this.localExportKind?.also { properties["local_export_kind"] = it }
      this.presentingContext?.also { properties["presenting_context"] =
          it.toMap() }
      // exportFileSizeBytes is the only Long field and is stored as a Long. Sizes above the Int
      // range therefore keep their full value.
      this.exportFileSizeBytes?.also { properties["export_file_size_bytes"] =
          it }
      this.networkConditionMetrics?.also { properties["network_condition_metrics"] =
          it.toMap() }
      this.editingContext?.also { properties["editing_context"] = it.toMap()
          }
      this.navigationCorrelationId?.also { properties["navigation_correlation_id"] =
          it }
      // The page_doctype_ids list is written unconditionally, so an empty list still produces the
      // key.
      properties["page_doctype_ids"] = this.pageDoctypeIds
      this.compressPdf?.also { properties["compress_pdf"] = it }
      this.isBulkDownload?.also { properties["is_bulk_download"] = it }
      this.exportId?.also { properties["export_id"] = it }
      this.bulkExportId?.also { properties["bulk_export_id"] = it }
      this.magicAssistantContext?.also { properties["magic_assistant_context"] =
          it.toMap() }
      this.isPdfPasswordProtected?.also { properties["is_pdf_password_protected"] =
          it }
      // The ad_metadata entry appears only when adMetadata is set, and then as the map from its
      // own toMap.
      this.adMetadata?.also { properties["ad_metadata"] = it.toMap() }
      this.saveDownloadSettingsEnabled?.also { properties["save_download_settings_enabled"] =
          it }
      this.downloadSettingsChangedKind?.also { properties["download_settings_changed_kind"] =
          it }
      this.downloadContext?.also { properties["download_context"] = it.toMap()
          }
      this.videoTimelineContext?.also { properties["video_timeline_context"] =
          it.toMap() }
      // The mutable map is returned as the read-only Map type that EventProperties declares.
      return properties
    }
  }
}
