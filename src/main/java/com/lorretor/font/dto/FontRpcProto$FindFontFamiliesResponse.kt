package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @property fontFamilies The set of font families matching the specified search criteria.
 *
 * @property continuation If present the token to use in the subsequent request in order to fetch the next set of
 * results with the same set of specified criteria.
 */
data class `FontRpcProto$FindFontFamiliesResponse`(
    @get:JsonProperty("fontFamilies")
    val fontFamilies: List<FontProto.FontFamily> = emptyList(),
    @get:JsonProperty("continuation")
    val continuation: String? = null
) {
    /**
     * Prints the short type name rather than the full nested class name.
     */
    override fun toString(): String {
        return "FindFontFamiliesResponse(fontFamilies=$fontFamilies, continuation=$continuation)"
    }

    companion object {
        /**
         * Used for deserialization so that a missing or null fontFamilies becomes an empty list,
         * and consumers never see null.
         */
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("fontFamilies")
            fontFamilies: List<FontProto.FontFamily>?,
            @JsonProperty("continuation")
            continuation: String?
        ): `FontRpcProto$FindFontFamiliesResponse` {
            return `FontRpcProto$FindFontFamiliesResponse`(fontFamilies ?: emptyList(), continuation)
        }
    }
}
