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

/**
 * Construction goes only through the companion, so every instance comes from fromJson or invoke.
 * The JSON keys are single letters, A to D, and renaming a Kotlin property leaves the wire format
 * unchanged.
 */
@ConsistentCopyVisibility
data class NotifyStrokePersistableRequest private constructor(
    @get:JsonProperty("A") val guestViewportWidth: Int,
    @get:JsonProperty("B") val guestViewportHeight: Int,
    @get:JsonProperty("C") val guestStrokeStartX: Int,
    @get:JsonProperty("D") val guestStrokeStartY: Int
) {
    // Public entry point to the data class copy, which is private like the constructor.
    fun copySafe(
        guestViewportWidth: Int = this.guestViewportWidth,
        guestViewportHeight: Int = this.guestViewportHeight,
        guestStrokeStartX: Int = this.guestStrokeStartX,
        guestStrokeStartY: Int = this.guestStrokeStartY
    ): NotifyStrokePersistableRequest {
        return copy(
            guestViewportWidth = guestViewportWidth,
            guestViewportHeight = guestViewportHeight,
            guestStrokeStartX = guestStrokeStartX,
            guestStrokeStartY = guestStrokeStartY
        )
    }

    /**
     * fromJson is what Jackson calls when reading, and invoke lets Kotlin callers write
     * NotifyStrokePersistableRequest(...) despite the private constructor. Both pass all four
     * values through unchanged.
     */
    companion object {
        /**
         * JvmStatic exposes fromJson as a static method on the class, where Jackson looks for the
         * creator.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") guestViewportWidth: Int,
            @JsonProperty("B") guestViewportHeight: Int,
            @JsonProperty("C") guestStrokeStartX: Int,
            @JsonProperty("D") guestStrokeStartY: Int
        ): NotifyStrokePersistableRequest {
            return NotifyStrokePersistableRequest(
                guestViewportWidth = guestViewportWidth,
                guestViewportHeight = guestViewportHeight,
                guestStrokeStartX = guestStrokeStartX,
                guestStrokeStartY = guestStrokeStartY
            )
        }

        operator fun invoke(
            guestViewportWidth: Int,
            guestViewportHeight: Int,
            guestStrokeStartX: Int,
            guestStrokeStartY: Int
        ): NotifyStrokePersistableRequest {
            return NotifyStrokePersistableRequest(
                guestViewportWidth = guestViewportWidth,
                guestViewportHeight = guestViewportHeight,
                guestStrokeStartX = guestStrokeStartX,
                guestStrokeStartY = guestStrokeStartY
            )
        }
    }
}

/**
 * A response that carries no fields, so one shared instance serves every call.
 */
object NotifyStrokePersistableResponse

/**
 * The JSON keys are A, B, C, G and I, with gaps left in the lettering. A new field must not reuse
 * a letter that another sender may already write.
 */
@ConsistentCopyVisibility
data class Point private constructor(
    @get:JsonProperty("A") val hostViewportX: Double,
    @get:JsonProperty("B") val hostViewportY: Double,
    @get:JsonProperty("C") val pressure: Double?,
    @get:JsonProperty("G") val tilt: Double?,
    @get:JsonProperty("I") val orientation: Double?
) {
    // Public entry point to the data class copy, which is private like the constructor.
    fun copySafe(
        hostViewportX: Double = this.hostViewportX,
        hostViewportY: Double = this.hostViewportY,
        pressure: Double? = this.pressure,
        tilt: Double? = this.tilt,
        orientation: Double? = this.orientation
    ): Point {
        return copy(
            hostViewportX = hostViewportX,
            hostViewportY = hostViewportY,
            pressure = pressure,
            tilt = tilt,
            orientation = orientation
        )
    }

    companion object {
        /**
         * The three optional values are nullable here, so a key that is absent or null still
         * yields a Point.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") hostViewportX: Double,
            @JsonProperty("B") hostViewportY: Double,
            @JsonProperty("C") pressure: Double?,
            @JsonProperty("G") tilt: Double?,
            @JsonProperty("I") orientation: Double?
        ): Point {
            return Point(
                hostViewportX = hostViewportX,
                hostViewportY = hostViewportY,
                pressure = pressure,
                tilt = tilt,
                orientation = orientation
            )
        }

        // The optional values default to null.
        operator fun invoke(
            hostViewportX: Double,
            hostViewportY: Double,
            pressure: Double? = null,
            tilt: Double? = null,
            orientation: Double? = null
        ): Point {
            return Point(
                hostViewportX = hostViewportX,
                hostViewportY = hostViewportY,
                pressure = pressure,
                tilt = tilt,
                orientation = orientation
            )
        }
    }
}

/**
 * Only the viewport size is carried, under keys A and B. Construction goes through fromJson or
 * invoke because the constructor is private.
 */
@ConsistentCopyVisibility
data class PollDrawingStrokesRequest private constructor(
    @get:JsonProperty("A") val guestViewportWidth: Int,
    @get:JsonProperty("B") val guestViewportHeight: Int
) {
    // Public entry point to the data class copy, which is private like the constructor.
    fun copySafe(guestViewportWidth : Int = this.guestViewportWidth,
                 guestViewportHeight : Int = this.guestViewportHeight): PollDrawingStrokesRequest {
        // The arguments are positional, so their order must follow the declaration order, width
        // first and then height.
        return copy(guestViewportWidth, guestViewportHeight)
    }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") guestViewportWidth: Int,
            @JsonProperty("B") guestViewportHeight: Int
        ): PollDrawingStrokesRequest {
            // Positional as well, width then height. Swapping the two Int values would still
            // compile without error.
            return PollDrawingStrokesRequest(guestViewportWidth, guestViewportHeight)
        }

        operator fun invoke(guestViewportWidth: Int, guestViewportHeight: Int): PollDrawingStrokesRequest {
            return PollDrawingStrokesRequest(guestViewportWidth, guestViewportHeight)
        }
    }
}
}
