package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * cells is never null, since both factories pass a map; behavior is required and has no default.
 */
@ConsistentCopyVisibility
data class LayoutElementLayoutProto private constructor(
  @get:JsonProperty("A")
  val cells: Map<String, Any>,
  @get:JsonProperty("B")
  val behavior: LayoutBehaviorProto
) {
  companion object {
    /**
     * behavior comes after a defaulted parameter, so callers that keep the default cells must pass
     * behavior by name.
     */
    operator fun invoke(cells: Map<String, Any> = emptyMap(), behavior: LayoutBehaviorProto):
        LayoutElementLayoutProto = LayoutElementLayoutProto(cells, behavior)

    // Missing cells in the JSON become an empty map.
    @JvmStatic
    @JsonCreator()
    fun fromJson(@JsonProperty("A") cells: Map<String, Any>?,
        @JsonProperty("B") behavior: LayoutBehaviorProto):
        LayoutElementLayoutProto = invoke(cells ?: emptyMap(), behavior)
  }

  override fun toString(): String {
    return "LayoutElementLayoutProto(cells=$cells, behavior=$behavior)"
  }

  override fun equals(other: Any?): Boolean {
    if (this===other) {
      return true
    }
    if (other==null || this::class != other::class) {
      return false
    }
    other as LayoutElementLayoutProto
    if (!(this.cells==other.cells)) {
      return false
    }
    if (!(this.behavior==other.behavior)) {
      return false
    }
    return true
  }

  /**
   * Map hashCode depends only on the entries, so equal maps built in a different order hash the
   * same.
   */
  override fun hashCode(): Int {
    var result  = cells.hashCode()
    result = result*31 + behavior.hashCode()
    return result
  }

  // Public copy; the data class copy itself stays private.
  fun copySafe(cells: Map<String, Any> = this.cells, behavior: LayoutBehaviorProto = this.behavior):
      LayoutElementLayoutProto = copy(cells, behavior)
}
