/*
 * Holds one app-launch timing event, read by Jackson under snake_case keys, and flattens it into a
 * map through EventProperties. page and launchTime are always set, while the four other fields
 * default to null.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty

import events.EventProperties

/**
 * An event dispatched with app launch timing metrics
 */
data class NativePerformanceApplicationTimingEventProperties(
    @JsonProperty("page")
    val page: String,
    /**
     * Duration of the app launch
     */
    @JsonProperty("launch_time")
    val launchTime: Double,
    @JsonProperty("has_deeplink")
    val hasDeeplink: Boolean? = null,
    @JsonProperty("navigation_correlation_id")
    val navigationCorrelationId: String? = null,
    @JsonProperty("is_first_install")
    val isFirstInstall: Boolean? = null,
    @JsonProperty("is_online")
    val isOnline: Boolean? = null
) : EventProperties {

    /**
     * This fixed name is reported for every instance, whatever its field values.
     */
    override val eventType: String
        get() = "native_performance_application_timing"

    override fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()

        map["page"] = page
        map["launch_time"] = launchTime
        // Null optionals are skipped, since the map's values are non-null Any. For example, with
        // only isOnline = true set, the map holds three keys.
        hasDeeplink?.also { map["has_deeplink"] = it }
        navigationCorrelationId?.also { map["navigation_correlation_id"] = it }
        isFirstInstall?.also { map["is_first_install"] = it }
        isOnline?.also { map["is_online"] = it }

        return map
    }
}
