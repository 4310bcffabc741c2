/*
 * Defines the JSON wire shapes for a network-information service: unary get requests and responses
 * for metrics and network type, plus client and server messages for watch channels on metrics,
 * low-data mode and network type. Requests and client messages without fields are singleton
 * objects. Each message that carries data is a data class with a private constructor, built in
 * code through the companion's invoke or by Jackson through its fromJson creator. Property names
 * and enum values are single-letter codes, so a getter's @JsonProperty letter and the matching
 * creator parameter's letter must agree. Network type is sent either as the flat NetworkType enum
 * or as the polymorphic NetworkTypeDescriptor, whose subclass Jackson picks by a type id.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Namespace only; it holds no state, and every nested type is reached as
 * NetworkInformationProto.X.
 */
object NetworkInformationProto {
    /**
     * Carries no fields, so one shared instance stands for every request that opens the metrics
     * watch.
     */
    object WatchMetricsRequest

    object WatchMetricsClientMessage

    /** Server message of the watchMetrics channel; the same one-field shape as the unary response. */
    data class WatchMetricsServerMessage private constructor(
        @get:JsonProperty("A") val metrics: NetworkMetrics
    ) {
        /**
         * Returns a new message holding the given metrics by delegating to the data class copy,
         * leaving this instance unchanged.
         */
        fun copySafe(metrics: NetworkMetrics) : WatchMetricsServerMessage = copy(metrics = metrics)
        companion object {
            // Jackson builds instances through this static factory, reading key A, the same key
            // the getter writes.
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") metrics: NetworkMetrics) : WatchMetricsServerMessage = WatchMetricsServerMessage(metrics)

            // Lets callers write WatchMetricsServerMessage(metrics) as if calling the private
            // constructor.
            operator fun invoke(metrics: NetworkMetrics) : WatchMetricsServerMessage = WatchMetricsServerMessage(metrics)
        }
    }

    /**
     * Serializes as one object whose key A holds the nested NetworkMetrics object.
     */
    data class GetMetricsResponse private constructor(
        @get:JsonProperty("A") val metrics: NetworkMetrics
    ) {
        fun copySafe(metrics: NetworkMetrics) : GetMetricsResponse =
            copy(
                metrics = metrics
            )
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") metrics: NetworkMetrics
            ) : GetMetricsResponse =
                GetMetricsResponse(
                    metrics = metrics
                )

            operator fun invoke(
                metrics: NetworkMetrics
            ) : GetMetricsResponse =
                GetMetricsResponse(
                    metrics = metrics
                )
        }
    }

    object GetMetricsRequest

    /**
     * @property rtt Round-trip time
     * @property downlink Downlink bandwidth
     */
    data class NetworkMetrics private constructor(
        @get:JsonProperty("A") val rtt: Double?,
        @get:JsonProperty("B") val downlink: Double?
    ) {
        /**
         * Both arguments are required, so passing null clears a value rather than keeping it:
         * copySafe(rtt = 50.0, downlink = null) drops the old downlink.
         */
        fun copySafe(rtt: Double?, downlink: Double?) : NetworkMetrics =
            copy(
                rtt = rtt,
                downlink = downlink
            )
        companion object {
            // Keys A and B are read as nullable doubles, matching the nullable getters, so either
            // metric may arrive as null.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") rtt: Double?,
                @JsonProperty("B") downlink: Double?
            ) : NetworkMetrics =
                NetworkMetrics(
                    rtt = rtt,
                    downlink = downlink
                )

            // Defaults let callers omit either metric, so NetworkMetrics(rtt = 50.0) yields rtt
            // 50.0 and downlink null.
            operator fun invoke(
                rtt: Double? = null,
                downlink: Double? = null
            ) : NetworkMetrics =
                NetworkMetrics(
                    rtt = rtt,
                    downlink = downlink
                )
        }
    }

    /**
     * No fields; one shared instance is the client side of the low-data mode watch.
     */
    object WatchLowDataModeSettingClientMessage

    /**
     * Server push for the low-data mode watch, with a non-null boolean under key A.
     */
    data class WatchLowDataModeSettingServerMessage private constructor(
        @get:JsonProperty("A") val enabled: Boolean
    ) {
        fun copySafe(enabled: Boolean) : WatchLowDataModeSettingServerMessage =
            copy(
                enabled = enabled
            )
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") enabled: Boolean
            ) : WatchLowDataModeSettingServerMessage =
                WatchLowDataModeSettingServerMessage(
                    enabled = enabled
                )

            operator fun invoke(
                enabled: Boolean
            ) : WatchLowDataModeSettingServerMessage =
                WatchLowDataModeSettingServerMessage(
                    enabled = enabled
                )
        }
    }

    object WatchLowDataModeSettingRequest

    object WatchNetworkTypeClientMessage

    /** Server message of the watchNetworkType channel; the same one-field shape as the unary response. */
    data class WatchNetworkTypeServerMessage private constructor(
        @get:JsonProperty("A") val networkType: NetworkType
    ) {
        fun copySafe(networkType: NetworkType) : WatchNetworkTypeServerMessage = copy(networkType = networkType)
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") networkType: NetworkType) : WatchNetworkTypeServerMessage = WatchNetworkTypeServerMessage(networkType)

            operator fun invoke(networkType: NetworkType) : WatchNetworkTypeServerMessage = WatchNetworkTypeServerMessage(networkType)
        }
    }

    object WatchNetworkTypeRequest

    /**
     * Unlike WatchNetworkTypeServerMessage, this carries the polymorphic descriptor, so a cellular
     * result also reports its generation.
     */
    data class GetNetworkTypeResponse private constructor(
        @get:JsonProperty("A") val networkType: NetworkTypeDescriptor
    ) {
        fun copySafe(networkType: NetworkTypeDescriptor) : GetNetworkTypeResponse =
            copy(
                networkType = networkType
            )
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") networkType: NetworkTypeDescriptor
            ) : GetNetworkTypeResponse =
                GetNetworkTypeResponse(
                    networkType = networkType
                )

            operator fun invoke(
                networkType: NetworkTypeDescriptor
            ) : GetNetworkTypeResponse =
                GetNetworkTypeResponse(
                    networkType = networkType
                )
        }
    }

    object GetNetworkTypeRequest

    enum class NetworkType(@get:JsonValue val value: String) {
        UNKNOWN("A"),
        WIFI("B"),
        CELLULAR("C");
        companion object {
            /**
             * Searches the constants in order, so "C" maps to CELLULAR, while any code other than
             * A, B or C throws IllegalArgumentException instead of returning null.
             */
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String) = NetworkType.values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("unknown NetworkType value: $value")
        }
    }

    object WatchNetworkType2ClientMessage

    object WatchNetworkType2Request

    /**
     * Watch counterpart of GetNetworkTypeResponse, with the same descriptor field under key A.
     */
    data class WatchNetworkType2ServerMessage private constructor(
        @get:JsonProperty("A") val networkType: NetworkTypeDescriptor
    ) {
        fun copySafe(networkType: NetworkTypeDescriptor) : WatchNetworkType2ServerMessage =
            copy(
                networkType = networkType
            )
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") networkType: NetworkTypeDescriptor
            ) : WatchNetworkType2ServerMessage =
                WatchNetworkType2ServerMessage(
                    networkType = networkType
                )

            operator fun invoke(
                networkType: NetworkTypeDescriptor
            ) : WatchNetworkType2ServerMessage =
                WatchNetworkType2ServerMessage(
                    networkType = networkType
                )
        }
    }

    /**
     * Maps each subtype to its type id. These letters are independent of NetworkType's codes:
     * Cellular is B here, while in NetworkType B means WIFI.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(value = NetworkTypeDescriptor.UnknownNetworkTypeDescriptor::class, name = "A"),
        JsonSubTypes.Type(value = NetworkTypeDescriptor.CellularNetworkTypeDescriptor::class, name = "B"),
        JsonSubTypes.Type(value = NetworkTypeDescriptor.WifiNetworkTypeDescriptor::class, name = "C")
    )
    /**
     * The type id is written as an extra property inside the descriptor's own JSON object, and on
     * reading it selects the subclass before any fields are bound.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?"
    )
    sealed class NetworkTypeDescriptor private constructor(
        @JsonIgnore val type: Type
    ) {
        /**
         * The only variant with data: its generation sits under key U, beside the type id
         * property.
         */
        data class CellularNetworkTypeDescriptor private constructor(
            @get:JsonProperty("U") val generation: CellularGeneration
        ) : NetworkTypeDescriptor(
        type = Type.CELLULAR
        ) {
            /**
             * Returns a descriptor with the new generation; type stays CELLULAR because this
             * subclass always passes it to the super constructor.
             */
            fun copySafe(generation: CellularGeneration) : CellularNetworkTypeDescriptor =
                copy(
                    generation = generation
                )
            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("U") generation: CellularGeneration
                ) : CellularNetworkTypeDescriptor =
                    CellularNetworkTypeDescriptor(
                        generation = generation
                    )

                operator fun invoke(
                    generation: CellularGeneration
                ) : CellularNetworkTypeDescriptor =
                    CellularNetworkTypeDescriptor(
                        generation = generation
                    )
            }

            /**
             * Generation codes start at B, so "A", like any code outside B to F, makes fromValue
             * throw IllegalArgumentException.
             */
            enum class CellularGeneration(@get:JsonValue val value: String) {
                GEN_UNKNOWN("B"),
                GEN_2("C"),
                GEN_3("D"),
                GEN_4("E"),
                GEN_5("F");
                companion object {
                    @JvmStatic
                    @JsonCreator
                    fun fromValue(value: String) = CellularGeneration.values().firstOrNull { it.value == value }
                        ?: throw IllegalArgumentException("unknown CellularGeneration value: $value")
                }
            }
        }

        /**
         * Carries no fields, so only the type id A tells it apart in JSON.
         */
        object UnknownNetworkTypeDescriptor : NetworkTypeDescriptor(
            type = Type.UNKNOWN
        )

        /**
         * Carries no fields and is identified only by type id C.
         */
        object WifiNetworkTypeDescriptor : NetworkTypeDescriptor(
            type = Type.WIFI
        )

        /**
         * In-memory kind tag with no letter codes, because the type field it fills is ignored by
         * Jackson.
         */
        enum class Type {
            UNKNOWN,
            CELLULAR,
            WIFI
        }
    }

}
