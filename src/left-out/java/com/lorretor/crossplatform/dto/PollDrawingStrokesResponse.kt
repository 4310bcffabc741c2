package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The discriminator property is "A?", and each subtype is picked by a single-letter name. Renaming
 * a subtype or reordering these entries changes nothing on the wire, but changing a name breaks
 * payloads that already exist.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
@JsonSubTypes(
  JsonSubTypes.Type(value = `DrawingProto$PollDrawingStrokesResponse`.StrokesPending::class, name = "A"),
  JsonSubTypes.Type(value = `DrawingProto$PollDrawingStrokesResponse`.StrokesResponse::class, name = "B"),
  JsonSubTypes.Type(value = `DrawingProto$PollDrawingStrokesResponse`.StrokesStarted::class, name = "C"),
  JsonSubTypes.Type(value = `DrawingProto$PollDrawingStrokesResponse`.StrokeHold::class, name = "D"),
  JsonSubTypes.Type(value = `DrawingProto$PollDrawingStrokesResponse`.StrokePartition::class, name = "E"),
  JsonSubTypes.Type(value = `DrawingProto$PollDrawingStrokesResponse`.StrokeEnded::class, name = "F"),
  JsonSubTypes.Type(value = `DrawingProto$PollDrawingStrokesResponse`.StrokeCanceled::class, name = "G")
)
/**
 * The type is ignored for JSON because the subtype is already chosen by the "A?" discriminator. It
 * is fixed per subclass, so it can be matched on without an is-check.
 */
sealed class `DrawingProto$PollDrawingStrokesResponse`(@JsonIgnore val type: Type) {

  enum class Type {
    PENDING, STROKES, STARTED, HOLD, STROKE_PARTITION, ENDED, CANCELED
  }

  /**
   * This carries no payload, so a single instance serves every pending poll. Equality is identity.
   */
  object StrokesPending : `DrawingProto$PollDrawingStrokesResponse`(Type.PENDING)

  /**
   * The constructor is private and the copy visibility matches it, so instances are made only
   * through invoke, fromJson or copySafe.
   */
  @ConsistentCopyVisibility
  data class StrokesResponse private constructor(
    @get:JsonProperty("C") val strokes: List<`DrawingProto$Stroke`>
  ) : `DrawingProto$PollDrawingStrokesResponse`(Type.STROKES) {
    fun copySafe(
      strokes: List<`DrawingProto$Stroke`> = this.strokes
    ) : StrokesResponse =
      copy(strokes = strokes)

    public companion object {
      // With no argument this builds a response with an empty stroke list, the same value fromJson
      // gives for a missing "C".
      public operator fun invoke(
        strokes: List<`DrawingProto$Stroke`> = emptyList()
      ) : StrokesResponse =
        StrokesResponse(strokes)

      // A missing or null "C" is read as an empty list, so strokes is never null after
      // deserialization.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("C") strokes: List<`DrawingProto$Stroke`>?
      ) : StrokesResponse =
        StrokesResponse(strokes ?: emptyList())
    }
  }

  @ConsistentCopyVisibility
  data class StrokesStarted private constructor(
    @get:JsonProperty("A") val id: Long
  ) : `DrawingProto$PollDrawingStrokesResponse`(Type.STARTED) {
    fun copySafe(
      id: Long = this.id
    ) : StrokesStarted =
      copy(id = id)

    public companion object {
      public operator fun invoke(
        id: Long
      ) : StrokesStarted =
        StrokesStarted(id)

      // Here "A" is a non-null Long. This differs from StrokesResponse, where the strokes list
      // falls back to empty.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") id: Long
      ) : StrokesStarted =
        StrokesStarted(id)
    }
  }

  @ConsistentCopyVisibility
  data class StrokeHold private constructor(
    @get:JsonProperty("A") val stroke: `DrawingProto$Stroke`
  ) : `DrawingProto$PollDrawingStrokesResponse`(Type.HOLD) {
    fun copySafe(
      stroke: `DrawingProto$Stroke` = this.stroke
    ) : StrokeHold =
      copy(stroke = stroke)

    public companion object {
      public operator fun invoke(
        stroke: `DrawingProto$Stroke`
      ) : StrokeHold =
        StrokeHold(stroke)

      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") stroke: `DrawingProto$Stroke`
      ) : StrokeHold =
        StrokeHold(stroke)
    }
  }

  @ConsistentCopyVisibility
  data class StrokePartition private constructor(
    @get:JsonProperty("A") val stroke: `DrawingProto$Stroke`
  ) : `DrawingProto$PollDrawingStrokesResponse`(Type.STROKE_PARTITION) {
    public fun copySafe(
      stroke: `DrawingProto$Stroke` = this.stroke
    ) : StrokePartition =
      copy(stroke = stroke)

    public companion object {
      public operator fun invoke(
        stroke: `DrawingProto$Stroke`
      ) : StrokePartition =
        StrokePartition(stroke)

      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") stroke: `DrawingProto$Stroke`
      ) : StrokePartition =
        StrokePartition(stroke)
    }
  }

  @ConsistentCopyVisibility
  data class StrokeEnded private constructor(
    @get:JsonProperty("A") val stroke: `DrawingProto$Stroke`
  ) : `DrawingProto$PollDrawingStrokesResponse`(Type.ENDED) {
    fun copySafe(
      stroke: `DrawingProto$Stroke` = this.stroke
    ) : StrokeEnded =
      copy(stroke = stroke)

    public companion object {
      public operator fun invoke(
        stroke: `DrawingProto$Stroke`
      ) : StrokeEnded =
        StrokeEnded(stroke)

      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") stroke: `DrawingProto$Stroke`
      ) : StrokeEnded =
        StrokeEnded(stroke)
    }
  }

  /**
   * Like StrokesPending, this is a singleton with no fields.
   */
  object StrokeCanceled : `DrawingProto$PollDrawingStrokesResponse`(Type.CANCELED)

}
