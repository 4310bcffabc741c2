/*
 * Holds a ref string and a Type, read and written by Jackson under the readable keys "ref" and
 * "type".
 */
package com.lorretor.usage.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class Item(
        @get:JsonProperty("ref") val ref: String,
        @get:JsonProperty("type") val type: Type
) {
    companion object {
        /**
         * Jackson builds instances through this private static factory, which passes both values
         * straight to the constructor.
         */
        @JvmStatic
        @JsonCreator
        private fun create(
                @JsonProperty("ref") ref: String,
                @JsonProperty("type") type: Type
        ) = Item(ref, type)
    }

    enum class Type {
        MEDIA,
        SEARCH_QUERY,
        DESIGN_SPEC,
        EMAIL,
        PHONE_NUMBER,
        USER_GROUP,
        COLOR,
        FONT,
        DIMENSIONS,
        MAGIC_RESIZE,
        VIDEO,
        TEMPLATE;
    }
}
