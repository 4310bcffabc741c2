/*
 * Holds immutable records, mapped with Jackson, that describe a shape's resize slice and which
 * aspects of a shape editing may change. Each record hides its constructor and is built in one of
 * three ways: Jackson calls the @JsonCreator fromJson with values read from single-letter keys,
 * Kotlin code calls the companion invoke with defaults, and an existing value is changed through
 * copySafe. Getters carry the same letters through @get:JsonProperty, so writing and reading use
 * one key per field. ResizeSliceProto nests the other slice record and the ResizeMode enum, which
 * is also written as a letter.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serves only as a namespace: it holds no state, and its nested types never refer to an instance
 * of it.
 */
class DocumentContentShapeProto {

  /**
   * Binds the two target sizes to variables; its keys B and C match the keys of the numeric
   * targetWidth and targetHeight in ResizeSliceProto.
   */
  @ConsistentCopyVisibility
  data class ResizeSliceVariableReferencesProto private constructor(
    @get:JsonProperty("B")
    val targetWidth: DocumentContentBaseWeb2Proto.VariableBindingProto?,
    @get:JsonProperty("C")
    val targetHeight: DocumentContentBaseWeb2Proto.VariableBindingProto?
  ) {
    fun copySafe(
      targetWidth: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.targetWidth,
      targetHeight: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.targetHeight
    ): ResizeSliceVariableReferencesProto = copy(
      targetWidth = targetWidth,
      targetHeight = targetHeight
    )

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("B")
        targetWidth: DocumentContentBaseWeb2Proto.VariableBindingProto?,
        @JsonProperty("C")
        targetHeight: DocumentContentBaseWeb2Proto.VariableBindingProto?
      ): ResizeSliceVariableReferencesProto = ResizeSliceVariableReferencesProto(
        targetWidth = targetWidth,
        targetHeight = targetHeight
      )

      // Lets callers write ResizeSliceVariableReferencesProto() as if calling a constructor; with
      // no arguments, both bindings are null.
      operator fun invoke(
        targetWidth: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
        targetHeight: DocumentContentBaseWeb2Proto.VariableBindingProto? = null
      ): ResizeSliceVariableReferencesProto = ResizeSliceVariableReferencesProto(
        targetWidth = targetWidth,
        targetHeight = targetHeight
      )
    }
  }

  /**
   * Both flags are plain Booleans, so unlike the other records no value here can be absent.
   */
  @ConsistentCopyVisibility
  data class ShapeEditableAspectsProto private constructor(
    @get:JsonProperty("A")
    val disableStroke: Boolean,
    @get:JsonProperty("B")
    val disableCornerRounding: Boolean
  ) {
    fun copySafe(
      disableStroke: Boolean = this.disableStroke,
      disableCornerRounding: Boolean = this.disableCornerRounding
    ): ShapeEditableAspectsProto = copy(
      disableStroke = disableStroke,
      disableCornerRounding = disableCornerRounding
    )

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A")
        disableStroke: Boolean,
        @JsonProperty("B")
        disableCornerRounding: Boolean
      ): ShapeEditableAspectsProto = ShapeEditableAspectsProto(
        disableStroke = disableStroke,
        disableCornerRounding = disableCornerRounding
      )

      // The false defaults disable neither stroke nor corner rounding.
      operator fun invoke(
        disableStroke: Boolean = false,
        disableCornerRounding: Boolean = false
      ): ShapeEditableAspectsProto = ShapeEditableAspectsProto(
        disableStroke = disableStroke,
        disableCornerRounding = disableCornerRounding
      )
    }
  }

  /**
   * source is the only required field; every other field may be null in the constructor, fromJson
   * and invoke alike.
   */
  @ConsistentCopyVisibility
  data class ResizeSliceProto private constructor(
    @get:JsonProperty("A")
    val source: DocumentContentBaseWeb2Proto.AlignedBoxProto,
    @get:JsonProperty("B")
    val targetWidth: Double?,
    @get:JsonProperty("C")
    val targetHeight: Double?,
    @get:JsonProperty("D")
    val horizontal: ResizeMode?,
    @get:JsonProperty("E")
    val vertical: ResizeMode?,
    @get:JsonProperty("F")
    val variableReferences: ResizeSliceVariableReferencesProto?
  ) {
    /**
     * Passing null for a nullable argument clears that field, while source can only be replaced by
     * another box.
     */
    fun copySafe(
      source: DocumentContentBaseWeb2Proto.AlignedBoxProto = this.source,
      targetWidth: Double? = this.targetWidth,
      targetHeight: Double? = this.targetHeight,
      horizontal: ResizeMode? = this.horizontal,
      vertical: ResizeMode? = this.vertical,
      variableReferences: ResizeSliceVariableReferencesProto? = this.variableReferences
    ): ResizeSliceProto = copy(
      source = source,
      targetWidth = targetWidth,
      targetHeight = targetHeight,
      horizontal = horizontal,
      vertical = vertical,
      variableReferences = variableReferences
    )

    /**
     * Written and read as a single letter rather than the constant name, through value and
     * fromValue.
     */
    enum class ResizeMode {
      STRETCH,
      REPEAT;

      // @JsonValue makes Jackson write this string, so REPEAT becomes "B".
      @get:JsonValue
      val value: String
        get() = when (this) {
          STRETCH -> "A"
          REPEAT -> "B"
        }

      companion object {
        /**
         * Works as the inverse of value: "A" gives STRETCH, while any other string, such as "C" or
         * lowercase "a", throws IllegalArgumentException. A new constant therefore needs a branch
         * here and in value.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(`value`: String): ResizeMode = when (value) {
          "A" -> STRETCH
          "B" -> REPEAT
          else -> throw IllegalArgumentException("unknown ResizeMode value: ${value}")
        }
      }
    }

    companion object {
      /**
       * source is non-null, so input without key A fails when the null reaches this parameter
       * instead of building a record.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A")
        source: DocumentContentBaseWeb2Proto.AlignedBoxProto,
        @JsonProperty("B")
        targetWidth: Double?,
        @JsonProperty("C")
        targetHeight: Double?,
        @JsonProperty("D")
        horizontal: ResizeMode?,
        @JsonProperty("E")
        vertical: ResizeMode?,
        @JsonProperty("F")
        variableReferences: ResizeSliceVariableReferencesProto?
      ): ResizeSliceProto = ResizeSliceProto(
        source = source,
        targetWidth = targetWidth,
        targetHeight = targetHeight,
        horizontal = horizontal,
        vertical = vertical,
        variableReferences = variableReferences
      )

      /**
       * Requires source and defaults the rest to null, so invoke(box) yields a slice with no
       * targets, modes or variable bindings.
       */
      operator fun invoke(
        source: DocumentContentBaseWeb2Proto.AlignedBoxProto,
        targetWidth: Double? = null,
        targetHeight: Double? = null,
        horizontal: ResizeMode? = null,
        vertical: ResizeMode? = null,
        variableReferences: ResizeSliceVariableReferencesProto? = null
      ): ResizeSliceProto = ResizeSliceProto(
        source = source,
        targetWidth = targetWidth,
        targetHeight = targetHeight,
        horizontal = horizontal,
        vertical = vertical,
        variableReferences = variableReferences
      )
    }
  }
}
