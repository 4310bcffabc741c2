package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Constructor is private and copy keeps that visibility; teamId and path are both required and
 * non-null.
 */
@ConsistentCopyVisibility
data class `SessionProto$CompleteSwitchTeamAndNavigateToHelpRequest` private constructor(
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
        ): `SessionProto$CompleteSwitchTeamAndNavigateToHelpRequest` {
            return `SessionProto$CompleteSwitchTeamAndNavigateToHelpRequest`(teamId, path)
        }

        /**
         * Constructor-style call syntax for Kotlin callers.
         */
        operator fun invoke(
            teamId: String,
            path: String,
        ): `SessionProto$CompleteSwitchTeamAndNavigateToHelpRequest` {
            return `SessionProto$CompleteSwitchTeamAndNavigateToHelpRequest`(teamId, path)
        }
    }

    fun copySafe(
        teamId: String = this.teamId,
        path: String = this.path,
    ): `SessionProto$CompleteSwitchTeamAndNavigateToHelpRequest` = copy(teamId, path)

    /**
     * Prints the name without the SessionProto$ prefix.
     */
    override fun toString(): String = "CompleteSwitchTeamAndNavigateToHelpRequest(teamId=$teamId, path=$path)"
}
