/*
 * Defines the messages for sending, polling and managing drawing strokes, all nested in
 * DrawingProto and written to JSON by Jackson under single-letter keys instead of their Kotlin
 * names. Every data class hides its constructor and its generated copy. Code builds instances
 * through a companion invoke, which reads like a constructor call. Jackson builds them through the
 * @JsonCreator fromJson, and changes go through copySafe. Stroke, Point and Color are the shared
 * building blocks, and StrokeTool travels as a one-letter string. PollDrawingStrokesResponse is a
 * sealed family whose concrete class is chosen from a discriminator property in the JSON.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state and serves only as a namespace: its closing brace is the last line, so every type
 * below is nested in it and is referred to from outside as DrawingProto.Stroke, DrawingProto.Color
 * and so on.
 */
class DrawingProto {

    /**
     * Only id and the two host viewport sizes are required, and every drawing setting is nullable,
     * so a stroke may omit any of them. Being a data class, equality compares all nine fields,
     * including the whole points list element by element.
     */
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

            /**
             * Outside code reaches this when it writes Stroke(...), because the real constructor
             * is private. With the defaults, Stroke(7, 800, 600) has an empty point list and null
             * tool, color, pressure flag, radius and thinning.
             */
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

        /**
         * Passes its arguments to the private copy by position, so their order must match the
         * constructor's. Swapping hostViewportWidth and hostViewportHeight in only one place would
         * still compile, since both are Int, and silently exchange the sizes.
         */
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

    /**
     * This object and the two below have no fields; each is one shared instance, so only the type
     * tells these messages apart.
     */
    object SetStrokeToolResponse

    object UnsetStrokeToolRequest

    object UnsetStrokeToolResponse

    /**
     * Unlike Stroke, every field except simulatePressure is non-null and required, and the sizes
     * and radius refer to the guest viewport rather than the host one.
     */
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

            /**
             * A missing E key leaves simulatePressure null; no other parameter gets an empty
             * fallback, unlike Stroke.fromJson.
             */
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

            /**
             * simulatePressure has a default but the two parameters after it do not, so a call
             * that skips it must name them, as in SetStrokeToolRequest(tool, color, 800, 600,
             * guestStrokeRadius = 4.0, thinning = 0.5).
             */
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

        /**
         * Positional like Stroke.copySafe: the order must follow the constructor. The adjacent Int
         * sizes and the two trailing Doubles would swap unnoticed if only one side were reordered.
         */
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

    /**
     * On the wire each tool is a one-letter string rather than its enum name, so value and
     * fromValue must stay exact inverses.
     */
    enum class StrokeTool {

        PEN,

        MARKER,

        HIGHLIGHTER;

        val value: String
            @JsonValue
            get() = when (this) {
              // This when is exhaustive, so a new constant fails to compile until it gets a letter
              // here. fromValue has an else branch, so it has no such guard and needs its own new
              // branch.
              PEN -> "B"
              MARKER -> "C"
              HIGHLIGHTER -> "D"
            }

        companion object {

            /**
             * Reverses value. Any other string, including an enum name such as "PEN", throws
             * IllegalArgumentException instead of mapping to a default tool.
             */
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
 * Holds the guest viewport size and the stroke's start point as whole numbers.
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
        // Named arguments keep this call correct even if the constructor's parameters are
        // reordered, unlike the positional copies elsewhere.
        return copy(
            guestViewportWidth = guestViewportWidth,
            guestViewportHeight = guestViewportHeight,
            guestStrokeStartX = guestStrokeStartX,
            guestStrokeStartY = guestStrokeStartY
        )
    }

    companion object {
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

        /**
         * No parameter has a default, so callers must supply all four values.
         */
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

object NotifyStrokePersistableResponse

/**
 * One sample of a stroke, located in host viewport coordinates as Doubles. pressure, tilt and
 * orientation are optional per point. The keys in use are A, B, C, G and I, so a new field needs a
 * letter outside that set.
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
 * Carries only the guest viewport size.
 */
@ConsistentCopyVisibility
data class PollDrawingStrokesRequest private constructor(
    @get:JsonProperty("A") val guestViewportWidth: Int,
    @get:JsonProperty("B") val guestViewportHeight: Int
) {
    // Public entry point to the data class copy, which is private like the constructor.
    fun copySafe(guestViewportWidth : Int = this.guestViewportWidth,
                 guestViewportHeight : Int = this.guestViewportHeight): PollDrawingStrokesRequest {
        // Positional copy: swapping the two arguments would still compile, both being Int, and
        // exchange width and height.
        return copy(guestViewportWidth, guestViewportHeight)
    }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") guestViewportWidth: Int,
            @JsonProperty("B") guestViewportHeight: Int
        ): PollDrawingStrokesRequest {
            return PollDrawingStrokesRequest(guestViewportWidth, guestViewportHeight)
        }

        operator fun invoke(guestViewportWidth: Int, guestViewportHeight: Int): PollDrawingStrokesRequest {
            return PollDrawingStrokesRequest(guestViewportWidth, guestViewportHeight)
        }
    }
}

/**
 * id is nullable and defaults to null, so CancelStrokeRequest() is a valid value. A JSON body
 * without key A also yields a null id.
 */
@ConsistentCopyVisibility
data class CancelStrokeRequest private constructor(
    @get:JsonProperty("A")
    val id: Long?
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            id: Long?
        ):
            CancelStrokeRequest = CancelStrokeRequest(
                id = id
            )

        operator fun invoke(id: Long? = null): CancelStrokeRequest = CancelStrokeRequest(id = id)
    }
    /**
     * copySafe(null) clears the id, while copySafe() with no argument keeps the current one.
     */
    fun copySafe(id: Long? = this.id): CancelStrokeRequest {
        return this.copy(id = id)
    }
}

object CancelStrokeResponse

/**
 * Has the same four Int fields under the same keys as NotifyStrokePersistableRequest, so one JSON
 * body parses as either. Only the target type the caller asks Jackson for decides which one it
 * becomes.
 */
@ConsistentCopyVisibility
data class ConfirmStrokeRequest private constructor(
    @get:JsonProperty("A")
    val guestViewportWidth: Int,
    @get:JsonProperty("B")
    val guestViewportHeight: Int,
    @get:JsonProperty("C")
    val guestStrokeStartX: Int,
    @get:JsonProperty("D")
    val guestStrokeStartY: Int
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            guestViewportWidth: Int,
            @JsonProperty("B")
            guestViewportHeight: Int,
            @JsonProperty("C")
            guestStrokeStartX: Int,
            @JsonProperty("D")
            guestStrokeStartY: Int
        ):
            ConfirmStrokeRequest = ConfirmStrokeRequest(
                guestViewportWidth = guestViewportWidth,
                guestViewportHeight = guestViewportHeight,
                guestStrokeStartX = guestStrokeStartX,
                guestStrokeStartY = guestStrokeStartY
            )

        /**
         * Like the other factories here, this exists because the constructor is private; all four
         * arguments are required.
         */
        operator fun invoke(
            guestViewportWidth: Int,
            guestViewportHeight: Int,
            guestStrokeStartX: Int,
            guestStrokeStartY: Int
        ): ConfirmStrokeRequest = ConfirmStrokeRequest(
            guestViewportWidth = guestViewportWidth,
            guestViewportHeight = guestViewportHeight,
            guestStrokeStartX = guestStrokeStartX,
            guestStrokeStartY = guestStrokeStartY
        )
    }
    /**
     * Uses named arguments, so reordering the constructor's parameters cannot mix up the start
     * coordinates.
     */
    fun copySafe(
        guestViewportWidth: Int = this.guestViewportWidth,
        guestViewportHeight: Int = this.guestViewportHeight,
        guestStrokeStartX: Int = this.guestStrokeStartX,
        guestStrokeStartY: Int = this.guestStrokeStartY
    ): ConfirmStrokeRequest {
        return this.copy(
            guestViewportWidth = guestViewportWidth,
            guestViewportHeight = guestViewportHeight,
            guestStrokeStartX = guestStrokeStartX,
            guestStrokeStartY = guestStrokeStartY
        )
    }
}

object ConfirmStrokeResponse

/**
 * Has no fields; the type alone is the whole message.
 */
object GetDrawingCapabilitiesRequest

@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
/**
 * A subclass needs an entry here with a unique name before it can be read through the base type.
 * Adding a class to the sealed hierarchy does not register it automatically.
 */
@JsonSubTypes(
  JsonSubTypes.Type(value = PollDrawingStrokesResponse.StrokesPending::class, name = "A"),
  JsonSubTypes.Type(value = PollDrawingStrokesResponse.StrokesResponse::class, name = "B"),
  JsonSubTypes.Type(value = PollDrawingStrokesResponse.StrokesStarted::class, name = "C"),
  JsonSubTypes.Type(value = PollDrawingStrokesResponse.StrokeHold::class, name = "D"),
  JsonSubTypes.Type(value = PollDrawingStrokesResponse.StrokePartition::class, name = "E"),
  JsonSubTypes.Type(value = PollDrawingStrokesResponse.StrokeEnded::class, name = "F"),
  JsonSubTypes.Type(value = PollDrawingStrokesResponse.StrokeCanceled::class, name = "G")
)
sealed class PollDrawingStrokesResponse(@JsonIgnore val type: Type) {

  enum class Type {
    PENDING, STROKES, STARTED, HOLD, STROKE_PARTITION, ENDED, CANCELED
  }

  /**
   * Has no payload; only the PENDING tag and the name "A" identify it.
   */
  object StrokesPending : PollDrawingStrokesResponse(Type.PENDING)

  /**
   * Holds any number of strokes at once under key C; fromJson turns an absent or null list into an
   * empty one.
   */
  @ConsistentCopyVisibility
  data class StrokesResponse private constructor(
    @get:JsonProperty("C") val strokes: List<Stroke>
  ) : PollDrawingStrokesResponse(Type.STROKES) {
    fun copySafe(
      strokes: List<Stroke> = this.strokes
    ) : StrokesResponse =
      copy(strokes = strokes)

    public companion object {
      public operator fun invoke(
        strokes: List<Stroke> = emptyList()
      ) : StrokesResponse =
        StrokesResponse(strokes)

      // Because of the fallback, StrokesResponse.fromJson(null) equals StrokesResponse(), so a
      // missing list and an empty list cannot be told apart afterward.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("C") strokes: List<Stroke>?
      ) : StrokesResponse =
        StrokesResponse(strokes ?: emptyList())
    }
  }

  /**
   * Reports only a stroke id, not a full Stroke.
   */
  @ConsistentCopyVisibility
  data class StrokesStarted private constructor(
    @get:JsonProperty("A") val id: Long
  ) : PollDrawingStrokesResponse(Type.STARTED) {
    fun copySafe(
      id: Long = this.id
    ) : StrokesStarted =
      copy(id = id)

    public companion object {
      public operator fun invoke(
        id: Long
      ) : StrokesStarted =
        StrokesStarted(id)

      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") id: Long
      ) : StrokesStarted =
        StrokesStarted(id)
    }
  }

  /**
   * Wraps exactly one full Stroke under key A. StrokePartition and StrokeEnded have the same
   * shape, and only the subtype name and Type value differ.
   */
  @ConsistentCopyVisibility
  data class StrokeHold private constructor(
    @get:JsonProperty("A") val stroke: Stroke
  ) : PollDrawingStrokesResponse(Type.HOLD) {
    fun copySafe(
      stroke: Stroke = this.stroke
    ) : StrokeHold =
      copy(stroke = stroke)

    public companion object {
      public operator fun invoke(
        stroke: Stroke
      ) : StrokeHold =
        StrokeHold(stroke)

      // stroke is a non-null Kotlin parameter, so a body without key A fails here instead of
      // producing a StrokeHold with no stroke.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") stroke: Stroke
      ) : StrokeHold =
        StrokeHold(stroke)
    }
  }

  /**
   * Data class equality checks the class first, so this never equals a StrokeHold or StrokeEnded
   * that holds the same stroke.
   */
  @ConsistentCopyVisibility
  data class StrokePartition private constructor(
    @get:JsonProperty("A") val stroke: Stroke
  ) : PollDrawingStrokesResponse(Type.STROKE_PARTITION) {
    public fun copySafe(
      stroke: Stroke = this.stroke
    ) : StrokePartition =
      copy(stroke = stroke)

    public companion object {
      public operator fun invoke(
        stroke: Stroke
      ) : StrokePartition =
        StrokePartition(stroke)

      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") stroke: Stroke
      ) : StrokePartition =
        StrokePartition(stroke)
    }
  }

  /**
   * Same shape as StrokeHold; Jackson tells it apart only by the name "F" in the "A?" property.
   */
  @ConsistentCopyVisibility
  data class StrokeEnded private constructor(
    @get:JsonProperty("A") val stroke: Stroke
  ) : PollDrawingStrokesResponse(Type.ENDED) {
    fun copySafe(
      stroke: Stroke = this.stroke
    ) : StrokeEnded =
      copy(stroke = stroke)

    public companion object {
      public operator fun invoke(
        stroke: Stroke
      ) : StrokeEnded =
        StrokeEnded(stroke)

      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") stroke: Stroke
      ) : StrokeEnded =
        StrokeEnded(stroke)
    }
  }

  /**
   * Has no payload: unlike StrokesStarted it carries no stroke id.
   */
  object StrokeCanceled : PollDrawingStrokesResponse(Type.CANCELED)

}

/**
 * Lists tools, each written as its one-letter StrokeTool string, together with one flag. An absent
 * tool list becomes empty, and duplicates are kept as given.
 */
@ConsistentCopyVisibility
data class GetDrawingCapabilitiesResponse private constructor(
    @get:JsonProperty("A")
    val supportedTools: List<StrokeTool>,
    @get:JsonProperty("B")
    val supportsSimulatedPressure: Boolean
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            supportedTools: List<StrokeTool>?,
            @JsonProperty("B")
            supportsSimulatedPressure: Boolean
        ):
            GetDrawingCapabilitiesResponse = GetDrawingCapabilitiesResponse(
                supportedTools = supportedTools ?: emptyList(),
                supportsSimulatedPressure = supportsSimulatedPressure
            )

        /**
         * supportsSimulatedPressure follows a defaulted parameter, so skipping the list needs a
         * named argument: GetDrawingCapabilitiesResponse(supportsSimulatedPressure = true).
         */
        operator fun invoke(
            supportedTools: List<StrokeTool> = emptyList(),
            supportsSimulatedPressure: Boolean
        ): GetDrawingCapabilitiesResponse = GetDrawingCapabilitiesResponse(
            supportedTools = supportedTools,
            supportsSimulatedPressure = supportsSimulatedPressure
        )
    }
    fun copySafe(
        supportedTools: List<StrokeTool> = this.supportedTools,
        supportsSimulatedPressure: Boolean = this.supportsSimulatedPressure
    ): GetDrawingCapabilitiesResponse {
        return this.copy(
            supportedTools = supportedTools,
            supportsSimulatedPressure = supportsSimulatedPressure
        )
    }
}

/**
 * Four Int channels stored as given; nothing here limits their range.
 */
@ConsistentCopyVisibility
data class Color private constructor(
    @get:JsonProperty("A")
    val r: Int,
    @get:JsonProperty("B")
    val g: Int,
    @get:JsonProperty("C")
    val b: Int,
    @get:JsonProperty("D")
    val a: Int
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            r: Int,
            @JsonProperty("B")
            g: Int,
            @JsonProperty("C")
            b: Int,
            @JsonProperty("D")
            a: Int
        ):
            Color = Color(
                r = r,
                g = g,
                b = b,
                a = a
            )

        operator fun invoke(
            r: Int,
            g: Int,
            b: Int,
            a: Int
        ): Color = Color(
            r = r,
            g = g,
            b = b,
            a = a
        )
    }
    /**
     * Named parameters let a caller replace one channel, e.g. copySafe(a = 0) keeps r, g and b and
     * changes only a.
     */
    fun copySafe(
        r: Int = this.r,
        g: Int = this.g,
        b: Int = this.b,
        a: Int = this.a
    ): Color {
        return this.copy(
            r = r,
            g = g,
            b = b,
            a = a
        )
    }
}
}
