/*
 * Holds the description of one remote media file: its size, quality, watermark flag, spritesheet
 * details, media type, page, URI and whether that URI was denied. Jackson builds it through the
 * annotated constructor, reading each value from a one-letter JSON key from "a" to "i".
 */
package com.lorretor.media2.dto

import com.lorretor.media.dto.MediaProto.MediaType
import com.lorretor.media.dto.MediaProto.SpritesheetMetadata
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.lorretor.media.dto.MediaProto.MediaQuality

/**
 * spritesheetMetadata is the only nullable parameter, so it alone may be null in the input.
 */
data class RemoteMediaFileInfoDto @JsonCreator constructor(
    @param:JsonProperty("a")
    val width: Int,
    @param:JsonProperty("b")
    val height: Int,
    @param:JsonProperty("c")
    val quality: MediaQuality,
    @param:JsonProperty("d")
    val watermarked: Boolean,
    @param:JsonProperty("e")
    val spritesheetMetadata: SpritesheetMetadata?,
    @param:JsonProperty("f")
    val mediaType: MediaType,
    @param:JsonProperty("g")
    val uri: String,
    @param:JsonProperty("h")
    val uriDenied: Boolean,
    @param:JsonProperty("i")
    val page: Int
) {

    // The uri is left out of the string form.
    override fun toString(): String {
        // The fields are appended in declaration order, and uriDenied is kept even though uri is
        // skipped.
        return StringBuilder("RemoteMediaFileInfoDto{")
            .append("width=$width")
            .append("height=$height")
            .append("quality=$quality")
            .append("watermarked=$watermarked")
            .append("spritesheetMetadata=$spritesheetMetadata")
            .append("mediaType=$mediaType")
            .append("uriDenied=$uriDenied")
            .append("page=$page")
            .append("}")
            .toString()
    }
}
