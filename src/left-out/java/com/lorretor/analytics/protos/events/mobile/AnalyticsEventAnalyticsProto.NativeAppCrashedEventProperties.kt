package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

data class NativeAppCrashedEventProperties(
    /**
     * Whether the app was in the foreground when the crash occurred
     */
    @param:JsonProperty(value = "in_foreground")
    @field:JsonProperty(value = "in_foreground")
    val inForeground: Boolean? = null,

    /**
     * Additional crash details
     */
    @param:JsonProperty(value = "crash_details")
    @field:JsonProperty(value = "crash_details")
    val crashDetails: String? = null,

    /**
     * The timestamp when the crash occurred
     */
    @param:JsonProperty(value = "timestamp")
    @field:JsonProperty(value = "timestamp")
    val timestamp: Double? = null,

    /**
     * Cross platform user operations history before crashing
     */
    @param:JsonProperty(value = "user_operations")
    @field:JsonProperty(value = "user_operations")
    val userOperations: List<CrossplatformEventAnalyticsProto.UserOperation> = emptyList(),

    /**
     * Last screen that the user was before crashing
     */
    @param:JsonProperty(value = "location")
    @field:JsonProperty(value = "location")
    val location: String? = null,

    /**
     * The id of the latest navigation.
     */
    @param:JsonProperty(value = "navigation_correlation_id")
    @field:JsonProperty(value = "navigation_correlation_id")
    val navigationCorrelationId: String? = null,

    /**
     * The id of the latest design session.
     */
    @param:JsonProperty(value = "design_session_id")
    @field:JsonProperty(value = "design_session_id")
    val designSessionId: String? = null,

    /**
     * The app launch ID which was generated when launching the app.
     */
    @param:JsonProperty(value = "app_launch_id")
    @field:JsonProperty(value = "app_launch_id")
    val appLaunchId: String? = null,
) : EventProperties {
    /**
     * The event name sent with these properties; changing it reports the event under a different
     * name.
     */
    override val eventType: String
        get() = "native_app_crashed"

    /**
     * Scalar fields appear only when non-null, but user_operations is always present and is an
     * empty list when no history was recorded.
     */
    override fun toMap(): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>()
        inForeground?.let { properties["in_foreground"] = it }
        crashDetails?.let { properties["crash_details"] = it }
        timestamp?.let { properties["timestamp"] = it }
        // Each UserOperation is turned into a map with its own toMap, so the entry is a list of
        // maps in the same order as the recorded history.
        properties["user_operations"] = userOperations.map { it.toMap() }
        location?.let { properties["location"] = it }
        navigationCorrelationId?.let { properties["navigation_correlation_id"] = it }
        designSessionId?.let { properties["design_session_id"] = it }
        appLaunchId?.let { properties["app_launch_id"] = it }
        return properties
    }

}
