package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request types are serialised with single-letter JSON keys ("A", "B") rather than property names,
 * so renaming a Kotlin property is wire-safe but changing a key letter breaks compatibility with
 * the other side.
 */
public object HelpNavigationProto {

  /**
   * empty_response
   */
  public object NavigateToHelpCentreResponse

  /**
   * Opens the App's Help Centre.
   *
   * @param localePathPrefix defines the language of the language that help center will be in
   */
  public data class NavigateToHelpCentreRequest(
    @get:JsonProperty(value = "A")
    public val localePathPrefix: String? = null,
  ) {
    public companion object {
      /**
       * Jackson builds instances through this factory. A missing "A" key arrives as null, so the
       * constructor default is not what fills an absent field.
       */
      @JsonCreator
      @JvmStatic
      public fun create(@JsonProperty(value = "A") localePathPrefix: String?):
          NavigateToHelpCentreRequest = NavigateToHelpCentreRequest(
        localePathPrefix = localePathPrefix,
      )
    }
  }

  /**
   * empty_response
   */
  public object NavigateToHelpSearchResponse

  /**
   * Navigates to the search screen in the Help Centre.
   *
   * @param query defines the search query that help center will use
   * @param localePathPrefix defines the language of the language that help center will be in
   */
  public data class NavigateToHelpSearchRequest(
    @get:JsonProperty(value = "A")
    public val query: String? = null,
    @get:JsonProperty(value = "B")
    public val localePathPrefix: String? = null,
  ) {
    public companion object {
      /**
       * Keys map by position of declaration: "A" is query and "B" is localePathPrefix. Swapping
       * either letter silently swaps the two strings, because both are String?.
       */
      @JsonCreator
      @JvmStatic
      public fun create(
        @JsonProperty(value = "A") query: String?,
        @JsonProperty(value = "B") localePathPrefix: String?,
      ): NavigateToHelpSearchRequest = NavigateToHelpSearchRequest(
        query = query,
        localePathPrefix = localePathPrefix,
      )
    }
  }

  /**
   * Opens an article page in the Help Centre, given the target articles content path to open.
   *
   * @param contentPath content path for the help article
   * @param localePathPrefix defines the language of the language that help center will be in
   */
  public data class NavigateToHelpContentRequest(
    @get:JsonProperty(value = "A")
    public val contentPath: String,
    @get:JsonProperty(value = "B")
    public val localePathPrefix: String? = null,
  ) {
    public companion object {
      /**
       * contentPath is non-null in Kotlin, so a payload without "A", or with "A" set to null,
       * fails in this factory instead of producing a request.
       */
      @JsonCreator
      @JvmStatic
      public fun create(
        @JsonProperty(value = "A") contentPath: String,
        @JsonProperty(value = "B") localePathPrefix: String?,
      ): NavigateToHelpContentRequest = NavigateToHelpContentRequest(
        contentPath = contentPath,
        localePathPrefix = localePathPrefix,
      )
    }
  }

  /**
   * empty_response
   */
  public object NavigateToHelpArticleResponse

  /**
   * Navigates to an article in the Help Centre, given the key of the article.
   *
   * @param key identifies an article in the help centre
   * @param localePathPrefix defines the language of the language that help center will be in
   */
  public data class NavigateToHelpArticleRequest(
    @get:JsonProperty(value = "A")
    public val key: String,
    @get:JsonProperty(value = "B")
    public val localePathPrefix: String? = null,
  ) {
    public companion object {
      /**
       * As with the content request, key is required. Only localePathPrefix may be absent or null.
       */
      @JsonCreator
      @JvmStatic
      public fun create(
        @JsonProperty(value = "A") key: String,
        @JsonProperty(value = "B") localePathPrefix: String?,
      ): NavigateToHelpArticleRequest = NavigateToHelpArticleRequest(
        key = key,
        localePathPrefix = localePathPrefix,
      )
    }
  }

  /**
   * empty_response
   */
  public object NavigateToHelpTroubleshootingArticleResponse

  /**
   * Opens the troubleshooting article in the Help Centre.
   *
   * @param localePathPrefix defines the language of the language that help center will be in
   */
  public data class NavigateToHelpTroubleshootingArticleRequest(
    @get:JsonProperty(value = "A")
    public val localePathPrefix: String? = null,
  ) {
    public companion object {
      /**
       * This request has no response object of its own here. The single "A" key carries only the
       * locale prefix.
       */
      @JsonCreator
      @JvmStatic
      public fun create(@JsonProperty(value = "A") localePathPrefix: String?):
          NavigateToHelpTroubleshootingArticleRequest = NavigateToHelpTroubleshootingArticleRequest(
        localePathPrefix = localePathPrefix,
      )
    }
  }
}
