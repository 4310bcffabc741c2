package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Browser-side window options; every field is nullable, so an absent key stays null rather than
 * taking a default.
 */
data class InitializeExternalPaymentRequestBrowserOptions
private constructor(
    /**
     * Attempt to open the external payment window as a popup.
     * If it can't be opened as a popup then it will open in a new tab.
     */
    @get:JsonProperty("A"
)
    val preferPopup: Boolean?,
    @get:JsonProperty("B"
)
    val dimensions: ExternalPaymentRequestBrowserOptionsDimensions?,
    @get:JsonProperty("C"
)
    val position: ExternalPaymentRequestBrowserOptionsPosition?
) {

    companion object {
        /**
         * Jackson's entry point; keys "A", "B" and "C" must match the getter annotations or a
         * round trip loses fields.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") preferPopup: Boolean?,
            @JsonProperty("B") dimensions: ExternalPaymentRequestBrowserOptionsDimensions?,
            @JsonProperty("C") position: ExternalPaymentRequestBrowserOptionsPosition?
        ): InitializeExternalPaymentRequestBrowserOptions =
            InitializeExternalPaymentRequestBrowserOptions(preferPopup, dimensions, position)

        /**
         * Construction path for callers; all arguments default to null, so
         * InitializeExternalPaymentRequestBrowserOptions() sends no browser preferences.
         */
        operator fun invoke(
            preferPopup: Boolean? = null,
            dimensions: ExternalPaymentRequestBrowserOptionsDimensions? = null,
            position: ExternalPaymentRequestBrowserOptionsPosition? = null
        ): InitializeExternalPaymentRequestBrowserOptions =
            InitializeExternalPaymentRequestBrowserOptions(preferPopup, dimensions, position)
    }

    // Public copy, since the generated copy is private along with the constructor.
    fun copySafe(
        preferPopup: Boolean? = this.preferPopup,
        dimensions: ExternalPaymentRequestBrowserOptionsDimensions? = this.dimensions,
        position: ExternalPaymentRequestBrowserOptionsPosition? = this.position
    ): InitializeExternalPaymentRequestBrowserOptions = copy(preferPopup, dimensions, position)
}
