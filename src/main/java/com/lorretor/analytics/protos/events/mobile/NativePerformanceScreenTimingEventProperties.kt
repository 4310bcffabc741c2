/*
 * Carries one screen-load timing event and flattens it into a map keyed by the same snake_case
 * names Jackson uses. page and requestTime are always written, and the four optional fields appear
 * only when non-null, so a minimal event yields a two-entry map.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty

import events.EventProperties

/**
 * An event dispatched with page timing metrics
 */
data class NativePerformanceScreenTimingEventProperties(
    @JsonProperty("page")
    val page: String,
    /**
     * Time taken to load the screen
     */
    @JsonProperty("request_time")
    val requestTime: Double,
    @JsonProperty("is_first_screen")
    val isFirstScreen: Boolean? = null,
    @JsonProperty("type")
    val type: String? = null,
    @JsonProperty("navigation_correlation_id")
    val navigationCorrelationId: String? = null,
    @JsonProperty("is_online")
    val isOnline: Boolean? = null
) : EventProperties {

    override val eventType: String
        get() = "native_performance_screen_timing"

    override fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()

        map["page"] = page
        map["request_time"] = requestTime
        // Each optional key is left out when its field is null, which keeps every map value
        // non-null.
        isFirstScreen?.also { map["is_first_screen"] = it }
        type?.also { map["type"] = it }
        navigationCorrelationId?.also { map["navigation_correlation_id"] = it }
        isOnline?.also { map["is_online"] = it }

        return map
    }
}
