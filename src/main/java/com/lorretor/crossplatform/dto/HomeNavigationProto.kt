/*
 * Defines the JSON message shapes for home-screen navigation requests and responses. Each data
 * class writes its properties under single-letter keys through getter annotations, and a static
 * `@JsonCreator` factory reads the same keys back to rebuild it. Messages that carry no data are
 * bare singleton objects. Search options are polymorphic: a sealed class whose two singleton
 * subtypes are told apart by a type name written into the JSON.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

public object HomeNavigationProto {
  /**
   * Campaign tracking values written as keys A, B and C, plus an optional D.
   */
  public data class HomeTrackingParameters public constructor(
    @get:JsonProperty("A")
    public val utmCampaign: String,
    @get:JsonProperty("B")
    public val utmMedium: String,
    @get:JsonProperty("C")
    public val utmSource: String,
    @get:JsonProperty("D")
    public val utmContent: String? = null,
  ) {
    public companion object {
      /**
       * Jackson builds instances through this factory. If "D" is missing it arrives as null. If A,
       * B or C is missing, the null fails Kotlin's non-null parameter check.
       */
      @JsonCreator
      @JvmStatic
      public fun create(
        @JsonProperty("A") utmCampaign: String,
        @JsonProperty("B") utmMedium: String,
        @JsonProperty("C") utmSource: String,
        @JsonProperty("D") utmContent: String?,
      ): HomeTrackingParameters = HomeTrackingParameters(utmCampaign, utmMedium, utmSource,
          utmContent)
    }
  }

  /**
   * Carries no data, so a singleton stands for the message.
   */
  public object NavigateToContentPlannerRequest

  /**
   * Both fields are optional, so `{}` deserializes to `post = null`, `date = null`.
   */
  public data class NavigateToContentPlanner2Request public constructor(
    @get:JsonProperty("A")
    public val post: String? = null,
    @get:JsonProperty("B")
    public val date: String? = null,
  ) {
    public companion object {
      @JsonCreator
      @JvmStatic
      public fun create(@JsonProperty("A") post: String?, @JsonProperty("B") date: String?):
          NavigateToContentPlanner2Request = NavigateToContentPlanner2Request(post, date)
    }
  }

  public object NavigateToContentPlanner2Response

  public data class NavigateToDiscoverRequest public constructor(
    @get:JsonProperty("A")
    public val groupId: String? = null,
  ) {
    public companion object {
      @JsonCreator
      @JvmStatic
      public fun create(@JsonProperty("A") groupId: String?): NavigateToDiscoverRequest =
          NavigateToDiscoverRequest(groupId)
    }
  }

  public object NavigateToDiscoverResponse

  public object NavigateToCreatorHubRequest

  /**
   * Unlike most requests here, the folder id is required.
   */
  public data class NavigateToFolderRequest public constructor(
    @get:JsonProperty("A")
    public val id: String,
  ) {
    public companion object {
      @JsonCreator
      @JvmStatic
      public fun create(@JsonProperty("A") id: String): NavigateToFolderRequest =
          NavigateToFolderRequest(id)
    }
  }

  public object NavigateToFolderResponse

  public object NavigateToGoodbyeFlowRequest

  public object NavigateToGoodbyeFlowResponse

  /**
   * Tracking nests as a whole object under "A", carrying its own A–D keys, for example
   * `{"A":{"A":"c","B":"m","C":"s"}}`.
   */
  public data class NavigateToHomeRequest public constructor(
    @get:JsonProperty("A")
    public val tracking: HomeTrackingParameters? = null,
  ) {
    public companion object {
      @JsonCreator
      @JvmStatic
      public fun create(@JsonProperty("A") tracking: HomeTrackingParameters?): NavigateToHomeRequest
          = NavigateToHomeRequest(tracking)
    }
  }

  public object NavigateToHomeResponse

  public object NavigateToMenuRequest

  public object NavigateToMenuResponse

  /**
   * The type id goes into a property literally named "A?". For example, `{"A?":"B"}` reads back as
   * `HomeSearchYourDesignsOptions`.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    property = "A?",
    include = JsonTypeInfo.As.PROPERTY,
  )
  @JsonSubTypes(
    JsonSubTypes.Type(value = HomeSearchOptions.HomeSearchTemplatesOptions::class, name = "A"),
    JsonSubTypes.Type(value = HomeSearchOptions.HomeSearchYourDesignsOptions::class, name = "B"),
  )
  /**
   * `type` is ignored for JSON because each subtype fixes it in its constructor, so the name id
   * alone picks the subtype.
   */
  public sealed class HomeSearchOptions(
    @JsonIgnore
    public val type: Type,
  ) {
    public enum class Type {
      TEMPLATES,
      YOUR_DESIGNS,
    }

    public object HomeSearchTemplatesOptions : HomeSearchOptions(Type.TEMPLATES)

    public object HomeSearchYourDesignsOptions : HomeSearchOptions(Type.YOUR_DESIGNS)
  }

  /**
   * Both fields are required, and `options` must include the "A?" type property so Jackson can
   * choose a subtype.
   */
  public data class NavigateToSearchRequest public constructor(
    @get:JsonProperty("A")
    public val query: String,
    @get:JsonProperty("B")
    public val options: HomeSearchOptions,
  ) {
    public companion object {
      @JsonCreator
      @JvmStatic
      public fun create(
        @JsonProperty("A") query: String,
        @JsonProperty("B") options: HomeSearchOptions,
      ): NavigateToSearchRequest = NavigateToSearchRequest(query, options)
    }
  }

  /**
   * The section is optional and defaults to null.
   */
  public data class NavigateToTeamsRequest public constructor(
    @get:JsonProperty("A")
    public val section: String? = null,
  ) {
    public companion object {
      @JsonCreator
      @JvmStatic
      public fun create(@JsonProperty("A") section: String?): NavigateToTeamsRequest =
          NavigateToTeamsRequest(section)
    }
  }

  public object NavigateToTeamsResponse

  public object NavigateToAccountSettingsRequest

  public object NavigateToAccountSettingsResponse

  /**
   * Like the other bare request objects, this one has no fields to serialize.
   */
  public object NavigateToOfflineDesignsRequest

  public object NavigateToProFeaturesRequest

  public object NavigateToRewardsRequest

  public object NavigateToRewardsResponse
}
