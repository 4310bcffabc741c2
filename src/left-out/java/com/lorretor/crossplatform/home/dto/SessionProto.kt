package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class SessionProto private constructor() {

  /**
   * Empty requests and responses are singletons because they carry no fields.
   */
  object CompleteRefreshRequest

  object CompleteRefreshResponse

  @ConsistentCopyVisibility
  data class CompleteSignOutRequest private constructor(
    @get:JsonProperty("A") val loginPath: String?
  ) {
    /**
     * copySafe is the public replacement for the hidden copy(); omitted arguments keep the current
     * values.
     */
    fun copySafe(loginPath: String? = this.loginPath): CompleteSignOutRequest {
      return this.copy(loginPath)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") loginPath: String?): CompleteSignOutRequest {
        return CompleteSignOutRequest(loginPath)
      }

      /**
       * operator invoke makes CompleteSignOutRequest(...) read like a constructor call; a null
       * loginPath is allowed and is the default.
       */
      operator fun invoke(loginPath: String? = null): CompleteSignOutRequest {
        return CompleteSignOutRequest(loginPath)
      }
    }
  }

  object CompleteSignOutResponse

  @ConsistentCopyVisibility
  data class CompleteSwitchTeamAndNavigateToCartRequest private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String
  ) {
    fun copySafe(teamId: String = this.teamId, path: String = this.path): CompleteSwitchTeamAndNavigateToCartRequest {
      return this.copy(teamId, path)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String,
        @JsonProperty("B") path: String
      ): CompleteSwitchTeamAndNavigateToCartRequest {
        return CompleteSwitchTeamAndNavigateToCartRequest(teamId, path)
      }

      /**
       * Both arguments are non-null Strings, so a JSON payload missing either key fails to
       * deserialize.
       */
      operator fun invoke(teamId: String, path: String): CompleteSwitchTeamAndNavigateToCartRequest {
        return CompleteSwitchTeamAndNavigateToCartRequest(teamId, path)
      }
    }
  }

  object CompleteSwitchTeamAndNavigateToCartResponse

  @ConsistentCopyVisibility
  data class CompleteSwitchTeamAndNavigateToCheckoutRequest private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String
  ) {
    fun copySafe(
      teamId: String = this.teamId,
      path: String = this.path
    ): CompleteSwitchTeamAndNavigateToCheckoutRequest {
      return this.copy(teamId, path)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String,
        @JsonProperty("B") path: String
      ): CompleteSwitchTeamAndNavigateToCheckoutRequest {
        return CompleteSwitchTeamAndNavigateToCheckoutRequest(teamId, path)
      }

      operator fun invoke(teamId: String, path: String): CompleteSwitchTeamAndNavigateToCheckoutRequest {
        return CompleteSwitchTeamAndNavigateToCheckoutRequest(teamId, path)
      }
    }
  }

  object CompleteSwitchTeamAndNavigateToCheckoutResponse

  @ConsistentCopyVisibility
  data class CompleteSwitchTeamAndNavigateToDesignViewerRequest private constructor(
    @get:JsonProperty("A") val teamId: String,
    @get:JsonProperty("B") val path: String,
    @get:JsonProperty("C") val documentId: String
  ) {
    fun copySafe(
      teamId: String = this.teamId,
      path: String = this.path,
      documentId: String = this.documentId
    ): CompleteSwitchTeamAndNavigateToDesignViewerRequest {
      return this.copy(teamId, path, documentId)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") teamId: String,
        @JsonProperty("B") path: String,
        @JsonProperty("C") documentId: String
      ): CompleteSwitchTeamAndNavigateToDesignViewerRequest {
        return CompleteSwitchTeamAndNavigateToDesignViewerRequest(teamId, path, documentId)
      }

      operator fun invoke(
        teamId: String,
        path: String,
        documentId: String
      ): CompleteSwitchTeamAndNavigateToDesignViewerRequest {
        return CompleteSwitchTeamAndNavigateToDesignViewerRequest(teamId, path, documentId)
      }
    }
  }

  object CompleteSwitchTeamAndNavigateToDesignViewerResponse
}
