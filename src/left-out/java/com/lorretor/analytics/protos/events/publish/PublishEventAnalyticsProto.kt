package com.lorretor.analytics.protos.events.publish

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties
import util.IntegerMapPutter

open class PublishEventAnalyticsProto {
  /**
   * Every field besides endpoint and source is optional and defaults to null or empty, so callers
   * set only what they know.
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

    // This string names the event, separate from the keys in toMap.
    override fun getEventType(): String = "publish_failed"

    // Optional values are only added when present.
    override fun toMap(): Map<String, Any> = LinkedHashMap<String, Any>().apply {
      // The endpoint and source values are non-null, so they are always present in the map.
      put("endpoint", endpoint)
      doctypeId?.let { put("doctype_id", it) }
      documentId?.let { put("document_id", it) }
      localDocumentId?.let { put("local_document_id", it) }
      errorMsg?.let { put("error_msg", it) }
      put("source", source)
      isLocalExport?.let { put("is_local_export", it) }
      scheduleEndpoint?.let { put("schedule_endpoint", it) }
      remoteExportReason?.let { put("remote_export_reason", it) }
      format?.let { put("format", it) }
      pipelineStep?.let { put("pipeline_step", it) }
      // Integer counts are routed through IntegerMapPutter rather than a plain put, so any change
      // to how integers are stored applies to every count field alike.
      sceneVideoCount?.let { IntegerMapPutter.put(it, this, "scene_video_count") }
      deviceCodecCount?.let { IntegerMapPutter.put(it, this, "device_codec_count") }
      // The resource types list is always written, even when empty, because it defaults to an
      // empty list instead of null.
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
      numDesignsFailed?.let { IntegerMapPutter.put(it, this, "num_designs_failed") }
      // The nested context is flattened through its own toMap, so the value stored here is a map
      // rather than the object itself.
      downloadContext?.let { put("download_context", it.toMap()) }
    }
  }
}
