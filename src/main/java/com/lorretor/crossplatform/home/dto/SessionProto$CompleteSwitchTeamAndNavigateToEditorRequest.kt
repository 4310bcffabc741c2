package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Constructor is private and copy keeps that visibility, so instances come only from fromJson,
 * invoke or copySafe.
 */
@ConsistentCopyVisibility
data class `SessionProto$CompleteSwitchTeamAndNavigateToEditorRequest` private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String,
    @get:JsonProperty("C") val documentId: String?,
    @get:JsonProperty("D") val remixDocumentId: String?,
) {
    companion object {
        /**
         * Jackson builds instances here, reading fields under the single-letter keys "A" to "D"
         * that the getters also write.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") teamId: String,
            @JsonProperty("B") path: String,
            @JsonProperty("C") documentId: String?,
            @JsonProperty("D") remixDocumentId: String?,
        ): `SessionProto$CompleteSwitchTeamAndNavigateToEditorRequest` {
            return `SessionProto$CompleteSwitchTeamAndNavigateToEditorRequest`(teamId, path, documentId, remixDocumentId)
        }

        /**
         * Lets callers write the class name as a constructor; documentId and remixDocumentId
         * default to null, teamId and path are required.
         */
        operator fun invoke(
            teamId: String,
            path: String,
            documentId: String? = null,
            remixDocumentId: String? = null,
        ): `SessionProto$CompleteSwitchTeamAndNavigateToEditorRequest` {
            return `SessionProto$CompleteSwitchTeamAndNavigateToEditorRequest`(teamId, path, documentId, remixDocumentId)
        }
    }

    /**
     * Public route to copy, since the generated copy shares the private constructor's visibility.
     */
    fun copySafe(
        teamId: String = this.teamId,
        path: String = this.path,
        documentId: String? = this.documentId,
        remixDocumentId: String? = this.remixDocumentId,
    ): `SessionProto$CompleteSwitchTeamAndNavigateToEditorRequest` = copy(teamId, path, documentId, remixDocumentId)

    /**
     * Omits the SessionProto$ prefix from the printed name.
     */
    override fun toString(): String =
        "CompleteSwitchTeamAndNavigateToEditorRequest(teamId=$teamId, path=$path, documentId=$documentId, remixDocumentId=$remixDocumentId)"
}
