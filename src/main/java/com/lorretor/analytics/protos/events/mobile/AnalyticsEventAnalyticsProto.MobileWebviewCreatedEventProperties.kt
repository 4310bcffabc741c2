package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

data class MobileWebviewCreatedEventProperties(
    /**
     * The location of the webview
     */
    @param:JsonProperty(value = "location")
    @field:JsonProperty(value = "location")
    val location: String? = null,

    @param:JsonProperty(value = "webview_created_at")
    @field:JsonProperty(value = "webview_created_at")
    val webviewCreatedAt: Double? = null,

    /**
     * The app launch ID which was generated when launching the app.
     */
    @param:JsonProperty(value = "app_launch_id")
    @field:JsonProperty(value = "app_launch_id")
    val appLaunchId: String? = null,

    /**
     * The instance ID of the webview
     */
    @param:JsonProperty(value = "instance_id")
    @field:JsonProperty(value = "instance_id")
    val instanceId: String? = null,

    @param:JsonProperty(value = "hardware_info")
    @field:JsonProperty(value = "hardware_info")
    val hardwareInfo: HardwareInfo? = null,

    @param:JsonProperty(value = "is_reload")
    @field:JsonProperty(value = "is_reload")
    val isReload: Boolean? = null,
) : EventProperties {
    /**
     * The event name sent with these properties; changing it reports the event under a different
     * name.
     */
    override val eventType: String
        get() = "mobile_webview_created"

    /**
     * This always returns the same single purpose for every instance; it is not part of the map
     * built by toMap.
     */
    fun getPurposes(): List<String> = listOf("PRODUCT_RELIABILITY")

    /**
     * Null fields are left out, but hardware_info, when present, becomes a nested map built by its
     * own toMap.
     */
    override fun toMap(): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>()
        location?.let { properties["location"] = it }
        webviewCreatedAt?.let { properties["webview_created_at"] = it }
        appLaunchId?.let { properties["app_launch_id"] = it }
        instanceId?.let { properties["instance_id"] = it }
        hardwareInfo?.let { properties["hardware_info"] = it.toMap() }
        isReload?.let { properties["is_reload"] = it }
        return properties
    }

}
