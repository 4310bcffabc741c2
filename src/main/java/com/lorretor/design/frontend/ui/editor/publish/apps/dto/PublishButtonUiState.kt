/*
 * Describes the publish-button state nested inside AppsUiState: a required integration id plus
 * optional client state and display flags. Jackson serializes the five properties under keys A to
 * E through their getters and rebuilds them through fromJson, so the two sets of keys must stay
 * aligned. The constructor is private, so new values come from invoke and modified ones from
 * copySafe.
 */
package com.lorretor.design.frontend.ui.editor.publish.apps.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PublishButtonUiStateProto {
  data class PublishButtonUiState private constructor(
    @get:JsonProperty("A")
    val integrationId: String,
    @get:JsonProperty("B")
    val clientState: String?,
    @get:JsonProperty("C")
    val hideShareButton: Boolean?,
    @get:JsonProperty("D")
    val isPrintPartner: Boolean?,
    @get:JsonProperty("E")
    val openPrintPartnerIntegration: Boolean?
  ) {
    /**
     * integrationId keeps its non-null type here, so it can be replaced but never cleared. The
     * four optional fields can each be set back to null.
     */
    fun copySafe(
        integrationId: String = this.integrationId,
        clientState: String? = this.clientState,
        hideShareButton: Boolean? = this.hideShareButton,
        isPrintPartner: Boolean? = this.isPrintPartner,
        openPrintPartnerIntegration: Boolean? = this.openPrintPartnerIntegration
    ): PublishButtonUiState = copy(
        integrationId = integrationId,
        clientState = clientState,
        hideShareButton = hideShareButton,
        isPrintPartner = isPrintPartner,
        openPrintPartnerIntegration = openPrintPartnerIntegration
    )

    companion object {
      // integrationId is declared non-null, so a null passed for it fails Kotlin's parameter check
      // instead of producing a state without an id.
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A")
          integrationId: String,
          @JsonProperty("B")
          clientState: String?,
          @JsonProperty("C")
          hideShareButton: Boolean?,
          @JsonProperty("D")
          isPrintPartner: Boolean?,
          @JsonProperty("E")
          openPrintPartnerIntegration: Boolean?
      ): PublishButtonUiState {
        return PublishButtonUiState(
            integrationId = integrationId,
            clientState = clientState,
            hideShareButton = hideShareButton,
            isPrintPartner = isPrintPartner,
            openPrintPartnerIntegration = openPrintPartnerIntegration
        )
      }

      // Unlike the other fields, integrationId has no default and must always be passed.
      operator fun invoke(
          integrationId: String,
          clientState: String? = null,
          hideShareButton: Boolean? = null,
          isPrintPartner: Boolean? = null,
          openPrintPartnerIntegration: Boolean? = null
      ): PublishButtonUiState {
        return PublishButtonUiState(
            integrationId = integrationId,
            clientState = clientState,
            hideShareButton = hideShareButton,
            isPrintPartner = isPrintPartner,
            openPrintPartnerIntegration = openPrintPartnerIntegration
        )
      }
    }
  }
}
