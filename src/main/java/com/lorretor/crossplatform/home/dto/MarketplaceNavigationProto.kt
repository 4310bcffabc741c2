package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/** The MarketplaceNavigation messages, nested as their callers name them (MarketplaceNavigationProto.X). */
class MarketplaceNavigationProto {
/** Used to open the home view which shows the discover icons in question. */
public object NavigateToDiscoverIconsRequest

/** Void response type for the discover icons navigation. */
public object NavigateToDiscoverIconsResponse

/** Used to open the home view which shows the discover photos in question. */
public object NavigateToDiscoverPhotosRequest

/** Void response type for the discover photos navigation. */
public object NavigateToDiscoverPhotosResponse

/** Used to open the home view which shows the discover templates in question. */
public object NavigateToDiscoverTemplatesRequest

/** Void response type for the discover templates navigation. */
public object NavigateToDiscoverTemplatesResponse

/**
 * Navigates straight to the icon item detail view.
 */
public data class NavigateToIconItemRequest(
  /** Item id of the icon to be shown in the view. */
  @get:JsonProperty("A") public val itemId: String,
) {
  /**
   * Jackson builds this through create, so the JSON key "A" must stay matched with the getter's
   * "A" or deserialization loses itemId.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      itemId: String
    ): NavigateToIconItemRequest = NavigateToIconItemRequest(itemId)
  }
}

/**
 * Creates a new design with the selected [width] and [height] for the video [videoId].
 */
public data class NavigateToNewCustomDimensionsDesignForVideoRequest(
  /** ID of the video. */
  @get:JsonProperty("A") public val videoId: String,
  /** The width of the new design. */
  @get:JsonProperty("B") public val width: Double,
  /** The height of the new design. */
  @get:JsonProperty("C") public val height: Double,
  /** The unit of [width] and [height]. */
  @get:JsonProperty("D") public val units: String,
  /** Optional locale of the new design. */
  @get:JsonProperty("E") public val locale: String? = null,
) {
  /**
   * Keys "A" to "E" are shared with the getters. A missing "E" arrives as null, because this
   * factory passes locale explicitly and bypasses the constructor default.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      videoId: String,
      @JsonProperty("B")
      width: Double,
      @JsonProperty("C")
      height: Double,
      @JsonProperty("D")
      units: String,
      @JsonProperty("E")
      locale: String?
    ): NavigateToNewCustomDimensionsDesignForVideoRequest = NavigateToNewCustomDimensionsDesignForVideoRequest(
      videoId,
      width,
      height,
      units,
      locale
    )
  }
}

/**
 * Creates a new design with the selected [width] and [height] for the media [mediaId].
 */
public data class NavigateToNewCustomDimensionsDesignRequest(
  /** ID of the media. */
  @get:JsonProperty("A") public val mediaId: String,
  /** The width of the new design. */
  @get:JsonProperty("B") public val width: Double,
  /** The height of the new design. */
  @get:JsonProperty("C") public val height: Double,
  /** The unit of [width] and [height]. */
  @get:JsonProperty("D") public val units: String,
  /** Optional locale of the new design. */
  @get:JsonProperty("E") public val locale: String? = null,
) {
  /**
   * Same key layout as the video variant, with "A" holding mediaId. A missing "E" reaches the
   * constructor as null, since the default is not applied through create.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      mediaId: String,
      @JsonProperty("B")
      width: Double,
      @JsonProperty("C")
      height: Double,
      @JsonProperty("D")
      units: String,
      @JsonProperty("E")
      locale: String?
    ): NavigateToNewCustomDimensionsDesignRequest = NavigateToNewCustomDimensionsDesignRequest(
      mediaId,
      width,
      height,
      units,
      locale
    )
  }
}

/** Void response type for the new custom dimensions design navigation. */
public object NavigateToNewCustomDimensionsDesignResponse

/**
 * Requests a new design for the video [videoId].
 */
public data class NavigateToNewDesignForVideoRequest(
  /** ID of the video. */
  @get:JsonProperty("A") public val videoId: String,
  /** Reference to the category in question. */
  @get:JsonProperty("B") public val category: String? = null,
  /** Constrain the doctype. */
  @get:JsonProperty("C") public val doctype: String? = null,
  /** Optional locale of the new design. */
  @get:JsonProperty("D") public val locale: String? = null,
) {
  /**
   * Jackson calls this factory, so absent optional keys reach the constructor as null rather than
   * using its defaults. Only "A" is non-null.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      videoId: String,
      @JsonProperty("B")
      category: String?,
      @JsonProperty("C")
      doctype: String?,
      @JsonProperty("D")
      locale: String?
    ): NavigateToNewDesignForVideoRequest = NavigateToNewDesignForVideoRequest(
      videoId,
      category,
      doctype,
      locale
    )
  }
}

/**
 * Requests a new design for the media [mediaId].
 */
public data class NavigateToNewDesignRequest(
  /** ID of the media. */
  @get:JsonProperty("A") public val mediaId: String,
  /** Reference to the category in question. */
  @get:JsonProperty("B") public val category: String? = null,
  /** Constrain the doctype. */
  @get:JsonProperty("C") public val doctype: String? = null,
  /** Optional locale of the new design. */
  @get:JsonProperty("D") public val locale: String? = null,
) {
  /**
   * Absent "B" to "D" keys deserialize to null here. Renaming a key on only one side, getter or
   * factory, breaks the round trip.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      mediaId: String,
      @JsonProperty("B")
      category: String?,
      @JsonProperty("C")
      doctype: String?,
      @JsonProperty("D")
      locale: String?
    ): NavigateToNewDesignRequest = NavigateToNewDesignRequest(
      mediaId,
      category,
      doctype,
      locale
    )
  }
}

/** Void response type for the new design navigation. */
public object NavigateToNewDesignResponse

/**
 * Navigates straight to the photo asset detail view.
 */
public data class NavigateToPhotoItemRequest(
  /** Item id of the photo to be shown in the view. */
  @get:JsonProperty("A") public val itemId: String,
) {
  /**
   * The single key "A" must match the getter annotation so a serialized request reads back to the
   * same itemId.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      itemId: String
    ): NavigateToPhotoItemRequest = NavigateToPhotoItemRequest(itemId)
  }
}

/** Used to open a brand portfolio by brand id or name. */
@JsonSubTypes(
    JsonSubTypes.Type(
        value = NavigateToPortfolioRequest.NavigateToPortfolioByBrandId::class,
        name = "A"
    ),
    JsonSubTypes.Type(
        value = NavigateToPortfolioRequest.NavigateToPortfolioByBrandName::class,
        name = "B"
    )
)
/**
 * The subtype tag is written under the property name "A?", while each subtype's own field uses
 * "A". The two names differ, so they cannot collide.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
/**
 * mode is excluded from JSON and is fixed by each subclass. The wire tag alone selects the
 * subtype, and mode mirrors it.
 */
public sealed class NavigateToPortfolioRequest(
  @JsonIgnore
  public val mode: Mode
) {
  public data class NavigateToPortfolioByBrandId(
    /** Brand id of the portfolio to open. */
    @get:JsonProperty("A")
    public val brandId: String
  ) : NavigateToPortfolioRequest(Mode.BY_BRAND_ID) {
    public companion object {
      @JvmStatic
      @JsonCreator
      public fun create(
        @JsonProperty("A")
        brandId: String
      ): NavigateToPortfolioByBrandId = NavigateToPortfolioByBrandId(brandId)
    }
  }

  public data class NavigateToPortfolioByBrandName(
    /** Brand name of the portfolio to open. */
    @get:JsonProperty("A")
    public val brandName: String
  ) : NavigateToPortfolioRequest(Mode.BY_BRAND_NAME) {
    public companion object {
      @JvmStatic
      @JsonCreator
      public fun create(
        @JsonProperty("A")
        brandName: String
      ): NavigateToPortfolioByBrandName = NavigateToPortfolioByBrandName(brandName)
    }
  }

  /**
   * Each subclass passes exactly one of these values, so a when over mode and a type check over
   * the subclass always agree.
   */
  public enum class Mode {
    BY_BRAND_ID,

    BY_BRAND_NAME;
  }
}

/**
 * Void response type for the portfolio navigation.
 */
public object NavigateToPortfolioResponse

/**
 * Opens baseUrl in search mode with query. queryParam and encodeQuery stay null when the sender
 * omits them.
 */
public data class NavigateToSearchRequest(
  /**
   * the path to open in search mode
   */
  @get:JsonProperty("A") public val baseUrl: String,
  /**
   * the search query used with the [baseUrl]
   */
  @get:JsonProperty("B") public val query: String,
  /**
   * optional name of the query parameter
   */
  @get:JsonProperty("C") public val queryParam: String? = null,
  /**
   * optional flag whether the query should be encoded
   */
  @get:JsonProperty("D") public val encodeQuery: Boolean? = null
) {
  /**
   * Keys "A" and "B" are required strings. "C" and "D" come through as null when absent, since
   * create supplies no defaults.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      baseUrl: String,
      @JsonProperty("B")
      query: String,
      @JsonProperty("C")
      queryParam: String?,
      @JsonProperty("D")
      encodeQuery: Boolean?
    ): NavigateToSearchRequest = NavigateToSearchRequest(
      baseUrl,
      query,
      queryParam,
      encodeQuery
    )
  }
}

/**
 * Navigates straight to the template item detail view.
 */
public data class NavigateToTemplateItemRequest(
  /** Item id of the template to be shown in the view. */
  @get:JsonProperty("A") public val itemId: String,
) {
  /**
   * Jackson entry point. Key "A" must stay in step with the getter annotation for itemId.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      itemId: String
    ): NavigateToTemplateItemRequest = NavigateToTemplateItemRequest(itemId)
  }
}

/**
 * Navigates straight to the template search page.
 */
public data class NavigateToTemplatesSearchRequest(
  /** The search query/term to be shown in the search page. */
  @get:JsonProperty("A") public val query: String? = null,
  /** Reference to the category in question. */
  @get:JsonProperty("B") public val category: String? = null,
  /** Reference to the doctype in question. */
  @get:JsonProperty("C") public val doctype: String? = null,
  /** Reference to the group in question. */
  @get:JsonProperty("D") public val group: String? = null,
) {
  /**
   * Every field is nullable, so an empty JSON object deserializes to a request with all four
   * values null.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      query: String?,
      @JsonProperty("B")
      category: String?,
      @JsonProperty("C")
      doctype: String?,
      @JsonProperty("D")
      group: String?
    ): NavigateToTemplatesSearchRequest = NavigateToTemplatesSearchRequest(
      query,
      category,
      doctype,
      group
    )
  }
}

/**
 * Void response type for the templates search navigation.
 */
public object NavigateToTemplatesSearchResponse

/** Used to open the unified search view which will show the find tab in question. */
public data class NavigateToUnifiedSearchRequest(
  /** Search query/term for the search page */
  @get:JsonProperty("A") public val query: String,
  /** Tab that should be selected */
  @get:JsonProperty("B") public val tab: UnifiedSearchTab? = null,
  /** Search options for the search page */
  @get:JsonProperty("C") public val options: UnifiedSearchOptions? = null,
) {
  /**
   * query is the only required key. tab and options arrive as null when the keys are omitted.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun create(
      @JsonProperty("A")
      query: String,
      @JsonProperty("B")
      tab: UnifiedSearchTab?,
      @JsonProperty("C")
      options: UnifiedSearchOptions?
    ): NavigateToUnifiedSearchRequest = NavigateToUnifiedSearchRequest(
      query,
      tab,
      options
    )
  }
}

/** Void response type for the unified search navigation. */
public object NavigateToUnifiedSearchResponse
}
