/*
 * Describes the locale operations a host service offers, stored by Jackson under keys A, B and C,
 * where only getDeviceLocale may be null. Instances come only from the companion's invoke or
 * fromJson, and copySafe makes changed copies.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object LocaleHostServiceProto {

    @ConsistentCopyVisibility
    data class LocaleCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val setLocale: String,
        @get:JsonProperty("C")
        val getDeviceLocale: String?
    ) {
        fun copySafe(
            serviceName: String = this.serviceName,
            setLocale: String = this.setLocale,
            getDeviceLocale: String? = this.getDeviceLocale
        ) = copy(serviceName, setLocale, getDeviceLocale)

        companion object {
            // Jackson calls this static creator and matches keys A, B and C to the names the
            // getters write, so a record that is written out and read back equals the original.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                serviceName: String,
                @JsonProperty("B")
                setLocale: String,
                @JsonProperty("C")
                getDeviceLocale: String?
            ) = LocaleCapabilities(serviceName, setLocale, getDeviceLocale)

            // Lets callers write LocaleCapabilities(serviceName, setLocale) as if the constructor
            // were public, leaving getDeviceLocale null when it is left out.
            operator fun invoke(
                serviceName: String,
                setLocale: String,
                getDeviceLocale: String? = null
            ) = LocaleCapabilities(serviceName, setLocale, getDeviceLocale)
        }
    }
}
