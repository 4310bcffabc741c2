package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Constructor is private and copy keeps that visibility; teamId and path are both required and
 * non-null.
 */
@ConsistentCopyVisibility
data class `SessionProto$CompleteSwitchTeamAndNavigateToHomeRequest` private constructor(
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
        ): `SessionProto$CompleteSwitchTeamAndNavigateToHomeRequest` {
            return `SessionProto$CompleteSwitchTeamAndNavigateToHomeRequest`(teamId, path)
        }

        operator fun invoke(
            teamId: String,
            path: String,
        ): `SessionProto$CompleteSwitchTeamAndNavigateToHomeRequest` {
            return `SessionProto$CompleteSwitchTeamAndNavigateToHomeRequest`(teamId, path)
        }
    }

    /**
     * Public route to copy, since the generated copy is private.
     */
    fun copySafe(
        teamId: String = this.teamId,
        path: String = this.path,
    ): `SessionProto$CompleteSwitchTeamAndNavigateToHomeRequest` = copy(teamId, path)

    override fun toString(): String = "CompleteSwitchTeamAndNavigateToHomeRequest(teamId=$teamId, path=$path)"
}
