package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Wire names are single letters, so reordering or renaming properties is safe but changing "A" or
 * "C" breaks existing JSON.
 */
data class `SceneProto$Transforms` private constructor(
        @get:JsonProperty("A") val points: List<`SceneProto$TransformPoint`>,
        @get:JsonProperty("C") val timingFunction: `SceneProto$TimingFunction`
) {
    fun copySafe(
            points: List<`SceneProto$TransformPoint`> = this.points,
            timingFunction: `SceneProto$TimingFunction` = this.timingFunction
    ): `SceneProto$Transforms` = copy(points = points, timingFunction = timingFunction)

    override fun toString(): String = "Transforms(points=$points, timingFunction=$timingFunction)"

    companion object {
        operator fun invoke(
                points: List<`SceneProto$TransformPoint`> = emptyList(),
                timingFunction: `SceneProto$TimingFunction` = `SceneProto$TimingFunction`.LINEAR
        ): `SceneProto$Transforms` = `SceneProto$Transforms`(points, timingFunction)

        @JsonCreator
        @JvmStatic
        fun fromJson(
                @JsonProperty("A") points: List<`SceneProto$TransformPoint`>?,
                @JsonProperty("C") timingFunction: `SceneProto$TimingFunction`
        ): `SceneProto$Transforms` = `SceneProto$Transforms`(points ?: emptyList(), timingFunction)
    }
}
