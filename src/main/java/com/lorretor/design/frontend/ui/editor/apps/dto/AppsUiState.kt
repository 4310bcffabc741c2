/*
 * Holds the apps panel's editor state as an immutable value that Jackson writes under the short
 * keys A, B and C. The constructor is private and @ConsistentCopyVisibility makes copy private
 * too. Instances therefore come only from invoke, whose arguments all default to null, from
 * fromJson during deserialization, or from copySafe.
 */
package com.lorretor.design.frontend.ui.editor.apps.dto

import com.lorretor.services.app.deeplink.AppDeepLinkOptions
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AppsUiStateProto {
  @ConsistentCopyVisibility
  data class AppsUiState private constructor(
    @get:JsonProperty("A")
    val appId: String?,
    @get:JsonProperty("B")
    val appVersion: Int?,
    @get:JsonProperty("C")
    val appDeepLinkOptions: AppDeepLinkOptions?,
  ) {
    /**
     * Omitted arguments keep their current values, so copySafe(appVersion = 2) changes only the
     * version and keeps appId and the deep link options.
     */
    fun copySafe(
      appId: String? = this.appId,
      appVersion: Int? = this.appVersion,
      appDeepLinkOptions: AppDeepLinkOptions? = this.appDeepLinkOptions
    ) = copy(appId,appVersion,appDeepLinkOptions)

    companion object {

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        appId: String?,
        @JsonProperty("B")
        appVersion: Int?,
        @JsonProperty("C")
        appDeepLinkOptions: AppDeepLinkOptions?
      ) = AppsUiState(appId,appVersion,appDeepLinkOptions)

      operator fun invoke(
        appId: String? = null,
        appVersion: Int? = null,
        appDeepLinkOptions: AppDeepLinkOptions? = null
      ) = AppsUiState(appId,appVersion,appDeepLinkOptions)

    }
  }
}
