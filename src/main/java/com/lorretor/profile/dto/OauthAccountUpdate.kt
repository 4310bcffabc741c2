/*
 * Carries the values used to create or change an OAuth account on one platform: external user id,
 * username, tokens, secret, login flag, last refresh value, avatar URL and domain. Jackson maps it
 * under the full property names, through the annotated getters for output and fromJson for input.
 * The constructor and the generated copy are private. Instances therefore come from invoke, which
 * requires a non-null externalUserId, or from fromJson, which lets it be null, and copySafe
 * derives changed copies.
 */
package com.lorretor.profile.dto

import com.lorretor.oauth.dto.OauthProto.Platform
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * With the private constructor, this annotation makes the data-class copy private too, so copySafe
 * is the only public way to copy an instance.
 */
@ConsistentCopyVisibility
public data class OauthAccountUpdate
private constructor(
    @get:JsonProperty("platform") public val platform: Platform,
    @get:JsonProperty("externalUserId") public val externalUserId: String?,
    @get:JsonProperty("username") public val username: String?,
    @get:JsonProperty("accessToken") public val accessToken: String?,
    @get:JsonProperty("refreshToken") public val refreshToken: String?,
    @get:JsonProperty("secret") public val secret: String?,
    @get:JsonProperty("loginEnabled") public val loginEnabled: Boolean,
    @get:JsonProperty("lastRefreshed") public val lastRefreshed: Long?,
    @get:JsonProperty("avatarUrl") public val avatarUrl: String?,
    @get:JsonProperty("domain") public val domain: String?,
) {
    // Shows only platform, loginEnabled and lastRefreshed, so the ids, username, tokens, secret,
    // avatar URL and domain are never part of the printed text when an instance is logged.
    override fun toString(): String =
        StringBuilder(OauthAccountUpdate::class.java.simpleName)
            .append("{")
            .append("platform=$platform")
            .append(", ")
            .append("loginEnabled=$loginEnabled")
            .append(", ")
            .append("lastRefreshed=$lastRefreshed")
            .append("}")
            .toString()

    // The external user id is kept as is.
    public fun copySafe(
        platform: Platform = this.platform,
        username: String? = this.username,
        accessToken: String? = this.accessToken,
        refreshToken: String? = this.refreshToken,
        secret: String? = this.secret,
        loginEnabled: Boolean = this.loginEnabled,
        lastRefreshed: Long? = this.lastRefreshed,
        avatarUrl: String? = this.avatarUrl,
        domain: String? = this.domain,
    ): OauthAccountUpdate =
        copy(
            platform = platform,
            username = username,
            accessToken = accessToken,
            refreshToken = refreshToken,
            secret = secret,
            loginEnabled = loginEnabled,
            lastRefreshed = lastRefreshed,
            avatarUrl = avatarUrl,
            domain = domain,
        )

    public companion object {
        // Jackson creator whose keys match the getter names. Unlike invoke, it takes a nullable
        // externalUserId, so an update read from JSON may have none.
        @JvmStatic
        @JsonCreator
        public fun fromJson(
            @JsonProperty("platform") platform: Platform,
            @JsonProperty("externalUserId") externalUserId: String?,
            @JsonProperty("username") username: String?,
            @JsonProperty("accessToken") accessToken: String?,
            @JsonProperty("refreshToken") refreshToken: String?,
            @JsonProperty("secret") secret: String?,
            @JsonProperty("loginEnabled") loginEnabled: Boolean,
            @JsonProperty("lastRefreshed") lastRefreshed: Long?,
            @JsonProperty("avatarUrl") avatarUrl: String?,
            @JsonProperty("domain") domain: String?,
        ): OauthAccountUpdate =
            OauthAccountUpdate(
                platform = platform,
                externalUserId = externalUserId,
                username = username,
                accessToken = accessToken,
                refreshToken = refreshToken,
                secret = secret,
                loginEnabled = loginEnabled,
                lastRefreshed = lastRefreshed,
                avatarUrl = avatarUrl,
                domain = domain,
            )

        // Only platform, externalUserId and loginEnabled have to be given, and every other field
        // defaults to null. For example, OauthAccountUpdate(p, "id", loginEnabled = true) leaves
        // the username, tokens, secret, lastRefreshed, avatar URL and domain null.
        public operator fun invoke(
            platform: Platform,
            externalUserId: String,
            username: String? = null,
            accessToken: String? = null,
            refreshToken: String? = null,
            secret: String? = null,
            loginEnabled: Boolean,
            lastRefreshed: Long? = null,
            avatarUrl: String? = null,
            domain: String? = null,
        ): OauthAccountUpdate =
            OauthAccountUpdate(
                platform = platform,
                externalUserId = externalUserId,
                username = username,
                accessToken = accessToken,
                refreshToken = refreshToken,
                secret = secret,
                loginEnabled = loginEnabled,
                lastRefreshed = lastRefreshed,
                avatarUrl = avatarUrl,
                domain = domain,
            )
    }
}
