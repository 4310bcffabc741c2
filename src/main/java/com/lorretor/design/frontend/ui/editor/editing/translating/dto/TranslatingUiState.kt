/*
 * Holds the translating UI state as an immutable value with three nullable fields that Jackson
 * writes under the keys "B", "C" and "D". The private constructor is reached only through the
 * companion's invoke, where every field defaults to null, or through fromJson when reading JSON.
 * copySafe returns a changed copy, and null means absent for every field.
 */
package com.lorretor.design.frontend.ui.editor.editing.translating.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class TranslatingUiStateProto {

  @ConsistentCopyVisibility
  data class TranslatingUiState private constructor(
    @get:JsonProperty("B") val successMessageEntryTrigger: String?,
    @get:JsonProperty("C") val openFromMarketplaceTemplate: Boolean?,
    @get:JsonProperty("D") val freeUseSeoSource: String?
  ) {

    /**
     * Each argument defaults to the current value, so naming only the fields to change keeps the
     * others, while passing null explicitly clears a field.
     */
    fun copySafe(
        successMessageEntryTrigger: String? = this.successMessageEntryTrigger,
        openFromMarketplaceTemplate: Boolean? = this.openFromMarketplaceTemplate,
        freeUseSeoSource: String? = this.freeUseSeoSource
    ) = copy(
        successMessageEntryTrigger = successMessageEntryTrigger,
        openFromMarketplaceTemplate = openFromMarketplaceTemplate,
        freeUseSeoSource = freeUseSeoSource
    )

    companion object {
      // Calling TranslatingUiState() with no arguments yields a state with all three fields null.
      operator fun invoke(
          successMessageEntryTrigger: String? = null,
          openFromMarketplaceTemplate: Boolean? = null,
          freeUseSeoSource: String? = null
      ) = TranslatingUiState(
          successMessageEntryTrigger, openFromMarketplaceTemplate, freeUseSeoSource
      )

      // No field is replaced by a default here: a key missing from the JSON arrives as null and
      // stays null, unlike the list in the selection state.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("B") successMessageEntryTrigger: String?,
        @JsonProperty("C") openFromMarketplaceTemplate: Boolean?,
        @JsonProperty("D") freeUseSeoSource: String?
      ) = TranslatingUiState(
          successMessageEntryTrigger, openFromMarketplaceTemplate, freeUseSeoSource
      )
    }
  }
}
