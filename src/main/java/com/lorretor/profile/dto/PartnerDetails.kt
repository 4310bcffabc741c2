package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
public data class PartnerDetails
/**
 * Private constructor with an equally private copy; build through the companion and change through
 * copySafe.
 */
private constructor(
    @get:JsonProperty("partner") public val partner: String,
    @get:JsonProperty("externalUserId") public val externalUserId: String,
    @get:JsonProperty("autoLoginEnabled") public val autoLoginEnabled: Boolean,
) {
    // externalUserId is left out; only partner and the auto-login flag are printed.
    override fun toString(): String =
        StringBuilder(PartnerDetails::class.java.simpleName)
            .append("{")
            .append("partner=$partner")
            .append(", ")
            .append("autoLoginEnabled=$autoLoginEnabled")
            .append("}")
            .toString()

    // Every field, externalUserId included, may be replaced here.
    public fun copySafe(
        partner: String = this.partner,
        externalUserId: String = this.externalUserId,
        autoLoginEnabled: Boolean = this.autoLoginEnabled,
    ): PartnerDetails =
        copy(
            partner = partner,
            externalUserId = externalUserId,
            autoLoginEnabled = autoLoginEnabled,
        )

    public companion object {
        // Jackson entry point, needed because the constructor is private.
        @JvmStatic
        @JsonCreator
        public fun fromJson(
            @JsonProperty("partner") partner: String,
            @JsonProperty("externalUserId") externalUserId: String,
            @JsonProperty("autoLoginEnabled") autoLoginEnabled: Boolean,
        ): PartnerDetails =
            PartnerDetails(
                partner = partner,
                externalUserId = externalUserId,
                autoLoginEnabled = autoLoginEnabled,
            )

        // autoLoginEnabled defaults to false, while fromJson requires the JSON to give it.
        public operator fun invoke(
            partner: String,
            externalUserId: String,
            autoLoginEnabled: Boolean = false,
        ): PartnerDetails =
            PartnerDetails(
                partner = partner,
                externalUserId = externalUserId,
                autoLoginEnabled = autoLoginEnabled,
            )
    }
}
