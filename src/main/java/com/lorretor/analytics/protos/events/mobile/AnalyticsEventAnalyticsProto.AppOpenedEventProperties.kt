package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

/**
 * Reports when the app is opened
 */
data class AppOpenedEventProperties(
    /**
     * The webview UserAgent
     */
    @param:JsonProperty(value = "webview_useragent")
    @field:JsonProperty(value = "webview_useragent")
    val webviewUseragent: String? = null,

    /**
     * Universal link if present
     */
    @param:JsonProperty(value = "universal_link")
    @field:JsonProperty(value = "universal_link")
    val universalLink: String? = null,

    /**
     * The webview version
     */
    @param:JsonProperty(value = "webview_version")
    @field:JsonProperty(value = "webview_version")
    val webviewVersion: String? = null,

    /**
     * The webview package name
     */
    @param:JsonProperty(value = "webview_package")
    @field:JsonProperty(value = "webview_package")
    val webviewPackage: String? = null,

    @param:JsonProperty(value = "duration")
    @field:JsonProperty(value = "duration")
    val duration: Int? = null,

    @param:JsonProperty(value = "webview_major_version")
    @field:JsonProperty(value = "webview_major_version")
    val webviewMajorVersion: String? = null,

    /**
     * Whether this launch is from deep-link
     */
    @param:JsonProperty(value = "from_deeplink")
    @field:JsonProperty(value = "from_deeplink")
    val fromDeeplink: Boolean? = null,

    @param:JsonProperty(value = "is_first_launch")
    @field:JsonProperty(value = "is_first_launch")
    val isFirstLaunch: Boolean? = null,

    /**
     * App instance ID
     */
    @param:JsonProperty(value = "app_instance_id")
    @field:JsonProperty(value = "app_instance_id")
    val appInstanceId: String? = null,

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
    // The event name sent with these properties; changing it reports the event under a different
    // name.
    override val eventType: String
        get() = "app_opened"

    // Null fields are skipped, so a consumer cannot tell an unset field from one that was never
    // declared. Keys repeat the JsonProperty names, so a rename must change both places.
    override fun toMap(): Map<String, Any?> {
        val properties = mutableMapOf<String, Any?>()
        webviewUseragent?.let { properties["webview_useragent"] = it }
        universalLink?.let { properties["universal_link"] = it }
        webviewVersion?.let { properties["webview_version"] = it }
        webviewPackage?.let { properties["webview_package"] = it }
        // Here duration is an Int, while the app_closed event carries it as a Long under the same
        // key.
        duration?.let { properties["duration"] = it }
        webviewMajorVersion?.let { properties["webview_major_version"] = it }
        fromDeeplink?.let { properties["from_deeplink"] = it }
        isFirstLaunch?.let { properties["is_first_launch"] = it }
        appInstanceId?.let { properties["app_instance_id"] = it }
        // Hardware info is flattened with its own toMap, so the value is a nested map rather than
        // the HardwareInfo object.
        hardwareInfo?.let { properties["hardware_info"] = it.toMap() }
        appLaunchId?.let { properties["app_launch_id"] = it }
        return properties
    }

}
