/*
 * Describes the operations the local video composition host service offers, as a record that
 * Jackson writes and reads under the short keys A and B. Code builds it through the companion's
 * invoke, and Jackson builds it through fromJson.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object LocalVideoCompositionHostServiceProto {

    /**
     * The annotation gives the generated copy the constructor's private visibility, so copySafe is
     * the public way to get a changed instance.
     */
    @ConsistentCopyVisibility
    data class LocalVideoCompositionCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val generateSpritesheet: String?
    ) {
        fun copySafe(
            serviceName: String = this.serviceName,
            generateSpritesheet: String? = this.generateSpritesheet
        ) = copy(serviceName, generateSpritesheet)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                serviceName: String,
                @JsonProperty("B")
                generateSpritesheet: String?
            ) = LocalVideoCompositionCapabilities(serviceName, generateSpritesheet)

            operator fun invoke(
                serviceName: String,
                generateSpritesheet: String? = null
            ) = LocalVideoCompositionCapabilities(serviceName, generateSpritesheet)
        }
    }
}
