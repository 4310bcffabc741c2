/*
 * Models the Design tab's subtab state as a sealed hierarchy serialized polymorphically by
 * Jackson: each subtype's registered name is written under "A?" and selects the class on read.
 * Only the templates subtab carries data, three nullable fields under "A", "B" and "C", which do
 * not clash with the discriminator key. The layouts and styles subtabs are stateless singletons.
 * The type field mirrors the subclass for Kotlin code and is excluded from JSON.
 */
package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * UI state for the Design tab.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  property = "A?",
  include = JsonTypeInfo.As.PROPERTY,
)
/**
 * Names must stay unique and stable because stored or sent JSON is resolved by them; for example
 * {"A?":"B"} reads as LayoutsSubtabUiState.
 */
@JsonSubTypes(
  JsonSubTypes.Type(
    value = DesignTabSubtabUiState.TemplatesSubtabUiState::class,
    name = "A",
  ),
  JsonSubTypes.Type(
    value = DesignTabSubtabUiState.LayoutsSubtabUiState::class,
    name = "B",
  ),
  JsonSubTypes.Type(
    value = DesignTabSubtabUiState.StylesSubtabUiState::class,
    name = "C",
  ),
)
public sealed class DesignTabSubtabUiState private constructor(
  type: DesignTabSubtabUiState.Type,
) {
  @get:JsonIgnore
  @field:JsonIgnore
  public val type: DesignTabSubtabUiState.Type

  init {
    this.type = type
  }

  /**
   * Type of DesignTabSubtabUiState.
   */
  public enum class Type {
    /**
     * Design tab templates subtab UI state.
     */
    TEMPLATES_SUBTAB,
    /**
     * Design tab layouts subtab UI state.
     */
    LAYOUTS_SUBTAB,
    /**
     * Design tab styles subtab UI state.
     */
    STYLES_SUBTAB,
  }

  /**
   * Templates subtab UI state.
   */
  @ConsistentCopyVisibility
  public data class TemplatesSubtabUiState private constructor(
    /**
     * Current query term.
     */
    @get:JsonProperty("A")
    public val queryTerm: String?,
    /** Whether the liked templates should be shown. */
    @get:JsonProperty("B")
    public val showLikedTemplates: Boolean?,
    /** Whether the search input for templates should be expanded. */
    @get:JsonProperty("C")
    public val autoOpenTemplatesSearchInput: Boolean?,
  ) : DesignTabSubtabUiState(Type.TEMPLATES_SUBTAB) {
    /**
     * The only public way to derive a changed instance, since the data class copy is private;
     * copySafe(queryTerm = "x") keeps both flags and replaces only the query.
     */
    public fun copySafe(
      queryTerm: String? = this.queryTerm,
      showLikedTemplates: Boolean? = this.showLikedTemplates,
      autoOpenTemplatesSearchInput: Boolean? = this.autoOpenTemplatesSearchInput,
    ): TemplatesSubtabUiState = copy(queryTerm = queryTerm, showLikedTemplates = showLikedTemplates,
        autoOpenTemplatesSearchInput = autoOpenTemplatesSearchInput)

    public companion object {
      // Jackson creator; any of the three properties missing from the JSON becomes null rather
      // than failing.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A")
        queryTerm: String?,
        @JsonProperty("B")
        showLikedTemplates: Boolean?,
        @JsonProperty("C")
        autoOpenTemplatesSearchInput: Boolean?,
      ): TemplatesSubtabUiState = TemplatesSubtabUiState(queryTerm = queryTerm, showLikedTemplates =
          showLikedTemplates,
          autoOpenTemplatesSearchInput = autoOpenTemplatesSearchInput)

      // Lets callers write TemplatesSubtabUiState() like a constructor, with every field
      // defaulting to null.
      public operator fun invoke(
        queryTerm: String? = null,
        showLikedTemplates: Boolean? = null,
        autoOpenTemplatesSearchInput: Boolean? = null,
      ): TemplatesSubtabUiState = TemplatesSubtabUiState(queryTerm = queryTerm, showLikedTemplates =
          showLikedTemplates,
          autoOpenTemplatesSearchInput = autoOpenTemplatesSearchInput)
    }
  }

  /**
   * Layouts subtab UI state.
   */
  public object LayoutsSubtabUiState : DesignTabSubtabUiState(Type.LAYOUTS_SUBTAB)

  /**
   * Styles subtab UI state.
   */
  public object StylesSubtabUiState : DesignTabSubtabUiState(Type.STYLES_SUBTAB)
}
