/*
 * Holds the data-mapping UI state as one nullable string, which Jackson writes under the short key
 * "A". Outside code builds instances through the companion's invoke or fromJson and changes them
 * through copySafe.
 */
package com.lorretor.design.frontend.ui.editor.editing.data_mapping.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class DataMappingUiStateProto {
  data class DataMappingUiState private constructor(
    @get:JsonProperty("A") val originTemplateId: String?
  ) {
    /**
     * Returns a new instance in which an omitted argument keeps the current value, while an
     * explicit null clears it.
     */
    fun copySafe(
      originTemplateId: String? = this.originTemplateId
    ) = copy(originTemplateId = originTemplateId)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") originTemplateId: String?
      ): DataMappingUiState = DataMappingUiState(originTemplateId = originTemplateId)

      operator fun invoke(
        originTemplateId: String? = null
      ): DataMappingUiState = DataMappingUiState(originTemplateId = originTemplateId)
    }
  }
}
