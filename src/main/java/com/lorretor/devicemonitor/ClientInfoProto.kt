/*
 * Models an immutable snapshot of device hardware and network figures, every field nullable, which
 * Jackson writes and reads under the one-letter keys A to G. The primary constructor and the
 * generated copy are private, so code outside the class gets instances only through the
 * companion's fromJson or invoke and changed instances only through copySafe. Getter annotations
 * drive writing while the creator parameters' annotations drive reading, so both sets of keys must
 * stay in step.
 */
package com.lorretor.devicemonitor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ClientInfoProto {
    // JSON form: {"A": totalCoreCount, "B": efficientCoreCount, "C": highestCoreSpeed, "D": lowestCoreSpeed,
    // "E": totalRam, "F": availableRam, "G": effectiveNetworkType}
    @ConsistentCopyVisibility
    data class HardwarePerf private constructor(
        @get:JsonProperty("A") val totalCoreCount: Int?,
        @get:JsonProperty("B") val efficientCoreCount: Int?,
        @get:JsonProperty("C") val highestCoreSpeed: Double?,
        @get:JsonProperty("D") val lowestCoreSpeed: Double?,
        @get:JsonProperty("E") val totalRam: Double?,
        @get:JsonProperty("F") val availableRam: Double?,
        @get:JsonProperty("G") val effectiveNetworkType: String?
    ) {
        // Public counterpart of the private generated copy.
        fun copySafe(
            totalCoreCount: Int? = this.totalCoreCount,
            efficientCoreCount: Int? = this.efficientCoreCount,
            highestCoreSpeed: Double? = this.highestCoreSpeed,
            lowestCoreSpeed: Double? = this.lowestCoreSpeed,
            totalRam: Double? = this.totalRam,
            availableRam: Double? = this.availableRam,
            effectiveNetworkType: String? = this.effectiveNetworkType
        ): HardwarePerf = copy(
            totalCoreCount, efficientCoreCount, highestCoreSpeed,
            lowestCoreSpeed, totalRam, availableRam, effectiveNetworkType
        )

        companion object {
            // Jackson builds instances through this factory because the constructor is private;
            // with Jackson's default settings, a key absent from the JSON arrives here as null.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") totalCoreCount: Int?,
                @JsonProperty("B") efficientCoreCount: Int?,
                @JsonProperty("C") highestCoreSpeed: Double?,
                @JsonProperty("D") lowestCoreSpeed: Double?,
                @JsonProperty("E") totalRam: Double?,
                @JsonProperty("F") availableRam: Double?,
                @JsonProperty("G") effectiveNetworkType: String?
            ): HardwarePerf = HardwarePerf(
                totalCoreCount, efficientCoreCount, highestCoreSpeed,
                lowestCoreSpeed, totalRam, availableRam, effectiveNetworkType
            )

            // Lets Kotlin callers write HardwarePerf(totalRam = 8.0) as if calling a constructor;
            // each argument left out becomes null, so HardwarePerf() has all seven fields null.
            operator fun invoke(
                totalCoreCount: Int? = null,
                efficientCoreCount: Int? = null,
                highestCoreSpeed: Double? = null,
                lowestCoreSpeed: Double? = null,
                totalRam: Double? = null,
                availableRam: Double? = null,
                effectiveNetworkType: String? = null
            ): HardwarePerf = HardwarePerf(
                totalCoreCount, efficientCoreCount, highestCoreSpeed,
                lowestCoreSpeed, totalRam, availableRam, effectiveNetworkType
            )
        }
    }
}
