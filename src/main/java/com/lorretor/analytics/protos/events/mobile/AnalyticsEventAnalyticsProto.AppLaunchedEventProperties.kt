package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * Reports when the application is launched
 */
data class AppLaunchedEventProperties(
    /**
     * Referrer properties
     */
    @param:JsonProperty(value = "launch_referrer_properties")
    @field:JsonProperty(value = "launch_referrer_properties")
    val launchReferrerProperties: String? = null,

    /**
     * Server to connect
     */
    @param:JsonProperty(value = "server_determinant")
    @field:JsonProperty(value = "server_determinant")
    val serverDeterminant: String? = null,

    /**
     * Server connected
     */
    @param:JsonProperty(value = "server_connected")
    @field:JsonProperty(value = "server_connected")
    val serverConnected: String? = null,

    /**
     * The referrer from which the app launched
     */
    @param:JsonProperty(value = "launch_referrer")
    @field:JsonProperty(value = "launch_referrer")
    val launchReferrer: String? = null,

    @param:JsonProperty(value = "smart_default_errors")
    @field:JsonProperty(value = "smart_default_errors")
    val smartDefaultErrors: String? = null,

    @param:JsonProperty(value = "launch_duration")
    @field:JsonProperty(value = "launch_duration")
    val launchDuration: Int? = null,

    @param:JsonProperty(value = "is_first_launch")
    @field:JsonProperty(value = "is_first_launch")
    val isFirstLaunch: Boolean? = null,

    @param:JsonProperty(value = "hardware_info")
    @field:JsonProperty(value = "hardware_info")
    val hardwareInfo: HardwareInfo? = null,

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
        get() = "app_launched"

    /**
     * Only non-null fields become entries, so an all-default instance yields an empty map. Keys
     * repeat the JsonProperty names, so a rename must change both places.
     */
    override fun toMap(): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>()
        launchReferrerProperties?.let { properties["launch_referrer_properties"] = it }
        serverDeterminant?.let { properties["server_determinant"] = it }
        serverConnected?.let { properties["server_connected"] = it }
        launchReferrer?.let { properties["launch_referrer"] = it }
        smartDefaultErrors?.let { properties["smart_default_errors"] = it }
        launchDuration?.let { properties["launch_duration"] = it }
        isFirstLaunch?.let { properties["is_first_launch"] = it }
        // Hardware info is flattened with its own toMap, so the value is a nested map rather than
        // the HardwareInfo object.
        hardwareInfo?.let { properties["hardware_info"] = it.toMap() }
        appLaunchId?.let { properties["app_launch_id"] = it }
        return properties
    }

}
