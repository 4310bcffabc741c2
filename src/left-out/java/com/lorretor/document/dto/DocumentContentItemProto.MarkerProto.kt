/*
 * Holds one optional cover item, which Jackson writes under key "A"; instances come only from the
 * companion factories, because the constructor is private.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class MarkerProto
private constructor(
    @get:JsonProperty("A")
    val cover: DocumentContentItemProto.ItemProto?
) {

    // Omitting the argument keeps the current cover.
    fun copySafe(cover: DocumentContentItemProto.ItemProto? = this.cover): MarkerProto =
        copy(cover = cover)

    companion object {

        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") cover: DocumentContentItemProto.ItemProto?): MarkerProto {
            return MarkerProto(cover)
        }

        // Lets callers write MarkerProto(), which gives a null cover.
        operator fun invoke(cover: DocumentContentItemProto.ItemProto? = null): MarkerProto {
            return MarkerProto(cover)
        }
    }
}
