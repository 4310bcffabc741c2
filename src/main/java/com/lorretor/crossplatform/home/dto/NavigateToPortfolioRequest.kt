package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/** Used to open a brand portfolio by brand id or name. */
@JsonSubTypes(
    JsonSubTypes.Type(
        value = NavigateToPortfolioRequest.NavigateToPortfolioByBrandId::class,
        name = "A"
    ),
    JsonSubTypes.Type(
        value = NavigateToPortfolioRequest.NavigateToPortfolioByBrandName::class,
        name = "B"
    )
)
/**
 * The subtype tag is written under the property name "A?", while each subtype's own field uses
 * "A". The two names differ, so they cannot collide.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
/**
 * mode is excluded from JSON and is fixed by each subclass. The wire tag alone selects the
 * subtype, and mode mirrors it.
 */
public sealed class NavigateToPortfolioRequest(
  @JsonIgnore
  public val mode: Mode
) {
  public data class NavigateToPortfolioByBrandId(
    /** Brand id of the portfolio to open. */
    @get:JsonProperty("A")
    public val brandId: String
  ) : NavigateToPortfolioRequest(Mode.BY_BRAND_ID) {
    public companion object {
      @JvmStatic
      @JsonCreator
      public fun create(
        @JsonProperty("A")
        brandId: String
      ): NavigateToPortfolioByBrandId = NavigateToPortfolioByBrandId(brandId)
    }
  }

  public data class NavigateToPortfolioByBrandName(
    /** Brand name of the portfolio to open. */
    @get:JsonProperty("A")
    public val brandName: String
  ) : NavigateToPortfolioRequest(Mode.BY_BRAND_NAME) {
    public companion object {
      @JvmStatic
      @JsonCreator
      public fun create(
        @JsonProperty("A")
        brandName: String
      ): NavigateToPortfolioByBrandName = NavigateToPortfolioByBrandName(brandName)
    }
  }

  /**
   * Each subclass passes exactly one of these values, so a when over mode and a type check over
   * the subclass always agree.
   */
  public enum class Mode {
    BY_BRAND_ID,

    BY_BRAND_NAME;
  }
}
