package com.lorretor.designspec.dto

import com.lorretor.category.dto.CategoryProto
import com.lorretor.doctype.dto.DoctypeV2Proto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** Metadata of a design type/format, eg "Presentation, 16:9". */
data class `DesignSpecProto$DesignSpec`(
  /** Identifier for this design type. */
  @JsonProperty("token")
  val token: String,
  /** Name that is displayed to the user for this design type, eg "Video Banner" */
  @JsonProperty("displayName")
  val displayName: String,
  /** Plural name that is displayed to the user for this design type, eg "Video
   *  Banners". */
  @JsonProperty("pluralName")
  val pluralName: String? = null,
  /** The user-visible description of the design type dimensions, eg "1920x1080". */
  @JsonProperty("dimensionsLabel")
  val dimensionsLabel: String,
  /** A URL to the DesignSpec icon image. */
  @JsonProperty("iconUrl")
  val iconUrl: String? = null,
  /** A thumbnail representing this DesignSpec. */
  @JsonProperty("thumbnail")
  val thumbnail: `DesignSpecProto$Thumbnail`? = null,
  @JsonProperty("contextualThumbnail")
  val contextualThumbnail: CategoryProto.ContextualThumbnail? = null,
  @JsonProperty("doctype")
  val doctype: String,
  @JsonProperty("dimensions")
  val dimensions: DoctypeV2Proto.Dimensions,
  @JsonProperty("category")
  val category: String,
  @JsonProperty("categoryDisplayName")
  val categoryDisplayName: String,
  @JsonProperty("categoryPluralName")
  val categoryPluralName: String? = null,
  /** Date when the design type's category was launched. */
  @JsonProperty("categoryLaunchDate")
  val categoryLaunchDate: Long? = null
) {
  // Uses the short proto name rather than the JVM class name.
  override fun toString(): String =
    "DesignSpec(token=$token, displayName=$displayName, pluralName=$pluralName, " +
      "dimensionsLabel=$dimensionsLabel, iconUrl=$iconUrl, thumbnail=$thumbnail, " +
      "contextualThumbnail=$contextualThumbnail, doctype=$doctype, dimensions=$dimensions, " +
      "category=$category, categoryDisplayName=$categoryDisplayName, " +
      "categoryPluralName=$categoryPluralName, categoryLaunchDate=$categoryLaunchDate)"

  /**
   * Jackson builds instances through this factory. The non-null parameters are declared as Kotlin
   * String, so a JSON payload missing token, displayName, dimensionsLabel, doctype, dimensions,
   * category or categoryDisplayName fails here instead of producing an object with null fields.
   */
  companion object {
    /**
     * Every nullable parameter must be passed explicitly; absent JSON keys arrive as null, which
     * matches the constructor defaults, so the defaults themselves are never relied on during
     * deserialization.
     */
    @JsonCreator
    @JvmStatic
    fun create(
      @JsonProperty("token") token: String,
      @JsonProperty("displayName") displayName: String,
      @JsonProperty("pluralName") pluralName: String?,
      @JsonProperty("dimensionsLabel") dimensionsLabel: String,
      @JsonProperty("iconUrl") iconUrl: String?,
      @JsonProperty("thumbnail") thumbnail: `DesignSpecProto$Thumbnail`?,
      @JsonProperty("contextualThumbnail")
      contextualThumbnail: CategoryProto.ContextualThumbnail?,
      @JsonProperty("doctype") doctype: String,
      @JsonProperty("dimensions") dimensions: DoctypeV2Proto.Dimensions,
      @JsonProperty("category") category: String,
      @JsonProperty("categoryDisplayName") categoryDisplayName: String,
      @JsonProperty("categoryPluralName") categoryPluralName: String?,
      @JsonProperty("categoryLaunchDate") categoryLaunchDate: Long?
    ): `DesignSpecProto$DesignSpec` = `DesignSpecProto$DesignSpec`(
      token = token,
      displayName = displayName,
      pluralName = pluralName,
      dimensionsLabel = dimensionsLabel,
      iconUrl = iconUrl,
      thumbnail = thumbnail,
      contextualThumbnail = contextualThumbnail,
      doctype = doctype,
      dimensions = dimensions,
      category = category,
      categoryDisplayName = categoryDisplayName,
      categoryPluralName = categoryPluralName,
      categoryLaunchDate = categoryLaunchDate
    )
  }
}
