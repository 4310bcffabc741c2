package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Desktop-side window options with one nullable field under key "A"; null means no dimensions were
 * given.
 */
data class InitializeExternalPaymentRequestDesktopOptions
private constructor(
    @get:JsonProperty("A"
)
    val dimensions: ExternalPaymentRequestDesktopOptionsDimensions?
) {

    companion object {
        /**
         * Jackson's entry point; the "A" key here must match the getter annotation above.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") dimensions: ExternalPaymentRequestDesktopOptionsDimensions?
        ): InitializeExternalPaymentRequestDesktopOptions =
            InitializeExternalPaymentRequestDesktopOptions(dimensions)

        /**
         * Public factory replacing the private constructor; with no argument, dimensions stay
         * null.
         */
        operator fun invoke(
            dimensions: ExternalPaymentRequestDesktopOptionsDimensions? = null
        ): InitializeExternalPaymentRequestDesktopOptions =
            InitializeExternalPaymentRequestDesktopOptions(dimensions)
    }

    // Public copy, since the generated copy is private along with the constructor.
    fun copySafe(
        dimensions: ExternalPaymentRequestDesktopOptionsDimensions? = this.dimensions
    ): InitializeExternalPaymentRequestDesktopOptions = copy(dimensions)
}
