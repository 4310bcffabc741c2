/*
 * Defines the data types for power queries, one group per query. Each Request, and the low-power
 * client message, is a Kotlin object with no fields. Each Response or ServerMessage is a data
 * class with a private constructor, written to JSON under the single-letter keys on its getters.
 * Jackson builds these through fromJson, Kotlin code through invoke, and changed copies come only
 * from copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PowerProto {

    object GetBatteryStateRequest

    /**
     * ConsistentCopyVisibility makes the generated copy as private as the constructor, so outside
     * code can only get new instances through the companion factories or copySafe.
     */
    @ConsistentCopyVisibility
    data class GetBatteryStateResponse 
    private constructor (
        @get:JsonProperty("A")
        val level: Int,
        @get:JsonProperty("B")
        val charging: Boolean 
    ) {
        // Passes the current values as defaults, so only named arguments change: for
        // GetBatteryStateResponse(80, false), copySafe(charging = true) gives level 80 with
        // charging true.
        fun copySafe (level: Int = this.level, charging: Boolean = this.charging): GetBatteryStateResponse {
            return copy (level, charging)
        }
        companion object {
            /**
             * JvmStatic and JsonCreator give Jackson a static factory to call in place of the
             * private constructor. Its parameter keys "A" and "B" must stay equal to the getter
             * keys so that a serialized response reads back unchanged.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson (@JsonProperty("A") level: Int, @JsonProperty("B") charging: Boolean): GetBatteryStateResponse {
                return GetBatteryStateResponse (level, charging)
            }

            /**
             * The operator invoke lets Kotlin callers write GetBatteryStateResponse(level,
             * charging) as if calling the private constructor.
             */
            operator fun invoke (level: Int, charging: Boolean): GetBatteryStateResponse {
                return GetBatteryStateResponse (level, charging)
            }
        }
    }

    object IsDeviceSeverelyThermallyThrottledRequest

    @ConsistentCopyVisibility
    data class IsDeviceSeverelyThermallyThrottledResponse 
    private constructor (
        @get:JsonProperty("A")
        val state: Boolean 
    ) {
        // Same pattern with one field: copySafe() with no argument returns an equal copy, and
        // copySafe(state = false) changes only the flag.
        fun copySafe (state: Boolean = this.state): IsDeviceSeverelyThermallyThrottledResponse {
            return copy (state)
        }
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson (@JsonProperty("A") state: Boolean): IsDeviceSeverelyThermallyThrottledResponse {
                return IsDeviceSeverelyThermallyThrottledResponse (state)
            }

            operator fun invoke (state: Boolean): IsDeviceSeverelyThermallyThrottledResponse {
                return IsDeviceSeverelyThermallyThrottledResponse (state)
            }
        }
    }

    object IsPowerSavingEnabledRequest

    @ConsistentCopyVisibility
    data class IsPowerSavingEnabledResponse 
    private constructor (
        @get:JsonProperty("A")
        val state: Boolean 
    ) {
        fun copySafe (state: Boolean = this.state): IsPowerSavingEnabledResponse {
            return copy (state)
        }
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson (@JsonProperty("A") state: Boolean): IsPowerSavingEnabledResponse {
                return IsPowerSavingEnabledResponse (state)
            }

            operator fun invoke (state: Boolean): IsPowerSavingEnabledResponse {
                return IsPowerSavingEnabledResponse (state)
            }
        }
    }

    /**
     * No payload goes from client to server here. The server message type below carries the only
     * value, under key "A".
     */
    object WatchLowPowerModeSettingClientMessage

    object WatchLowPowerModeSettingRequest

    @ConsistentCopyVisibility
    data class WatchLowPowerModeSettingServerMessage 
    private constructor (
        @get:JsonProperty("A")
        val enabled: Boolean 
    ) {
        fun copySafe (enabled: Boolean = this.enabled): WatchLowPowerModeSettingServerMessage {
            return copy (enabled)
        }
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson (@JsonProperty("A") enabled: Boolean): WatchLowPowerModeSettingServerMessage {
                return WatchLowPowerModeSettingServerMessage (enabled)
            }

            operator fun invoke (enabled: Boolean): WatchLowPowerModeSettingServerMessage {
                return WatchLowPowerModeSettingServerMessage (enabled)
            }
        }
    }
}
