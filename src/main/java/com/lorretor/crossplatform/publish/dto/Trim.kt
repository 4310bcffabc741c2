package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Times are in microseconds; no check ties startUs to endUs, so an end before the start is
 * accepted as given.
 */
data class `SceneProto$Trim` private constructor(
        @get:JsonProperty("A") val startUs: Long,
        @get:JsonProperty("B") val endUs: Long
) {
    fun copySafe(
            startUs: Long = this.startUs,
            endUs: Long = this.endUs
    ): `SceneProto$Trim` = copy(startUs = startUs, endUs = endUs)

    override fun toString(): String = "Trim(startUs=$startUs, endUs=$endUs)"

    companion object {
        operator fun invoke(
                startUs: Long,
                endUs: Long
        ): `SceneProto$Trim` = `SceneProto$Trim`(startUs, endUs)

        @JsonCreator
        @JvmStatic
        fun fromJson(
                @JsonProperty("A") startUs: Long,
                @JsonProperty("B") endUs: Long
        ): `SceneProto$Trim` = `SceneProto$Trim`(startUs, endUs)
    }
}
