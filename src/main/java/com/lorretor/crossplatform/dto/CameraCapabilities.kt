/*
 * Holds camera service capabilities as an immutable value that Jackson reads and writes under the
 * single-letter JSON keys A, B, C and E. The private constructor means instances are built only
 * through invoke, fromJson or copySafe. Kotlin callers must supply takePicture and captureMedia,
 * but JSON input may leave them null.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CameraHostServiceProto {

    data class CameraCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val takePicture: String?,
        @get:JsonProperty("C")
        val getCapabilities: String?,
        @get:JsonProperty("E")
        val captureMedia: String?,
    ) {
        /**
         * Only serviceName and getCapabilities can be replaced here, so takePicture and
         * captureMedia always carry over unchanged from this instance.
         */
        fun copySafe(
            serviceName: String = this.serviceName,
            getCapabilities: String? = this.getCapabilities,
        ): CameraCapabilities {
            return copy(
                serviceName = serviceName,
                getCapabilities = getCapabilities,
            )
        }

        companion object {
            /**
             * Allows constructor-style calls such as CameraCapabilities(...) while requiring
             * non-null takePicture and captureMedia, with getCapabilities defaulting to null.
             */
            operator fun invoke(
                serviceName: String,
                takePicture: String,
                getCapabilities: String? = null,
                captureMedia: String,
            ): CameraCapabilities {
                return CameraCapabilities(
                    serviceName = serviceName,
                    takePicture = takePicture,
                    getCapabilities = getCapabilities,
                    captureMedia = captureMedia,
                )
            }

            /**
             * Jackson builds instances through this creator by matching keys to parameters. Unlike
             * invoke, it accepts null B and E. A null A is rejected by Kotlin's non-null check on
             * serviceName.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") takePicture: String?,
                @JsonProperty("C") getCapabilities: String?,
                @JsonProperty("E") captureMedia: String?,
            ): CameraCapabilities {
                return CameraCapabilities(
                    serviceName = serviceName,
                    takePicture = takePicture,
                    getCapabilities = getCapabilities,
                    captureMedia = captureMedia,
                )
            }
        }
    }
}
