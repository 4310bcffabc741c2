/*
 * Describes which hardware-information calls a service offers, as a JSON-mapped value whose
 * properties are written and read under single-letter keys. Jackson serializes through the
 * annotated getters and deserializes through fromJson, since the constructor is private. Kotlin
 * callers build instances through invoke, where every field but serviceName defaults to null, and
 * derive changed instances through copySafe. The outer class holds no state and only scopes the
 * nested type.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class HardwareInformationHostServiceProto {
    /**
     * The getter keys match fromJson's parameter keys one for one, so an instance that is written
     * out reads back with the same values.
     */
    data class HardwareInformationCapabilities private constructor (
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val getMemoryTotal: String?,
        @get:JsonProperty("C")
        val getMemoryAvailable: String?,
        @get:JsonProperty("D")
        val getCpuInformation: String?,
        @get:JsonProperty("E")
        val getStorageAvailable: String?,
        @get:JsonProperty("G")
        val getGpuInformation: String?,
        @get:JsonProperty("H")
        val getDeviceModel: String?,
        @get:JsonProperty("I")
        val getSocInformation: String?
    ) {
        /**
         * Returns a new instance with all eight fields replaced, passed in constructor order;
         * unlike invoke it has no defaults, so every field must be given even when unchanged.
         */
        fun copySafe(serviceName: String, getMemoryTotal: String?, getMemoryAvailable: String?, getCpuInformation: String?, getStorageAvailable: String?, getGpuInformation: String?, getDeviceModel: String?, getSocInformation: String?): HardwareInformationCapabilities {
            return copy(serviceName, getMemoryTotal, getMemoryAvailable, getCpuInformation, getStorageAvailable, getGpuInformation, getDeviceModel, getSocInformation)
        }
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A")
                serviceName: String,
                @JsonProperty("B")
                getMemoryTotal: String?,
                @JsonProperty("C")
                getMemoryAvailable: String?,
                @JsonProperty("D")
                getCpuInformation: String?,
                @JsonProperty("E")
                getStorageAvailable: String?,
                @JsonProperty("G")
                getGpuInformation: String?,
                @JsonProperty("H")
                getDeviceModel: String?,
                @JsonProperty("I")
                getSocInformation: String?
            ): HardwareInformationCapabilities {
                return HardwareInformationCapabilities(
                    serviceName,
                    getMemoryTotal,
                    getMemoryAvailable,
                    getCpuInformation,
                    getStorageAvailable,
                    getGpuInformation,
                    getDeviceModel,
                    getSocInformation
                )
            }

            /**
             * Lets Kotlin code write HardwareInformationCapabilities("x") like a constructor call;
             * that call yields an instance whose other seven fields are null.
             */
            operator fun invoke(
                serviceName: String,
                getMemoryTotal: String? = null,
                getMemoryAvailable: String? = null,
                getCpuInformation: String? = null,
                getStorageAvailable: String? = null,
                getGpuInformation: String? = null,
                getDeviceModel: String? = null,
                getSocInformation: String? = null
            ): HardwareInformationCapabilities {
                return HardwareInformationCapabilities(
                    serviceName,
                    getMemoryTotal,
                    getMemoryAvailable,
                    getCpuInformation,
                    getStorageAvailable,
                    getGpuInformation,
                    getDeviceModel,
                    getSocInformation
                )
            }
        }
    }
}
