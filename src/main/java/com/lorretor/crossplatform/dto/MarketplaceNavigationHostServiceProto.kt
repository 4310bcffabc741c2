/*
 * Holds a JSON data shape made of a service name and a set of string values, one per navigation
 * action, which Jackson reads and writes under single-letter keys. The getters carry the letter
 * keys for writing. A companion factory, marked as the creator, maps the same letters back into
 * constructor arguments, so a written object reads back equal.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serves only as a namespace for the nested data class and has no members of its own.
 */
class MarketplaceNavigationHostServiceProto {

  data class MarketplaceNavigationCapabilities(
    @get:JsonProperty("A")
    val serviceName: String,
    @get:JsonProperty("B")
    val navigateToDiscoverPhotos: String? = null,
    @get:JsonProperty("C")
    val navigateToDiscoverTemplates: String? = null,
    @get:JsonProperty("D")
    val navigateToDiscoverIcons: String? = null,
    @get:JsonProperty("G")
    val navigateToPortfolio: String? = null,
    @get:JsonProperty("H")
    val navigateToSearch: String? = null,
    @get:JsonProperty("I")
    val navigateToUnifiedSearch: String? = null,
    @get:JsonProperty("E")
    val navigateToNewDesign: String,
    @get:JsonProperty("F")
    val navigateToNewCustomDimensionsDesign: String,
    @get:JsonProperty("J")
    val navigateToNewDesignForVideo: String? = null,
    @get:JsonProperty("K")
    val navigateToNewCustomDimensionsDesignForVideo: String? = null,
    @get:JsonProperty("L")
    val navigateToPhotoItem: String? = null,
    @get:JsonProperty("M")
    val navigateToIconItem: String? = null,
    @get:JsonProperty("N")
    val navigateToTemplateItem: String? = null,
    @get:JsonProperty("O")
    val navigateToTemplatesSearch: String? = null
  ) {

    /**
     * Each parameter's letter must match the one on its getter. A missing B–D or G–O key becomes
     * null, while a missing or null A, E or F fails Kotlin's non-null parameter check, and
     * deserialization fails.
     */
    companion object {
      // Jackson deserialization entry point
      @JvmStatic
      @JsonCreator
      fun create(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") navigateToDiscoverPhotos: String?,
        @JsonProperty("C") navigateToDiscoverTemplates: String?,
        @JsonProperty("D") navigateToDiscoverIcons: String?,
        @JsonProperty("G") navigateToPortfolio: String?,
        @JsonProperty("H") navigateToSearch: String?,
        @JsonProperty("I") navigateToUnifiedSearch: String?,
        @JsonProperty("E") navigateToNewDesign: String,
        @JsonProperty("F") navigateToNewCustomDimensionsDesign: String,
        @JsonProperty("J") navigateToNewDesignForVideo: String?,
        @JsonProperty("K") navigateToNewCustomDimensionsDesignForVideo: String?,
        @JsonProperty("L") navigateToPhotoItem: String?,
        @JsonProperty("M") navigateToIconItem: String?,
        @JsonProperty("N") navigateToTemplateItem: String?,
        @JsonProperty("O") navigateToTemplatesSearch: String?
      ): MarketplaceNavigationCapabilities {
        // Arguments are passed by position in constructor order. Every parameter is a String, so
        // reordering the constructor alone would still compile but would silently swap values, for
        // example putting the E value into navigateToPortfolio.
        return MarketplaceNavigationCapabilities(
          serviceName,
          navigateToDiscoverPhotos,
          navigateToDiscoverTemplates,
          navigateToDiscoverIcons,
          navigateToPortfolio,
          navigateToSearch,
          navigateToUnifiedSearch,
          navigateToNewDesign,
          navigateToNewCustomDimensionsDesign,
          navigateToNewDesignForVideo,
          navigateToNewCustomDimensionsDesignForVideo,
          navigateToPhotoItem,
          navigateToIconItem,
          navigateToTemplateItem,
          navigateToTemplatesSearch
        )
      }
    }
  }
}
