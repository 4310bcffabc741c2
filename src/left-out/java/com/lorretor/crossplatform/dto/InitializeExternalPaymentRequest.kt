package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request DTO whose JSON keys are single letters ("B", "C", "D"), so renaming a Kotlin property
 * never changes the wire format; changing a key letter does.
 */
data class InitializeExternalPaymentRequest
private constructor(
    @get:JsonProperty("B"
)
    val browserOptions: InitializeExternalPaymentRequestBrowserOptions?,
    @get:JsonProperty("C"
)
    val desktopOptions: InitializeExternalPaymentRequestDesktopOptions?,
    /**
     * Whether to resume the previous payment if the external payment window was closed before it could be resumed.
     *
     * Default: false
     */
    @get:JsonProperty("D"
)
    val continueWhenWindowClosed: Boolean
) {

    companion object {
        /**
         * Jackson's entry point; a missing "D" key is read as false for the primitive Boolean,
         * matching the default in invoke.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") browserOptions: InitializeExternalPaymentRequestBrowserOptions?,
            @JsonProperty("C") desktopOptions: InitializeExternalPaymentRequestDesktopOptions?,
            @JsonProperty("D") continueWhenWindowClosed: Boolean
        ): InitializeExternalPaymentRequest =
            InitializeExternalPaymentRequest(browserOptions, desktopOptions, continueWhenWindowClosed)

        /**
         * Lets callers write InitializeExternalPaymentRequest(...) with every field optional, even
         * though the constructor is private.
         */
        operator fun invoke(
            browserOptions: InitializeExternalPaymentRequestBrowserOptions? = null,
            desktopOptions: InitializeExternalPaymentRequestDesktopOptions? = null,
            continueWhenWindowClosed: Boolean = false
        ): InitializeExternalPaymentRequest =
            InitializeExternalPaymentRequest(browserOptions, desktopOptions, continueWhenWindowClosed)
    }

    // Public copy, since the generated copy is private along with the constructor.
    fun copySafe(
        browserOptions: InitializeExternalPaymentRequestBrowserOptions? = this.browserOptions,
        desktopOptions: InitializeExternalPaymentRequestDesktopOptions? = this.desktopOptions,
        continueWhenWindowClosed: Boolean = this.continueWhenWindowClosed
    ): InitializeExternalPaymentRequest = copy(browserOptions, desktopOptions, continueWhenWindowClosed)
}
