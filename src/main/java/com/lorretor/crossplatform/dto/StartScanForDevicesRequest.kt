package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @property durationSeconds Duration to run the scan for in seconds.
 */
data class StartScanForDevicesRequest private constructor(
    @get:JsonProperty("A")
    val durationSeconds: Int
) {
    fun copySafe(durationSeconds: Int = this.durationSeconds): StartScanForDevicesRequest =
        copy(durationSeconds)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") durationSeconds: Int): StartScanForDevicesRequest =
            StartScanForDevicesRequest(durationSeconds)

        // The 60-second default applies only when building in code; fromJson takes whatever "A"
        // holds, with no range check.
        operator fun invoke(durationSeconds: Int = 60): StartScanForDevicesRequest =
            StartScanForDevicesRequest(durationSeconds)
    }
}
