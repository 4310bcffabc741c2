/*
 * Groups the identifiers, version, deep-link options and nested publish-button state of the apps
 * publish view into one immutable value. Jackson writes each property through its getter under a
 * one-letter key and reads it back through fromJson. The keys in fromJson must match the getter
 * keys, or a round trip drops that field. The constructor is private, so callers build instances
 * with invoke and derive changed ones with copySafe.
 */
package com.lorretor.design.frontend.ui.editor.publish.apps.dto

import com.lorretor.services.app.deeplink.AppDeepLinkOptions
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AppsUiStateProto {
  data class AppsUiState private constructor(
    @get:JsonProperty("A")
    val extensionId: String?,
    @get:JsonProperty("B")
    val publishButton: PublishButtonUiStateProto.PublishButtonUiState?,
    @get:JsonProperty("C")
    val appId: String?,
    @get:JsonProperty("D")
    val appVersion: Int?,
    @get:JsonProperty("E")
    val appDeepLinkOptions: AppDeepLinkOptions?
  ) {
    /**
     * Arguments left out keep their current values. For example, copySafe(appVersion = 3) changes
     * only the version and keeps the same publishButton and appDeepLinkOptions references.
     */
    fun copySafe(
        extensionId: String? = this.extensionId,
        publishButton: PublishButtonUiStateProto.PublishButtonUiState? = this.publishButton,
        appId: String? = this.appId,
        appVersion: Int? = this.appVersion,
        appDeepLinkOptions: AppDeepLinkOptions? = this.appDeepLinkOptions
    ): AppsUiState = copy(
        extensionId = extensionId,
        publishButton = publishButton,
        appId = appId,
        appVersion = appVersion,
        appDeepLinkOptions = appDeepLinkOptions
    )

    companion object {
      // Every parameter is nullable, so a null arriving for any key is accepted and stored as is.
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A")
          extensionId: String?,
          @JsonProperty("B")
          publishButton: PublishButtonUiStateProto.PublishButtonUiState?,
          @JsonProperty("C")
          appId: String?,
          @JsonProperty("D")
          appVersion: Int?,
          @JsonProperty("E")
          appDeepLinkOptions: AppDeepLinkOptions?
      ): AppsUiState {
        return AppsUiState(
            extensionId = extensionId,
            publishButton = publishButton,
            appId = appId,
            appVersion = appVersion,
            appDeepLinkOptions = appDeepLinkOptions
        )
      }

      // All defaults are null, so AppsUiState() gives a state with every field empty.
      operator fun invoke(
          extensionId: String? = null,
          publishButton: PublishButtonUiStateProto.PublishButtonUiState? = null,
          appId: String? = null,
          appVersion: Int? = null,
          appDeepLinkOptions: AppDeepLinkOptions? = null
      ): AppsUiState {
        return AppsUiState(
            extensionId = extensionId,
            publishButton = publishButton,
            appId = appId,
            appVersion = appVersion,
            appDeepLinkOptions = appDeepLinkOptions
        )
      }
    }
  }
}
