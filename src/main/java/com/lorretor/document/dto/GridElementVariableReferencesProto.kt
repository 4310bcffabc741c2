package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor and data-class copy are private, so instances come only from invoke, fromJson or
 * copySafe, each of which goes through invoke.
 */
@ConsistentCopyVisibility
data class GridElementVariableReferencesProto private constructor(
  /**
    Variable referenced by the grid element top / 'A'.
  */
  @get:JsonProperty("A")
  val top: VariableBindingProto?,
  /**
    Variable referenced by the grid element left / 'B'.
  */
  @get:JsonProperty("B")
  val left: VariableBindingProto?
) {
  companion object {
    /**
      @param top Variable referenced by the grid element top / 'A'.
      @param left Variable referenced by the grid element left / 'B'.
     */
    operator fun invoke(top: VariableBindingProto? = null, left: VariableBindingProto? = null):
        GridElementVariableReferencesProto = GridElementVariableReferencesProto(top, left)

    /**
     * Jackson builds instances here from the short keys "A" and "B"; either key may be absent and
     * then comes in as null.
     */
    @JvmStatic
    @JsonCreator()
    fun fromJson(@JsonProperty("A") top: VariableBindingProto?,
        @JsonProperty("B") left: VariableBindingProto?):
        GridElementVariableReferencesProto = invoke(top, left)
  }

  override fun toString(): String {
    return "GridElementVariableReferencesProto(top=$top, left=$left)"
  }

  override fun equals(other: Any?): Boolean {
    if (this===other) {
      return true
    }
    if (other==null || this::class != other::class) {
      return false
    }
    other as GridElementVariableReferencesProto
    if (!(this.top==other.top)) {
      return false
    }
    if (!(this.left==other.left)) {
      return false
    }
    return true
  }

  /**
   * Calling hashCode on a null property is fine in Kotlin and gives 0, so two empty references
   * hash to 0.
   */
  override fun hashCode(): Int {
    var result  = top.hashCode()
    result = result*31 + left.hashCode()
    return result
  }

  // Public copy; the data class copy itself stays private.
  fun copySafe(top: VariableBindingProto? = this.top, left: VariableBindingProto? = this.left):
      GridElementVariableReferencesProto = copy(top, left)
}
