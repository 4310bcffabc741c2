/*
 * Models a poll for drawing shortcuts. The poll request carries no fields, and the reply is one of
 * five PollDrawingShortcutResponse kinds chosen by the "A?" type id. Every kind carries the same
 * two optional strings, source under "F" and correlationId under "G". These are declared open on
 * the sealed base and overridden in each subclass, so the Jackson getters sit on the subclasses.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class DrawingShortcutProto {

/**
 * Null JSON object of poll drawing shortcut request.
 */
object PollDrawingShortcutRequest

/**
 * Type ids map "A" to eraser, "B" to previous tool, "C" to colour palette, "D" to ink attributes
 * and "E" to pending. For example, a pending reply with source "s" and correlationId "c" carries
 * "A?" = "E", "F" = "s" and "G" = "c".
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
@JsonSubTypes(
  JsonSubTypes.Type(
    value = PollDrawingShortcutResponse.SwitchToEraser::class,
    name = "A"
  ),
  JsonSubTypes.Type(
    value = PollDrawingShortcutResponse.SwitchToPreviousTool::class,
    name = "B"
  ),
  JsonSubTypes.Type(
    value = PollDrawingShortcutResponse.ToggleColorPalette::class,
    name = "C"
  ),
  JsonSubTypes.Type(
    value = PollDrawingShortcutResponse.ToggleInkAttributes::class,
    name = "D"
  ),
  JsonSubTypes.Type(
    value = PollDrawingShortcutResponse.Pending::class,
    name = "E"
  )
)
sealed class PollDrawingShortcutResponse(
  @field:JsonIgnore
  val type: Type,
  open val source: String?,
  open val correlationId: String?
) {

  enum class Type {
    SWITCH_TO_ERASER,
    SWITCH_TO_PREVIOUS_TOOL,
    TOGGLE_COLOR_PALETTE,
    TOGGLE_INK_ATTRIBUTES,
    PENDING
  }

  data class Pending
    private constructor(
      @get:JsonProperty("F")
      override val source: String?,
      @get:JsonProperty("G")
      override val correlationId: String?
    ) : PollDrawingShortcutResponse(Type.PENDING, source, correlationId) {

    // Both keys may be missing and become null here, while invoke takes non-null strings, so nulls
    // only come from JSON. The other four kinds follow the same pattern.
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("F") source: String?,
        @JsonProperty("G") correlationId: String?
      ): Pending = Pending(source, correlationId)

      operator fun invoke(source: String, correlationId: String): Pending = Pending(source, correlationId)
    }
  }

    /**
     * Though indented deeper, this is a direct subclass of PollDrawingShortcutResponse registered
     * under "A", like its siblings.
     */
    data class SwitchToEraser
      private constructor(
        @get:JsonProperty("F")
        override val source: String?,
        @get:JsonProperty("G")
        override val correlationId: String?
      ) : PollDrawingShortcutResponse(
        Type.SWITCH_TO_ERASER, source, correlationId
      ) {

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("F") source: String?,
          @JsonProperty("G") correlationId: String?
        ): SwitchToEraser = SwitchToEraser(source, correlationId)

        operator fun invoke(source: String, correlationId: String): SwitchToEraser =
          SwitchToEraser(source, correlationId)
      }
    }

  data class SwitchToPreviousTool
    private constructor(
      @get:JsonProperty("F")
      override val source: String?,
      @get:JsonProperty("G")
      override val correlationId: String?
    ) : PollDrawingShortcutResponse(Type.SWITCH_TO_PREVIOUS_TOOL, source, correlationId) {

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("F") source: String?,
        @JsonProperty("G") correlationId: String?
      ): SwitchToPreviousTool = SwitchToPreviousTool(source, correlationId)

      operator fun invoke(source: String, correlationId: String): SwitchToPreviousTool =
        SwitchToPreviousTool(source, correlationId)
    }
  }

  data class ToggleColorPalette
    private constructor(
      @get:JsonProperty("F")
      override val source: String?,
      @get:JsonProperty("G")
      override val correlationId: String?
    ) : PollDrawingShortcutResponse(Type.TOGGLE_COLOR_PALETTE, source, correlationId) {

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("F") source: String?,
        @JsonProperty("G") correlationId: String?
      ): ToggleColorPalette = ToggleColorPalette(source, correlationId)

      operator fun invoke(source: String, correlationId: String): ToggleColorPalette =
        ToggleColorPalette(source, correlationId)
    }
  }

    data class ToggleInkAttributes
      private constructor(
        @get:JsonProperty("F")
        override val source: String?,
        @get:JsonProperty("G")
        override val correlationId: String?
      ) : PollDrawingShortcutResponse(
        Type.TOGGLE_INK_ATTRIBUTES, source, correlationId
      ) {

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("F") source: String?,
          @JsonProperty("G") correlationId: String?
        ): ToggleInkAttributes = ToggleInkAttributes(source, correlationId)

        operator fun invoke(source: String, correlationId: String): ToggleInkAttributes =
          ToggleInkAttributes(source, correlationId)
      }
    }
}
}
