package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class SessionProto {

  /**
   * Wire keys are the single letters A–D, not the property names; renaming a property is safe,
   * changing a letter breaks compatibility with the other side. The constructor is private so
   * instances come only from invoke or fromJson.
   */
  data class CompleteSwitchUserAndNavigateToEditorRequest private constructor(
    @get:JsonProperty("A")
    val userId: String,
    @get:JsonProperty("B")
    val path: String,
    @get:JsonProperty("C")
    val documentId: String?,
    @get:JsonProperty("D")
    val remixDocumentId: String?,
  ) {
    // Public replacement for the private data-class copy
    fun copySafe(
      userId: String = this.userId,
      path: String = this.path,
      documentId: String? = this.documentId,
      remixDocumentId: String? = this.remixDocumentId,
    ): CompleteSwitchUserAndNavigateToEditorRequest = copy(userId, path, documentId, remixDocumentId)

    companion object {
      // Lets callers write CompleteSwitchUserAndNavigateToEditorRequest(userId, path) with
      // documentId and remixDocumentId defaulting to null.
      operator fun invoke(
        userId: String,
        path: String,
        documentId: String? = null,
        remixDocumentId: String? = null,
      ): CompleteSwitchUserAndNavigateToEditorRequest =
        CompleteSwitchUserAndNavigateToEditorRequest(userId, path, documentId, remixDocumentId)

      // Jackson builds instances through this creator because the constructor is private. A JSON
      // null or missing key for A or B fails the non-null Kotlin parameter; C and D may be absent
      // or null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") userId: String,
        @JsonProperty("B") path: String,
        @JsonProperty("C") documentId: String?,
        @JsonProperty("D") remixDocumentId: String?,
      ): CompleteSwitchUserAndNavigateToEditorRequest =
        CompleteSwitchUserAndNavigateToEditorRequest(userId, path, documentId, remixDocumentId)
    }
  }

  /**
   * Singleton with no fields: the response carries no data, only completion.
   */
  object CompleteSwitchUserAndNavigateToEditorResponse

  /**
   * Same letter-keyed layout as the editor request: A is userId, B is path.
   */
  data class CompleteSwitchUserAndNavigateToHomeRequest private constructor(
    @get:JsonProperty("A")
    val userId: String,
    @get:JsonProperty("B")
    val path: String,
  ) {
    // Public replacement for the private data-class copy
    fun copySafe(
      userId: String = this.userId,
      path: String = this.path,
    ): CompleteSwitchUserAndNavigateToHomeRequest = copy(userId, path)

    companion object {
      operator fun invoke(
        userId: String,
        path: String,
      ): CompleteSwitchUserAndNavigateToHomeRequest = CompleteSwitchUserAndNavigateToHomeRequest(userId, path)

      // Both keys are required non-null strings; a missing one fails deserialization.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") userId: String,
        @JsonProperty("B") path: String,
      ): CompleteSwitchUserAndNavigateToHomeRequest = CompleteSwitchUserAndNavigateToHomeRequest(userId, path)
    }
  }

  object CompleteSwitchUserAndNavigateToHomeResponse

  data class CompleteSwitchUserAndNavigateToSettingsRequest private constructor(
    @get:JsonProperty("A")
    val userId: String,
    @get:JsonProperty("B")
    val path: String,
  ) {
    // Public replacement for the private data-class copy
    fun copySafe(
      userId: String = this.userId,
      path: String = this.path,
    ): CompleteSwitchUserAndNavigateToSettingsRequest = copy(userId, path)

    companion object {
      operator fun invoke(
        userId: String,
        path: String,
      ): CompleteSwitchUserAndNavigateToSettingsRequest = CompleteSwitchUserAndNavigateToSettingsRequest(userId, path)

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") userId: String,
        @JsonProperty("B") path: String,
      ): CompleteSwitchUserAndNavigateToSettingsRequest = CompleteSwitchUserAndNavigateToSettingsRequest(userId, path)
    }
  }

  object CompleteSwitchUserAndNavigateToSettingsResponse

  /**
   * Only key A is sent; there is no path because the action is a reload.
   */
  data class CompleteSwitchUserAndReloadRequest private constructor(
    @get:JsonProperty("A")
    val userId: String,
  ) {
    // Public replacement for the private data-class copy
    fun copySafe(
      userId: String = this.userId,
    ): CompleteSwitchUserAndReloadRequest = copy(userId)

    companion object {
      operator fun invoke(
        userId: String,
      ): CompleteSwitchUserAndReloadRequest = CompleteSwitchUserAndReloadRequest(userId)

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") userId: String,
      ): CompleteSwitchUserAndReloadRequest = CompleteSwitchUserAndReloadRequest(userId)
    }
  }

  object CompleteSwitchUserAndReloadResponse

  /**
   * UNKNOWN_SESSION_ERROR is the only code, so callers cannot tell session failures apart by code.
   */
  enum class SessionErrorCode {
    UNKNOWN_SESSION_ERROR,
  }
}
