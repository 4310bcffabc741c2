package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class ShareMediaToCanvaFeatureEventAnalyticsProto {
  /**
   * A share intent was resolved into it's media attachments (images, videos, etc.)
   */
  data class MobileShareMediaToCanvaResolvedEventProperties(
      /**
       * The total number of image attachments succesfully resolved for this share intent.
       */
      @JsonProperty("image_count")
      val imageCount: Int,
      /**
       * The total number of video attachments succesfully resolved for this share intent.
       */
      @JsonProperty("video_count")
      val videoCount: Int,
      /**
       * The total number of document attachments succesfully resolved for this share intent.
       */
      @JsonProperty("document_count")
      val documentCount: Int,
      /**
       * The MIME types of all the media atachments received for this share intent.
       */
      @JsonProperty("mime_types")
      val mimeTypes: List<String> = emptyList(),
      /**
       * An ID that correlates events for a given share intent.
       */
      @JsonProperty("correlation_id")
      val correlationId: String? = null,
      /**
       * The total time taken for the share intent to be resolved into it's media attachments.
       */
      @JsonProperty("time_to_resolve")
      val timeToResolve: Int,
      /**
       * The destination the user chose to send the 'shared' media to.
       */
      @JsonProperty("destination")
      val destination: String? = null,
  ) : EventProperties {
    /**
     * For an intent with two images, no correlation ID and no destination, the map holds five
     * keys: the three counts, mime_types and time_to_resolve.
     */
    override fun toMap(): Map<String, Any> {
      val propertiesMap = mutableMapOf<String, Any>(
          "image_count" to imageCount,
          "video_count" to videoCount,
          "document_count" to documentCount,
          "mime_types" to mimeTypes
      )
      // Null optional fields are left out of the map rather than stored as null, because its
      // values are non-null Any.
      if (correlationId != null) {
        propertiesMap["correlation_id"] = correlationId
      }
      // Required here but added after correlation_id, so map order follows the constructor order
      // rather than required-first.
      propertiesMap["time_to_resolve"] = timeToResolve
      if (destination != null) {
        propertiesMap["destination"] = destination
      }
      return propertiesMap
    }
    /**
     * This name identifies the event downstream, so changing it splits the event's history.
     */
    override val eventType: String
      get() = "mobile_share_media_to_canva_resolved"
  }

  /**
   * Media (video, images, etc.) was shared with Canva.
   */
  data class MobileShareMediaToCanvaSharedEventProperties(
      /**
       * The shared media contains a video attachment.
       */
      @JsonProperty("contains_video")
      val containsVideo: Boolean,
      /**
       * The shared media contains an image attachment.
       */
      @JsonProperty("contains_image")
      val containsImage: Boolean,
      /**
       * The number of local media attachments shared.
       */
      @JsonProperty("local_media_count")
      val localMediaCount: Int,
      /**
       * The MIME types of all the shared media attachments.
       */
      @JsonProperty("mime_types")
      val mimeTypes: List<String> = emptyList(),
      /**
       * The shared media contains a document attachment.
       */
      @JsonProperty("contains_document")
      val containsDocument: Boolean? = null,
      /**
       * The destination the user chose to send the 'shared' media to.
       */
      @JsonProperty("destination")
      val destination: String? = null,
      /**
       * Where the shared media originated from.
       */
      @JsonProperty("source")
      val source: String? = null,
      /**
       * An ID that correlates events for a given share intent.
       */
      @JsonProperty("correlation_id")
      val correlationId: String? = null,
  ) : EventProperties {
    override fun toMap(): Map<String, Any> {
      // The four non-null fields are always present; the other four appear only when set, so the
      // map has between four and eight keys.
      val propertiesMap = mutableMapOf<String, Any>(
          "contains_video" to containsVideo,
          "contains_image" to containsImage,
          "local_media_count" to localMediaCount,
          "mime_types" to mimeTypes
      )
      // The contains_document flag is nullable, so an unknown value is omitted, while a false
      // value is still recorded.
      if (containsDocument != null) {
        propertiesMap["contains_document"] = containsDocument
      }
      if (destination != null) {
        propertiesMap["destination"] = destination
      }
      if (source != null) {
        propertiesMap["source"] = source
      }
      if (correlationId != null) {
        propertiesMap["correlation_id"] = correlationId
      }
      return propertiesMap
    }
    override val eventType: String
      get() = "mobile_share_media_to_canva_shared"
  }
}
