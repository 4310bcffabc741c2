/*
 * Holds the echo service's capability record, serialized by Jackson under keys A, B and C. The
 * private constructor forces construction through invoke or fromJson, and copySafe stands in for
 * the private copy. Only C may be null.
 */
package com.lorretor.crossplatform.echo.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class EchoHostServiceProto {
    @ConsistentCopyVisibility
    data class EchoCapabilities private constructor(
        @get:JsonProperty("A") val serviceName: String,
        @get:JsonProperty("B") val echo: String,
        @get:JsonProperty("C") val connectEcho: String?
    ) {
        fun copySafe(
            serviceName: String = this.serviceName,
            echo: String = this.echo,
            connectEcho: String? = this.connectEcho
        ): EchoCapabilities = copy(serviceName, echo, connectEcho)

        companion object {
            operator fun invoke(
                serviceName: String,
                echo: String,
                connectEcho: String? = null
            ): EchoCapabilities = EchoCapabilities(serviceName, echo, connectEcho)

            // B is a non-null parameter, so Kotlin's null check rejects a JSON record whose B is
            // missing or null, and reading it fails.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") echo: String,
                @JsonProperty("C") connectEcho: String?
            ): EchoCapabilities = EchoCapabilities(serviceName, echo, connectEcho)
        }
    }
}
