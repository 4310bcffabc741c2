/*
 * Defines the request and response messages for hardware queries: CPU, device model, GPU versions,
 * memory, SoC and storage. Jackson writes them to JSON with short letter keys instead of property
 * names. Each query has a field-free request object and a response data class. Response
 * constructors are private, so values are built through the companion invoke, the Jackson creator
 * fromJson, or copySafe on an existing value. GPU responses nest GpuVersionInformation entries,
 * whose GpuVersionType is also written as a letter code.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serves only as a namespace grouping the message types; it has no state of its own.
 */
class HardwareInformationProto {

    /**
     * Has no fields, so the request type alone says which query is meant.
     */
    object GetCpuInformationRequest

    /**
     * Getter annotations map coreCount to key A and maxFrequencyMhz to key B, so the JSON never
     * contains the Kotlin names. Either value may be null when it is unknown or missing from the
     * input.
     */
    data class GetCpuInformationResponse private constructor(
        @get:JsonProperty("A") val coreCount: Int?,
        @get:JsonProperty("B") val maxFrequencyMhz: Int?,
    ) {
        /**
         * Gives callers a way to derive a changed instance despite the private constructor. Each
         * argument defaults to the current value, so copySafe(coreCount = 8) keeps maxFrequencyMhz
         * unchanged.
         */
        fun copySafe(
            coreCount: Int? = this.coreCount,
            maxFrequencyMhz: Int? = this.maxFrequencyMhz,
        ) = copy(
            coreCount = coreCount,
            maxFrequencyMhz = maxFrequencyMhz,
        )

        companion object {
            // Lets callers write GetCpuInformationResponse(...) as if the constructor were public.
            // Omitted arguments become null.
            operator fun invoke(
                coreCount: Int? = null,
                maxFrequencyMhz: Int? = null,
            ): GetCpuInformationResponse = GetCpuInformationResponse(
                coreCount = coreCount,
                maxFrequencyMhz = maxFrequencyMhz,
            )

            // Jackson calls this to deserialize, using the same A and B keys as the getters. A key
            // missing from the JSON arrives as null.
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A") coreCount: Int?,
                @JsonProperty("B") maxFrequencyMhz: Int?,
            ) = GetCpuInformationResponse(
                coreCount = coreCount,
                maxFrequencyMhz = maxFrequencyMhz,
            )
        }
    }

    object GetDeviceModelRequest

    /**
     * Uses the same A for manufacturer and B for model layout as GetSocInformationResponse. The
     * two types stay distinct only through their Kotlin class.
     */
    data class GetDeviceModelResponse private constructor(
        @get:JsonProperty("A") val manufacturer: String?,
        @get:JsonProperty("B") val model: String?,
    ) {
        fun copySafe(
            manufacturer: String? = this.manufacturer,
            model: String? = this.model,
        ) = copy(
            manufacturer = manufacturer,
            model = model,
        )

        companion object {
            operator fun invoke(
                manufacturer: String? = null,
                model: String? = null,
            ): GetDeviceModelResponse = GetDeviceModelResponse(
                manufacturer = manufacturer,
                model = model,
            )

            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A") manufacturer: String?,
                @JsonProperty("B") model: String?,
            ) = GetDeviceModelResponse(
                manufacturer = manufacturer,
                model = model,
            )
        }
    }

    object GetGpuInformationRequest

    /**
     * Unlike the other responses, versions is non-null. An empty list, not null, means no GPU
     * version data.
     */
    data class GetGpuInformationResponse private constructor(
        @get:JsonProperty("A") val versions: List<GpuVersionInformation>,
    ) {
        fun copySafe(
            versions: List<GpuVersionInformation> = this.versions,
        ) = copy(
            versions = versions,
        )

        companion object {
            operator fun invoke(
                versions: List<GpuVersionInformation> = emptyList(),
            ): GetGpuInformationResponse = GetGpuInformationResponse(
                versions = versions,
            )

            // Turns an absent or null A key into an empty list, which keeps the non-null versions
            // invariant for JSON input too.
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A") versions: List<GpuVersionInformation>?,
            ) = GetGpuInformationResponse(
                versions = versions ?: emptyList(),
            )
        }
    }

    object GetMemoryAvailableRequest

    /**
     * bytes is null when the amount is unknown; there is no separate flag for that case.
     */
    data class GetMemoryAvailableResponse private constructor(
        @get:JsonProperty("A") val bytes: Long?,
    ) {
        fun copySafe(
            bytes: Long? = this.bytes,
        ) = copy(
            bytes = bytes,
        )

        companion object {
            operator fun invoke(
                bytes: Long? = null,
            ): GetMemoryAvailableResponse = GetMemoryAvailableResponse(
                bytes = bytes,
            )

            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A") bytes: Long?,
            ) = GetMemoryAvailableResponse(
                bytes = bytes,
            )
        }
    }

    object GetMemoryTotalRequest

    data class GetMemoryTotalResponse private constructor(
        @get:JsonProperty("A") val bytes: Long?,
    ) {
        fun copySafe(
            bytes: Long? = this.bytes,
        ) = copy(
            bytes = bytes,
        )

        companion object {
            operator fun invoke(
                bytes: Long? = null,
            ): GetMemoryTotalResponse = GetMemoryTotalResponse(
                bytes = bytes,
            )

            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A") bytes: Long?,
            ) = GetMemoryTotalResponse(
                bytes = bytes,
            )
        }
    }

    object GetSocInformationRequest

    data class GetSocInformationResponse private constructor(
        @get:JsonProperty("A") val manufacturer: String?,
        @get:JsonProperty("B") val model: String?,
    ) {
        fun copySafe(
            manufacturer: String? = this.manufacturer,
            model: String? = this.model,
        ) = copy(
            manufacturer = manufacturer,
            model = model,
        )

        companion object {
            operator fun invoke(
                manufacturer: String? = null,
                model: String? = null,
            ): GetSocInformationResponse = GetSocInformationResponse(
                manufacturer = manufacturer,
                model = model,
            )

            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A") manufacturer: String?,
                @JsonProperty("B") model: String?,
            ) = GetSocInformationResponse(
                manufacturer = manufacturer,
                model = model,
            )
        }
    }

    object GetStorageAvailableRequest

    /**
     * Holds a single optional byte count under key A, handled like the memory responses.
     */
    data class GetStorageAvailableResponse private constructor(
        @get:JsonProperty("A") val bytesLocalUseOnly: Long?,
    ) {
        fun copySafe(
            bytesLocalUseOnly: Long? = this.bytesLocalUseOnly,
        ) = copy(
            bytesLocalUseOnly = bytesLocalUseOnly,
        )

        companion object {
            operator fun invoke(
                bytesLocalUseOnly: Long? = null,
            ): GetStorageAvailableResponse = GetStorageAvailableResponse(
                bytesLocalUseOnly = bytesLocalUseOnly,
            )

            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A") bytesLocalUseOnly: Long?,
            ) = GetStorageAvailableResponse(
                bytesLocalUseOnly = bytesLocalUseOnly,
            )
        }
    }

    /**
     * Both fields are non-null, so every entry must carry a type and a version string.
     */
    data class GpuVersionInformation private constructor(
        @get:JsonProperty("A") val type: GpuVersionType,
        @get:JsonProperty("B") val version: String,
    ) {
        fun copySafe(
            type: GpuVersionType = this.type,
            version: String = this.version,
        ) = copy(
            type = type,
            version = version,
        )

        companion object {
            operator fun invoke(
                type: GpuVersionType,
                version: String,
            ): GpuVersionInformation = GpuVersionInformation(
                type = type,
                version = version,
            )

            // Because the parameters are non-null Kotlin types, JSON missing A or B fails the
            // generated null check and deserialization throws. An A value outside the known codes
            // fails in GpuVersionType.fromValue instead.
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A") type: GpuVersionType,
                @JsonProperty("B") version: String,
            ) = GpuVersionInformation(
                type = type,
                version = version,
            )
        }
    }

    enum class GpuVersionType {
        METAL,
        APPLE_METAL,
        OPENGL_ES,
        PERFORMANCE_CLASS;

        /**
         * Jackson writes the enum as this letter rather than its constant name, so OPENGL_ES is
         * written as "C".
         */
        @get:JsonValue
        val value: String
            get() = when (this) {
                METAL -> "A"
                APPLE_METAL -> "B"
                OPENGL_ES -> "C"
                PERFORMANCE_CLASS -> "D"
            }

        /**
         * fromValue must stay the exact inverse of value. The compiler forces value's when to
         * cover every constant, but fromValue's else branch hides a missing case. A new constant
         * therefore needs a matching letter added here by hand, or it will not read back.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): GpuVersionType = when (value) {
                "A" -> METAL
                "B" -> APPLE_METAL
                "C" -> OPENGL_ES
                "D" -> PERFORMANCE_CLASS
                else -> throw IllegalArgumentException("unknown GpuVersionType value: $value")
            }
        }
    }
}
