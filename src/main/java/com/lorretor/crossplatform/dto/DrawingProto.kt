package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class DrawingProto {

    @ConsistentCopyVisibility
    data class Stroke private constructor(

            @get:JsonProperty("A")
            val id: Long,

            @get:JsonProperty("B")
            val hostViewportWidth: Int,

            @get:JsonProperty("C")
            val hostViewportHeight: Int,

            @get:JsonProperty("D")
            val points: List<Point>,

            @get:JsonProperty("E")
            val tool: StrokeTool?,

            @get:JsonProperty("F")
            val color: Color?,

            @get:JsonProperty("G")
            val simulatePressure: Boolean?,

            @get:JsonProperty("H")
            val hostStrokeRadius: Double?,

            @get:JsonProperty("I")
            val thinning: Double?
    ) {
        companion object {

            // Missing points in the JSON become an empty list.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A") id: Long,
                    @JsonProperty("B") hostViewportWidth: Int,
                    @JsonProperty("C") hostViewportHeight: Int,
                    @JsonProperty("D") points: List<Point>?,
                    @JsonProperty("E") tool: StrokeTool?,
                    @JsonProperty("F") color: Color?,
                    @JsonProperty("G") simulatePressure: Boolean?,
                    @JsonProperty("H") hostStrokeRadius: Double?,
                    @JsonProperty("I") thinning: Double?
            ): Stroke = Stroke(id, hostViewportWidth, hostViewportHeight, points ?: emptyList(), tool, color,
                    simulatePressure, hostStrokeRadius, thinning)

            operator fun invoke(
                    id: Long,
                    hostViewportWidth: Int,
                    hostViewportHeight: Int,
                    points: List<Point> = emptyList(),
                    tool: StrokeTool? = null,
                    color: Color? = null,
                    simulatePressure: Boolean? = null,
                    hostStrokeRadius: Double? = null,
                    thinning: Double? = null
            ): Stroke = Stroke(id, hostViewportWidth, hostViewportHeight, points, tool, color, simulatePressure,
                    hostStrokeRadius, thinning)
        }

        fun copySafe(
                id: Long = this.id,
                hostViewportWidth: Int = this.hostViewportWidth,
                hostViewportHeight: Int = this.hostViewportHeight,
                points: List<Point> = this.points,
                tool: StrokeTool? = this.tool,
                color: Color? = this.color,
                simulatePressure: Boolean? = this.simulatePressure,
                hostStrokeRadius: Double? = this.hostStrokeRadius,
                thinning: Double? = this.thinning
        ): Stroke = copy(id, hostViewportWidth, hostViewportHeight, points, tool, color, simulatePressure,
                hostStrokeRadius, thinning)
    }

    object SetStrokeToolResponse

    object UnsetStrokeToolRequest

    object UnsetStrokeToolResponse

    @ConsistentCopyVisibility
    data class SetStrokeToolRequest private constructor(

            @get:JsonProperty("A")
            val tool: StrokeTool,

            @get:JsonProperty("B")
            val color: Color,

            @get:JsonProperty("C")
            val guestViewportWidth: Int,

            @get:JsonProperty("D")
            val guestViewportHeight: Int,

            @get:JsonProperty("E")
            val simulatePressure: Boolean?,

            @get:JsonProperty("F")
            val guestStrokeRadius: Double,

            @get:JsonProperty("G")
            val thinning: Double
    ) {
        companion object {

            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A") tool: StrokeTool,
                    @JsonProperty("B") color: Color,
                    @JsonProperty("C") guestViewportWidth: Int,
                    @JsonProperty("D") guestViewportHeight: Int,
                    @JsonProperty("E") simulatePressure: Boolean?,
                    @JsonProperty("F") guestStrokeRadius: Double,
                    @JsonProperty("G") thinning: Double
            ): SetStrokeToolRequest = SetStrokeToolRequest(tool, color, guestViewportWidth, guestViewportHeight,
                    simulatePressure, guestStrokeRadius, thinning)

            operator fun invoke(
                    tool: StrokeTool,
                    color: Color,
                    guestViewportWidth: Int,
                    guestViewportHeight: Int,
                    simulatePressure: Boolean? = null,
                    guestStrokeRadius: Double,
                    thinning: Double
            ): SetStrokeToolRequest = SetStrokeToolRequest(tool, color, guestViewportWidth, guestViewportHeight,
                    simulatePressure, guestStrokeRadius, thinning)
        }

        fun copySafe(
                tool: StrokeTool = this.tool,
                color: Color = this.color,
                guestViewportWidth: Int = this.guestViewportWidth,
                guestViewportHeight: Int = this.guestViewportHeight,
                simulatePressure: Boolean? = this.simulatePressure,
                guestStrokeRadius: Double = this.guestStrokeRadius,
                thinning: Double = this.thinning
        ): SetStrokeToolRequest = copy(tool, color, guestViewportWidth, guestViewportHeight, simulatePressure,
                guestStrokeRadius, thinning)
    }

    enum class StrokeTool {

        PEN,

        MARKER,

        HIGHLIGHTER;

        val value: String
            @JsonValue
            get() = when (this) {
              PEN -> "B"
              MARKER -> "C"
              HIGHLIGHTER -> "D"
            }

        companion object {

            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): StrokeTool = when(value) {
              "B" -> PEN
              "C" -> MARKER
              "D" -> HIGHLIGHTER
              else -> throw IllegalArgumentException("unknown StrokeTool value: ${value}")
            }
        }
    }
}
