package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both bindings are nullable, so a chart can bind its top, its left, both or neither.
 */
data class ChartElementVariableReferencesProto private constructor(
  @get:JsonProperty("A")
  val top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
  @get:JsonProperty("B")
  val left: DocumentContentBaseWeb2Proto.VariableBindingProto?,
) {
  /**
   * Omitted arguments keep their current values, so copySafe() with no arguments returns an equal
   * copy.
   */
  fun copySafe(
    top: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.top,
    left: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.left,
  ): ChartElementVariableReferencesProto = copy(
    top = top,
    left = left,
  )
  companion object {
    // Both bindings default to null, so a no-argument call gives an instance with neither binding.
    operator fun invoke(
      top: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
      left: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
    ): ChartElementVariableReferencesProto = ChartElementVariableReferencesProto(
      top = top,
      left = left,
    )

    // Jackson deserializes through this factory from keys "A" and "B".
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
      @JsonProperty("B")
      left: DocumentContentBaseWeb2Proto.VariableBindingProto?,
    ): ChartElementVariableReferencesProto = ChartElementVariableReferencesProto(
      top = top,
      left = left,
    )
  }
}
