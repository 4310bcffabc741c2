/*
 * Holds six help-navigation strings that Jackson writes and reads under single-letter JSON keys;
 * the getter keys serve output and the factory's keys serve input, so both must change together.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class HelpNavigationHostServiceProto {

  /**
   * Keys bind by name, not position, so "E" listed before "D" still pairs each value correctly.
   */
  data class HelpNavigationCapabilities(

    @get:JsonProperty("A")
    val serviceName: String,

    @get:JsonProperty("B")
    val navigateToHelpCentre: String,

    @get:JsonProperty("C")
    val navigateToHelpArticle: String,

    @get:JsonProperty("E")
    val navigateToHelpTroubleshootingArticle: String,

    @get:JsonProperty("D")
    val navigateToHelpSearch: String,

    @get:JsonProperty("F")
    val navigateToHelpContent: String? = null
  ) {

    companion object {
      /**
       * Static factory Jackson calls to build instances; a missing or null "F" leaves
       * navigateToHelpContent null.
       */
      @JvmStatic
      @JsonCreator
      fun create(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") navigateToHelpCentre: String,
        @JsonProperty("C") navigateToHelpArticle: String,
        @JsonProperty("E") navigateToHelpTroubleshootingArticle: String,
        @JsonProperty("D") navigateToHelpSearch: String,
        @JsonProperty("F") navigateToHelpContent: String?
      ) = HelpNavigationCapabilities(
        serviceName,
        navigateToHelpCentre,
        navigateToHelpArticle,
        navigateToHelpTroubleshootingArticle,
        navigateToHelpSearch,
        navigateToHelpContent
      )
    }
  }
}
