package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Answer to GetLocalSessionRequest; preselectedOptionType, exportPageLimit and serverTarget may be
 * null, all other fields are required.
 */
data class GetLocalSessionResponse(
    @get:JsonProperty("document") @param:JsonProperty("document") val document: DocumentSummary,
    @get:JsonProperty("userSession") @param:JsonProperty("userSession") val userSession: SessionInfo,
    @get:JsonProperty("currentPage") @param:JsonProperty("currentPage") val currentPage: Int,
    @get:JsonProperty("preselectedOptionType") @param:JsonProperty("preselectedOptionType") val
    preselectedOptionType: PublishOptionsConfigProto.PublishOptionType? = null,
    @get:JsonProperty("exportPageLimit") @param:JsonProperty("exportPageLimit") val exportPageLimit:
            Int? = null,
    @get:JsonProperty("isOffline") @param:JsonProperty("isOffline") val isOffline: Boolean,
    @get:JsonProperty("isOfflineExportable") @param:JsonProperty("isOfflineExportable") val
    isOfflineExportable: Boolean,
    @get:JsonProperty("showUpgradeCtas") @param:JsonProperty("showUpgradeCtas") val showUpgradeCtas:
            Boolean,
    @get:JsonProperty("serverTarget") @param:JsonProperty("serverTarget") val serverTarget:
            ServerTarget? = null,
) {
    companion object {
        /**
         * Jackson uses this factory; a missing exportPageLimit or serverTarget arrives as null
         * rather than a default.
         */
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("document")
            document: DocumentSummary,
            @JsonProperty("userSession")
            userSession: SessionInfo,
            @JsonProperty("currentPage")
            currentPage: Int,
            @JsonProperty("preselectedOptionType")
            preselectedOptionType: PublishOptionsConfigProto.PublishOptionType?,
            @JsonProperty("exportPageLimit")
            exportPageLimit: Int?,
            @JsonProperty("isOffline")
            isOffline: Boolean,
            @JsonProperty("isOfflineExportable")
            isOfflineExportable: Boolean,
            @JsonProperty("showUpgradeCtas")
            showUpgradeCtas: Boolean,
            @JsonProperty("serverTarget")
            serverTarget: ServerTarget?,
        ): GetLocalSessionResponse {
            // All values are passed through unchanged; currentPage is not checked against the
            // number of pages in document.
            return GetLocalSessionResponse(
                document = document,
                userSession = userSession,
                currentPage = currentPage,
                preselectedOptionType = preselectedOptionType,
                exportPageLimit = exportPageLimit,
                isOffline = isOffline,
                isOfflineExportable = isOfflineExportable,
                showUpgradeCtas = showUpgradeCtas,
                serverTarget = serverTarget,
            )
        }
    }
}
