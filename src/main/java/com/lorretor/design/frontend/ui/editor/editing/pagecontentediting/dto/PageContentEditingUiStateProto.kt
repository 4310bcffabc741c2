/*
 * Models page-content editing UI state: whether the edit panel is open and which tool to run, both
 * nullable. Jackson stores them under keys "A" and "B", and the tool enum is itself written as a
 * one-letter code. Instances come from invoke or fromJson and change through copySafe.
 */
package com.lorretor.design.frontend.ui.editor.editing.pagecontentediting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class PageContentEditingUiStateProto {
  data class PageContentEditingUiState private constructor(
    @get:JsonProperty("A") val openEditPanel: Boolean?,
    @get:JsonProperty("B") val executeTool: PageContentEditingTool?
  ) {
    /**
     * Both parameters default to the current values, so copySafe(openEditPanel = true) keeps
     * executeTool unchanged.
     */
    fun copySafe(
      openEditPanel: Boolean? = this.openEditPanel,
      executeTool: PageContentEditingTool? = this.executeTool
    ) = copy(openEditPanel = openEditPanel, executeTool = executeTool)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") openEditPanel: Boolean?,
        @JsonProperty("B") executeTool: PageContentEditingTool?
      ): PageContentEditingUiState = PageContentEditingUiState(
        openEditPanel = openEditPanel,
        executeTool = executeTool
      )

      operator fun invoke(
        openEditPanel: Boolean? = null,
        executeTool: PageContentEditingTool? = null
      ): PageContentEditingUiState = PageContentEditingUiState(
        openEditPanel = openEditPanel,
        executeTool = executeTool
      )
    }

    enum class PageContentEditingTool {
      BEAUTIFY,

      TRANSLATE,

      MAGIC_BACKGROUND,

      MAGIC_DECORATIONS,

      RESIZE,

      BULK_CREATE;

      /**
       * Maps each constant to the code Jackson writes, so RESIZE becomes "F". This when has no
       * else, so a new constant does not compile until it is given a code.
       */
      @JsonValue
      fun getValue(): String = when (this) {
        BEAUTIFY -> "B"
        TRANSLATE -> "C"
        MAGIC_BACKGROUND -> "D"
        MAGIC_DECORATIONS -> "E"
        RESIZE -> "F"
        BULK_CREATE -> "G"
      }

      companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): PageContentEditingTool = when (value) {
          "B" -> BEAUTIFY
          "C" -> TRANSLATE
          "D" -> MAGIC_BACKGROUND
          "E" -> MAGIC_DECORATIONS
          "F" -> RESIZE
          "G" -> BULK_CREATE
          else -> throw IllegalArgumentException("unknown PageContentEditingTool value: $value")
        }
      }
    }
  }
}
