package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys run "A" to "F" in declaration order. Only authorizeUrl, authMethod and
 * continueWhenPopupClosed are required on parse. The other three may be null.
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class `ExternalAppConfigProto$RequestAuthorizationRequest` private constructor(
    @get:JsonProperty("A") val authorizeUrl: String,
    @get:JsonProperty("B") val extensionId: String?,
    @get:JsonProperty("C") val appId: String?,
    @get:JsonProperty("D") val authMethod: `ExternalAppConfigProto$AuthMethod`,
    @get:JsonProperty("E") val continueWhenPopupClosed: Boolean,
    @get:JsonProperty("F") val openAsNewTab: Boolean?
) {
    // extensionId is always carried over unchanged
    fun copySafe(
        authorizeUrl: String = this.authorizeUrl,
        appId: String? = this.appId,
        authMethod: `ExternalAppConfigProto$AuthMethod` = this.authMethod,
        continueWhenPopupClosed: Boolean = this.continueWhenPopupClosed,
        openAsNewTab: Boolean? = this.openAsNewTab
    ): `ExternalAppConfigProto$RequestAuthorizationRequest` = copy(
        authorizeUrl = authorizeUrl,
        appId = appId,
        authMethod = authMethod,
        continueWhenPopupClosed = continueWhenPopupClosed,
        openAsNewTab = openAsNewTab
    )

    /**
     * The JSON creator accepts a null extensionId, although invoke requires one. Parsed instances
     * may therefore lack it, while ones built in code always have it.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") authorizeUrl: String,
            @JsonProperty("B") extensionId: String?,
            @JsonProperty("C") appId: String?,
            @JsonProperty("D") authMethod: `ExternalAppConfigProto$AuthMethod`,
            @JsonProperty("E") continueWhenPopupClosed: Boolean,
            @JsonProperty("F") openAsNewTab: Boolean?
        ): `ExternalAppConfigProto$RequestAuthorizationRequest` = `ExternalAppConfigProto$RequestAuthorizationRequest`(
            authorizeUrl = authorizeUrl,
            extensionId = extensionId,
            appId = appId,
            authMethod = authMethod,
            continueWhenPopupClosed = continueWhenPopupClosed,
            openAsNewTab = openAsNewTab
        )

        // Defaults: no appId, continueWhenPopupClosed false, and openAsNewTab null, meaning unset
        // rather than false. authMethod has no default even though later parameters do, so callers
        // must name it.
        operator fun invoke(
            authorizeUrl: String,
            extensionId: String,
            appId: String? = null,
            authMethod: `ExternalAppConfigProto$AuthMethod`,
            continueWhenPopupClosed: Boolean = false,
            openAsNewTab: Boolean? = null
        ): `ExternalAppConfigProto$RequestAuthorizationRequest` = `ExternalAppConfigProto$RequestAuthorizationRequest`(
            authorizeUrl = authorizeUrl,
            extensionId = extensionId,
            appId = appId,
            authMethod = authMethod,
            continueWhenPopupClosed = continueWhenPopupClosed,
            openAsNewTab = openAsNewTab
        )
    }
}
