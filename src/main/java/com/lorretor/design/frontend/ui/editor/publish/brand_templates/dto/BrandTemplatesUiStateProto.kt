/*
 * Holds two nullable brand-template UI values, which Jackson writes under the getter keys "A" and
 * "C" and reads back through fromJson. The constructor is private, so code builds values with
 * invoke, whose defaults are all null, and changes them with copySafe.
 */
package com.lorretor.design.frontend.ui.editor.publish.brand_templates.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class BrandTemplatesUiStateProto {

  data class BrandTemplatesUiState/*ktlint-disable*/private constructor(
      @get:JsonProperty("A") val associatedBrandTemplateId: String?,
      @get:JsonProperty("C")
      val openBrandTemplatePublish: Boolean?
  ) {
    /**
     * Each argument defaults to this instance's value, so copySafe(openBrandTemplatePublish =
     * true) returns a copy with only that flag changed.
     */
    fun copySafe(
        associatedBrandTemplateId: String? = this.associatedBrandTemplateId,
        openBrandTemplatePublish: Boolean? = this.openBrandTemplatePublish
    ): BrandTemplatesUiState = copy(
        associatedBrandTemplateId = associatedBrandTemplateId,
        openBrandTemplatePublish = openBrandTemplatePublish
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A")
          associatedBrandTemplateId: String?,
          @JsonProperty("C")
          openBrandTemplatePublish: Boolean?
      ): BrandTemplatesUiState = BrandTemplatesUiState(
          associatedBrandTemplateId = associatedBrandTemplateId,
          openBrandTemplatePublish = openBrandTemplatePublish
      )

      // Lets callers write BrandTemplatesUiState() to get every field null, or name only the
      // fields they set.
      operator fun invoke(
          associatedBrandTemplateId: String? = null,
          openBrandTemplatePublish: Boolean? = null
      ): BrandTemplatesUiState = BrandTemplatesUiState(
          associatedBrandTemplateId = associatedBrandTemplateId,
          openBrandTemplatePublish = openBrandTemplatePublish
      )
    }
  }
}
