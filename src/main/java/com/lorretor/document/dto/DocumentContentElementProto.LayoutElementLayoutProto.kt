package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Element-specific properties of a layout that applies to an element.
 *
 * @param cells the cells of the layout, keyed by string
 * @param behavior describes at a high level the behavior of a layout
 */
@Suppress("DataClassPrivateConstructor", "DataClassShouldBeImmutable")
data class `DocumentContentElementProto$LayoutElementLayoutProto` private constructor(
    @get:JsonProperty("A") val cells: Map<String, Any>,
    @get:JsonProperty("B") val behavior: DocumentContentLayoutProto.LayoutBehaviorProto
) {
  /**
   * Goes through the private constructor; the map passed in is stored as is.
   */
  fun copySafe(
    cells: Map<String, Any> = this.cells,
    behavior: DocumentContentLayoutProto.LayoutBehaviorProto = this.behavior
  ): `DocumentContentElementProto$LayoutElementLayoutProto` =
      `DocumentContentElementProto$LayoutElementLayoutProto`(
          cells,
          behavior
      )

  // Uses the short proto name rather than the full class name.
  override fun toString(): String =
      "LayoutElementLayoutProto(cells=$cells, behavior=$behavior)"

  /**
   * Reads a missing or null "A" as an empty map, so cells is never null once built.
   */
  companion object {
    /**
     * Jackson entry point for keys "A" (cells) and "B" (behavior); behavior has no fallback.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty("A") cells: Map<String, Any>?,
        @JsonProperty("B") behavior: DocumentContentLayoutProto.LayoutBehaviorProto
    ): `DocumentContentElementProto$LayoutElementLayoutProto` =
        `DocumentContentElementProto$LayoutElementLayoutProto`(
            cells ?: emptyMap(),
            behavior
        )

    /**
     * Factory for code callers with an empty cell map by default; behavior is required.
     */
    operator fun invoke(
        cells: Map<String, Any> = emptyMap(),
        behavior: DocumentContentLayoutProto.LayoutBehaviorProto
    ): `DocumentContentElementProto$LayoutElementLayoutProto` =
        `DocumentContentElementProto$LayoutElementLayoutProto`(
            cells,
            behavior
        )
  }
}
