/*
 * Holds a navigation capabilities record that Jackson serializes under the keys A to D. It has a
 * required service name and external-URI operation name, plus two optional operation names.
 * Construction always goes through the private constructor, reached from invoke in code, from
 * fromJson during deserialization and from copySafe for edits.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ExternalNavigationHostServiceProto {
  /**
   * Because C and D are nullable, a record may carry only the first two values, but the getters
   * still write C and D, as null, unless the ObjectMapper is set to skip nulls.
   */
  data class ExternalNavigationCapabilities private constructor(
      @get:JsonProperty("A") val serviceName: String,
      @get:JsonProperty("B") val navigateToExternalUri: String,
      @get:JsonProperty("C") val navigateToPopupExternalUri: String?,
      @get:JsonProperty("D") val navigateToExternalUriV2: String?
  ) {
    /**
     * Public replacement for the private copy; omitted values keep their current ones.
     */
    fun copySafe(serviceName: String = this.serviceName,
        navigateToExternalUri: String = this.navigateToExternalUri,
        navigateToPopupExternalUri: String? = this.navigateToPopupExternalUri,
        navigateToExternalUriV2: String? = this.navigateToExternalUriV2)
        : ExternalNavigationCapabilities = copy(serviceName, navigateToExternalUri,
        navigateToPopupExternalUri, navigateToExternalUriV2)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") serviceName: String,
          @JsonProperty("B") navigateToExternalUri: String,
          @JsonProperty("C") navigateToPopupExternalUri: String?,
          @JsonProperty("D") navigateToExternalUriV2: String?): ExternalNavigationCapabilities =
          ExternalNavigationCapabilities(serviceName, navigateToExternalUri,
          navigateToPopupExternalUri, navigateToExternalUriV2)

      // Leaving out the last two arguments sets both to null; for example, invoke("svc", "nav")
      // has null navigateToPopupExternalUri and navigateToExternalUriV2.
      operator fun invoke(serviceName: String, navigateToExternalUri: String,
          navigateToPopupExternalUri: String? = null,
          navigateToExternalUriV2: String? = null): ExternalNavigationCapabilities {
        return ExternalNavigationCapabilities(serviceName, navigateToExternalUri,
            navigateToPopupExternalUri, navigateToExternalUriV2)
      }
    }
  }
}
