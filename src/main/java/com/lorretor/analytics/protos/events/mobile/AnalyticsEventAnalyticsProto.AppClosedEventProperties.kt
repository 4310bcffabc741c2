package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * Reports when the app is closed
 */
data class AppClosedEventProperties(
    @param:JsonProperty(value = "duration")
    @field:JsonProperty(value = "duration")
    val duration: Long? = null,
) : EventProperties {
    /**
     * The event name sent with these properties; changing it reports the event under a different
     * name.
     */
    override val eventType: String
        get() = "app_closed"

    /**
     * A null duration leaves the key out of the map entirely rather than mapping it to null.
     */
    override fun toMap(): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>()
        duration?.let { properties["duration"] = it }
        return properties
    }

}
