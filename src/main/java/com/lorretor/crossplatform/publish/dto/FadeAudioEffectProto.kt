/*
 * Holds a fade audio effect's durationUs, optional offsetUs and easing, written and read by
 * Jackson under keys A, C and B; callers build it through invoke or fromJson and change it through
 * copySafe.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class FadeAudioEffectProto private constructor(
    @get:JsonProperty("A") val durationUs: Long,
    @get:JsonProperty("C") val offsetUs: Long?,
    @get:JsonProperty("B") val easing: AudioEffectEasingProto,
) {
    companion object {
        /**
         * Only this factory defaults offsetUs to null; because easing follows it, a caller that
         * omits offsetUs must pass easing by name.
         */
        operator fun invoke(
            durationUs: Long,
            offsetUs: Long? = null,
            easing: AudioEffectEasingProto,
        ): FadeAudioEffectProto = FadeAudioEffectProto(
                durationUs,
                offsetUs,
                easing)

        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") durationUs: Long,
            @JsonProperty("C") offsetUs: Long?,
            @JsonProperty("B") easing: AudioEffectEasingProto,
        ): FadeAudioEffectProto = FadeAudioEffectProto(durationUs, offsetUs, easing)
    }

    fun copySafe(
        durationUs: Long = this.durationUs,
        offsetUs: Long? = this.offsetUs,
        easing: AudioEffectEasingProto = this.easing,
    ): FadeAudioEffectProto = copy(durationUs, offsetUs, easing)
}
