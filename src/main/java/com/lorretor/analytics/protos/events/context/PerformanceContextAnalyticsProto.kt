/*
 * Models a performance context for analytics events as two Jackson-bound data classes, and
 * flattens them into plain nested maps. PerformanceContext holds page-level counters plus a map of
 * Resource summaries, and its toMap calls each Resource's toMap, so the result contains only
 * strings, numbers, booleans and maps. Both toMap methods write snake_case keys that match their
 * @JsonProperty names, and leave out any nullable field that is null. The classes share no state
 * and need no call order.
 */
package com.lorretor.analytics.protos.events.context

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serves only as a namespace for the two nested data classes and declares nothing of its own.
 */
class PerformanceContextAnalyticsProto {

    /** Contains information about performance. */
    data class PerformanceContext(
        /** Measured metric values. */
        @JsonProperty("metrics") @field:JsonProperty("metrics")
        val metrics: Map<String, Double> = emptyMap(),
        /** Long tasks count. */
        @JsonProperty("long_tasks_count") @field:JsonProperty("long_tasks_count")
        val longTasksCount: Double? = null,
        /** Cumulative duration of the long tasks. */
        @JsonProperty("long_tasks_duration") @field:JsonProperty("long_tasks_duration")
        val longTasksDuration: Double? = null,
        /** Per-resource summaries, keyed by name. */
        @JsonProperty("resources") @field:JsonProperty("resources")
        val resources: Map<String, Resource> = emptyMap(),
        /** True if the component was always visible. */
        @JsonProperty("was_always_visible") @field:JsonProperty("was_always_visible")
        val wasAlwaysVisible: Boolean? = null,
        /** Long frame count. */
        @JsonProperty("long_frames_count") @field:JsonProperty("long_frames_count")
        val longFramesCount: Double? = null,
        /** Cumulative duration of the long frames. */
        @JsonProperty("long_frames_duration") @field:JsonProperty("long_frames_duration")
        val longFramesDuration: Double? = null,
        /** Frame Count. */
        @JsonProperty("frame_count") @field:JsonProperty("frame_count")
        val frameCount: Double? = null,
        /** Mean frame duration. */
        @JsonProperty("frame_duration_mean") @field:JsonProperty("frame_duration_mean")
        val frameDurationMean: Double? = null,
        /** Standard deviation frame duration. */
        @JsonProperty("frame_duration_standard_deviation") @field:JsonProperty("frame_duration_standard_deviation")
        val frameDurationStandardDeviation: Double? = null,
        /** Metrics offset. */
        @JsonProperty("metrics_offset") @field:JsonProperty("metrics_offset")
        val metricsOffset: String? = null,
        /** Failure reason. */
        @JsonProperty("failure_reason") @field:JsonProperty("failure_reason")
        val failureReason: String? = null,
        /** Total transfer size of all the resources. */
        @JsonProperty("total_transfer_size_bytes") @field:JsonProperty("total_transfer_size_bytes")
        val totalTransferSizeBytes: Double? = null,
        /** Total number of requests. */
        @JsonProperty("total_requests") @field:JsonProperty("total_requests")
        val totalRequests: Double? = null,
        /** Total number of cached requests. */
        @JsonProperty("total_cached_requests") @field:JsonProperty("total_cached_requests")
        val totalCachedRequests: Double? = null,
        /** Total number of opaque requests. */
        @JsonProperty("total_opaque_requests") @field:JsonProperty("total_opaque_requests")
        val totalOpaqueRequests: Double? = null,
        /** Metrics offset time. */
        @JsonProperty("metrics_offset_time") @field:JsonProperty("metrics_offset_time")
        val metricsOffsetTime: Double? = null
    ) {
        // Builds a new map on each call, so callers may change the result without affecting this
        // object. Fields that cannot be null are always written, so PerformanceContext() with no
        // arguments yields {"metrics": {}, "resources": {}}.
        fun toMap(): Map<String, Any> {
            // mutableMapOf gives a LinkedHashMap, so keys iterate in the order they are written
            // below.
            val map = mutableMapOf<String, Any>()

            // The metrics map is stored as the same map instance, unlike resources, whose values
            // are converted below.
            map["metrics"] = this.metrics
            // The block under ?.also runs only when the value is non-null, so a missing
            // measurement produces no key rather than a null entry. That keeps every value
            // non-null, as the Map<String, Any> return type requires. The same pattern repeats for
            // each nullable field below.
            longTasksCount?.also {
                map["long_tasks_count"] = it
            }
            longTasksDuration?.also {
                map["long_tasks_duration"] = it
            }
            // Each Resource is turned into its own map, while the outer keys are kept. For
            // example, {"script": Resource("script", count = 3.0)} becomes {"script": {"type":
            // "script", "count": 3.0}}.
            map["resources"] = this.resources.mapValues { entry -> entry.value.toMap() }
            wasAlwaysVisible?.also {
                map["was_always_visible"] = it
            }
            longFramesCount?.also {
                map["long_frames_count"] = it
            }
            longFramesDuration?.also {
                map["long_frames_duration"] = it
            }
            frameCount?.also {
                map["frame_count"] = it
            }
            frameDurationMean?.also {
                map["frame_duration_mean"] = it
            }
            frameDurationStandardDeviation?.also {
                map["frame_duration_standard_deviation"] = it
            }
            // metricsOffset is a String, while metricsOffsetTime further down is a Double, and
            // both are passed through unchanged.
            metricsOffset?.also {
                map["metrics_offset"] = it
            }
            failureReason?.also {
                map["failure_reason"] = it
            }
            totalTransferSizeBytes?.also {
                map["total_transfer_size_bytes"] = it
            }
            totalRequests?.also {
                map["total_requests"] = it
            }
            totalCachedRequests?.also {
                map["total_cached_requests"] = it
            }
            totalOpaqueRequests?.also {
                map["total_opaque_requests"] = it
            }
            metricsOffsetTime?.also {
                map["metrics_offset_time"] = it
            }

            // The declared type is read-only, but the object returned is the mutable map built
            // above.
            return map
        }
    }

    /** Summary of the resources of one type. */
    data class Resource(
        /** Resource type. */
        @JsonProperty("type") @field:JsonProperty("type") val type: String,
        /** Resource count. */
        @JsonProperty("count") @field:JsonProperty("count") val count: Double? = null,
        /** Resources' duration. */
        @JsonProperty("duration") @field:JsonProperty("duration") val duration: Double? = null,
        /** Resources' transfer size. */
        @JsonProperty("transfer_size") @field:JsonProperty("transfer_size") val transferSize: Double? = null,
        /** Resources' decoded body size. */
        @JsonProperty("decoded_body_size") @field:JsonProperty("decoded_body_size") val decodedBodySize: Double? = null,
        /** Resources' encoded body size. */
        @JsonProperty("encoded_body_size") @field:JsonProperty("encoded_body_size") val encodedBodySize: Double? = null
    ) {
        /**
         * Uses the same scheme of leaving out nulls. Because type cannot be null it is always
         * present, so the smallest result is {"type": ...}. For example, Resource("img", count =
         * 2.0, transferSize = 500.0) gives {"type": "img", "count": 2.0, "transfer_size": 500.0}.
         */
        fun toMap(): Map<String, Any> {
            val map = mutableMapOf<String, Any>()

            // map += pair works like put, so it would replace an earlier value under the same key.
            // Each key here is written only once.
            map += "type" to this.type
            this.count?.also {
                map += "count" to it
            }
            this.duration?.also {
                map += "duration" to it
            }
            this.transferSize?.also {
                map += "transfer_size" to it
            }
            this.decodedBodySize?.also {
                map += "decoded_body_size" to it
            }
            this.encodedBodySize?.also {
                map += "encoded_body_size" to it
            }

            // Key order follows the order of the writes above, with type always first.
            return map
        }
    }
}
