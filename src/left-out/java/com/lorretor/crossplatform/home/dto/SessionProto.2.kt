package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class SessionProto {

  @ConsistentCopyVisibility
  data class CompleteSwitchTeamAndNavigateToSettingsRequest
  private constructor(
    @get:JsonProperty("A")
    public val teamId: String,
    @get:JsonProperty("B")
    public val path: String
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String,
        @JsonProperty("B") path: String
      ): CompleteSwitchTeamAndNavigateToSettingsRequest =
        CompleteSwitchTeamAndNavigateToSettingsRequest(teamId, path)

      /**
       * Lets callers write CompleteSwitchTeamAndNavigateToSettingsRequest(teamId, path) from
       * outside, even though the real constructor is private.
       */
      operator fun invoke(
        teamId: String,
        path: String
      ): CompleteSwitchTeamAndNavigateToSettingsRequest =
        CompleteSwitchTeamAndNavigateToSettingsRequest(teamId, path)
    }

    // Public replacement for the private copy(); an omitted argument keeps the current value.
    fun copySafe(
      teamId: String = this.teamId,
      path: String = this.path
    ): CompleteSwitchTeamAndNavigateToSettingsRequest = copy(teamId, path)
  }

  /**
   * Carries no fields, so the response is a single shared instance.
   */
  object CompleteSwitchTeamAndNavigateToSettingsResponse

  @ConsistentCopyVisibility
  data class CompleteSwitchTeamAndReloadRequest
  private constructor(
    @get:JsonProperty("A")
    public val teamId: String
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String
      ): CompleteSwitchTeamAndReloadRequest = CompleteSwitchTeamAndReloadRequest(teamId)

      operator fun invoke(teamId: String): CompleteSwitchTeamAndReloadRequest =
        CompleteSwitchTeamAndReloadRequest(teamId)
    }

    fun copySafe(teamId: String = this.teamId): CompleteSwitchTeamAndReloadRequest = copy(teamId)
  }

  object CompleteSwitchTeamAndReloadResponse

  @ConsistentCopyVisibility
  data class CompleteSwitchTeamRequest
  private constructor(
    @get:JsonProperty("A")
    public val teamId: String
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String
      ): CompleteSwitchTeamRequest = CompleteSwitchTeamRequest(teamId)

      operator fun invoke(teamId: String): CompleteSwitchTeamRequest =
        CompleteSwitchTeamRequest(teamId)
    }

    fun copySafe(teamId: String = this.teamId): CompleteSwitchTeamRequest = copy(teamId)
  }

  object CompleteSwitchTeamResponse

  @ConsistentCopyVisibility
  data class CompleteSwitchUserAndNavigateToDesignViewerRequest
  private constructor(
    @get:JsonProperty("A")
    public val userId: String,
    @get:JsonProperty("B")
    public val path: String,
    @get:JsonProperty("C")
    public val documentId: String
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") userId: String,
        @JsonProperty("B") path: String,
        @JsonProperty("C") documentId: String
      ): CompleteSwitchUserAndNavigateToDesignViewerRequest =
        CompleteSwitchUserAndNavigateToDesignViewerRequest(userId, path, documentId)

      operator fun invoke(
        userId: String,
        path: String,
        documentId: String
      ): CompleteSwitchUserAndNavigateToDesignViewerRequest =
        CompleteSwitchUserAndNavigateToDesignViewerRequest(userId, path, documentId)
    }

    fun copySafe(
      userId: String = this.userId,
      path: String = this.path,
      documentId: String = this.documentId
    ): CompleteSwitchUserAndNavigateToDesignViewerRequest = copy(userId, path, documentId)
  }

  object CompleteSwitchUserAndNavigateToDesignViewerResponse
}
