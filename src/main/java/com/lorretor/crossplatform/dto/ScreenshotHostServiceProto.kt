/*
 * Holds three string values for the screenshot service and maps them to and from JSON under the
 * short keys A, B and C. The constructor is private, so Jackson builds instances through fromJson
 * when reading, and Kotlin callers go through invoke.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ScreenshotHostServiceProto {
    data class ScreenshotCapabilities private constructor(
        @get:JsonProperty("A") val serviceName: String,
        @get:JsonProperty("B") val startObservingScreenshots: String,
        @get:JsonProperty("C") val getScreenshotStatus: String
    ) {
        /**
         * Forwards to the generated copy with the same defaults, so any argument left out keeps
         * its current value; for example, copySafe(serviceName = "x") changes only serviceName.
         */
        fun copySafe(
            serviceName: String = this.serviceName,
            startObservingScreenshots: String = this.startObservingScreenshots,
            getScreenshotStatus: String = this.getScreenshotStatus
        ): ScreenshotCapabilities = copy(serviceName, startObservingScreenshots, getScreenshotStatus)

        companion object {
            // @JvmStatic puts fromJson on the class as a static method, where Jackson looks for
            // the @JsonCreator factory; its keys match the getter keys, so JSON written from an
            // instance reads back.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") startObservingScreenshots: String,
                @JsonProperty("C") getScreenshotStatus: String
            ): ScreenshotCapabilities = ScreenshotCapabilities(serviceName, startObservingScreenshots, getScreenshotStatus)

            // Lets callers write ScreenshotCapabilities(a, b, c) as if they were calling the
            // private constructor.
            operator fun invoke(
                serviceName: String,
                startObservingScreenshots: String,
                getScreenshotStatus: String
            ): ScreenshotCapabilities = ScreenshotCapabilities(serviceName, startObservingScreenshots, getScreenshotStatus)
        }
    }
}
