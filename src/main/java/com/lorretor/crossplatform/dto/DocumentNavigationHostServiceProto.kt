/*
 * Describes which capabilities the DocumentNavigation service offers, serialized by Jackson under
 * single-letter JSON keys. Because the constructor is private, there are two ways to create one:
 * fromJson for Jackson deserialization and invoke for code.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object DocumentNavigationHostServiceProto {

    /**
     * Each capability field holds its action name when it is supported and null otherwise. The
     * getters serialize as "A", "L" and "O".
     */
    data class DocumentNavigationCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("L")
        val navigateToMultiRemixDesigns: String?,
        @get:JsonProperty("O")
        val getIsUiStateSupported: String?
    ) {
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("L") navigateToMultiRemixDesigns: String?,
                @JsonProperty("O") getIsUiStateSupported: String?
            ): DocumentNavigationCapabilities =
                DocumentNavigationCapabilities(serviceName, navigateToMultiRemixDesigns, getIsUiStateSupported)

            /**
             * Lets callers write DocumentNavigationCapabilities(serviceName = ...) as if calling
             * the constructor. Any capability that is omitted stays null.
             */
            operator fun invoke(
                serviceName: String,
                navigateToMultiRemixDesigns: String? = null,
                getIsUiStateSupported: String? = null
            ): DocumentNavigationCapabilities =
                DocumentNavigationCapabilities(serviceName, navigateToMultiRemixDesigns, getIsUiStateSupported)
        }
    }
}
