/*
 * Echo message types that Jackson reads and writes as JSON, and each one that carries data wraps a
 * single string under the JSON key "A". Each data class has a private constructor. Code builds
 * instances through the companion's invoke, and Jackson builds them through fromJson. copySafe
 * makes changed copies.
 */
package com.lorretor.crossplatform.echo.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class EchoProto {
    /**
     * Declared as an object, so this request carries no payload.
     */
    object ConnectEchoRequest

    data class ConnectEchoClientMessage private constructor(
        @get:JsonProperty("A") val data: String
    ) {
        /**
         * Returns a new instance through copy. Leaving out the argument keeps the current data.
         */
        fun copySafe(data: String = this.data) = copy(data = data)

        companion object {
            // @JvmStatic makes this a real static method on the class, which Jackson can then use
            // as the factory for reading JSON.
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("A") data: String): ConnectEchoClientMessage =
                ConnectEchoClientMessage(data)

            // Lets callers write ConnectEchoClientMessage("x") as if calling the private
            // constructor.
            operator fun invoke(data: String): ConnectEchoClientMessage =
                ConnectEchoClientMessage(data)
        }
    }

    /**
     * Same layout as the client message, under the same "A" key.
     */
    data class ConnectEchoServerMessage private constructor(
        @get:JsonProperty("A") val data: String
    ) {
        fun copySafe(data: String = this.data) = copy(data = data)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("A") data: String): ConnectEchoServerMessage =
                ConnectEchoServerMessage(data)

            operator fun invoke(data: String): ConnectEchoServerMessage =
                ConnectEchoServerMessage(data)
        }
    }

    /**
     * Same single-string layout, under the key "A".
     */
    data class EchoRequest private constructor(
        @get:JsonProperty("A") val data: String
    ) {
        fun copySafe(data: String = this.data) = copy(data = data)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("A") data: String): EchoRequest =
                EchoRequest(data)

            operator fun invoke(data: String): EchoRequest =
                EchoRequest(data)
        }
    }

    /**
     * Same single-string layout, under the key "A".
     */
    data class EchoResponse private constructor(
        @get:JsonProperty("A") val data: String
    ) {
        fun copySafe(data: String = this.data) = copy(data = data)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("A") data: String): EchoResponse =
                EchoResponse(data)

            operator fun invoke(data: String): EchoResponse =
                EchoResponse(data)
        }
    }
}
