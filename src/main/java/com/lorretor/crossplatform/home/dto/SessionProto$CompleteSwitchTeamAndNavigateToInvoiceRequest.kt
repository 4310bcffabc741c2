package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Constructor is private and copy keeps that visibility; teamId and path are both required and
 * non-null.
 */
@ConsistentCopyVisibility
data class `SessionProto$CompleteSwitchTeamAndNavigateToInvoiceRequest` private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String,
) {
    companion object {
        /**
         * Jackson maps JSON keys "A" and "B" to teamId and path here, matching the getter keys
         * used when writing.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") teamId: String,
            @JsonProperty("B") path: String,
        ): `SessionProto$CompleteSwitchTeamAndNavigateToInvoiceRequest` {
            return `SessionProto$CompleteSwitchTeamAndNavigateToInvoiceRequest`(teamId, path)
        }

        operator fun invoke(
            teamId: String,
            path: String,
        ): `SessionProto$CompleteSwitchTeamAndNavigateToInvoiceRequest` {
            return `SessionProto$CompleteSwitchTeamAndNavigateToInvoiceRequest`(teamId, path)
        }
    }

    /**
     * Public route to copy, since the generated copy is private.
     */
    fun copySafe(
        teamId: String = this.teamId,
        path: String = this.path,
    ): `SessionProto$CompleteSwitchTeamAndNavigateToInvoiceRequest` = copy(teamId, path)

    override fun toString(): String = "CompleteSwitchTeamAndNavigateToInvoiceRequest(teamId=$teamId, path=$path)"
}
