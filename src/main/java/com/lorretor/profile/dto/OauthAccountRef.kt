/*
 * Identifies an external OAuth account by platform and external user id, which Jackson reads and
 * writes under the short keys "A" and "B". Instances come only from the companion's invoke or
 * fromJson, and copySafe derives changed ones.
 */
package com.lorretor.profile.dto

import com.lorretor.oauth.dto.OauthProto.Platform
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** Reference to an OAuth account. */
@ConsistentCopyVisibility
public data class OauthAccountRef
private constructor(
    @get:JsonProperty("A") public val platform: Platform,
    @get:JsonProperty("B") public val externalUserId: String,
) {
    // Prints only the platform and leaves externalUserId out of the text, although the data-class
    // equals and hashCode still compare both fields.
    override fun toString(): String =
        StringBuilder(OauthAccountRef::class.java.simpleName)
            .append("{")
            .append("platform=$platform")
            .append("}")
            .toString()

    public fun copySafe(
        platform: Platform = this.platform,
        externalUserId: String = this.externalUserId,
    ): OauthAccountRef =
        copy(
            platform = platform,
            externalUserId = externalUserId,
        )

    public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromJson(
            @JsonProperty("A") platform: Platform,
            @JsonProperty("B") externalUserId: String,
        ): OauthAccountRef =
            OauthAccountRef(
                platform = platform,
                externalUserId = externalUserId,
            )

        public operator fun invoke(
            platform: Platform,
            externalUserId: String,
        ): OauthAccountRef =
            OauthAccountRef(
                platform = platform,
                externalUserId = externalUserId,
            )
    }
}
