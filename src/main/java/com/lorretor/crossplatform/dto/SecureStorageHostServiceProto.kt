/*
 * Carries five string values for the secure storage service and maps them to and from JSON under
 * the keys A to E, in declaration order. The private constructor is reached through copySafe,
 * through the Jackson factory fromJson, and through the invoke operator that other code calls.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class SecureStorageHostServiceProto {
    data class SecureStorageCapabilities private constructor(
        @get:JsonProperty("A") val serviceName: String,
        @get:JsonProperty("B") val isSecureStorageAvailable: String,
        @get:JsonProperty("C") val getItem: String,
        @get:JsonProperty("D") val setItem: String,
        @get:JsonProperty("E") val removeItem: String
    ) {
        /**
         * Passes its arguments to copy by position, so their order must follow the constructor's;
         * for example, copySafe(getItem = "g") replaces getItem and keeps the other four values.
         */
        fun copySafe(
            serviceName: String = this.serviceName,
            isSecureStorageAvailable: String = this.isSecureStorageAvailable,
            getItem: String = this.getItem,
            setItem: String = this.setItem,
            removeItem: String = this.removeItem
        ): SecureStorageCapabilities = copy(
            serviceName,
            isSecureStorageAvailable,
            getItem,
            setItem,
            removeItem
        )

        companion object {
            // Jackson reads this static method as the creator; a JSON object that lacks one of the
            // five keys would pass null to a non-null String parameter, which Kotlin rejects with
            // an exception.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") isSecureStorageAvailable: String,
                @JsonProperty("C") getItem: String,
                @JsonProperty("D") setItem: String,
                @JsonProperty("E") removeItem: String
            ): SecureStorageCapabilities = SecureStorageCapabilities(
                serviceName,
                isSecureStorageAvailable,
                getItem,
                setItem,
                removeItem
            )

            // Gives code outside the class the constructor-style call
            // SecureStorageCapabilities(...) without opening up the constructor itself.
            operator fun invoke(
                serviceName: String,
                isSecureStorageAvailable: String,
                getItem: String,
                setItem: String,
                removeItem: String
            ): SecureStorageCapabilities = SecureStorageCapabilities(
                serviceName,
                isSecureStorageAvailable,
                getItem,
                setItem,
                removeItem
            )
        }
    }
}
