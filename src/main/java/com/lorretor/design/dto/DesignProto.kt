/*
 * Defines the JSON shapes for design specs: a paged list response, each spec with an optional
 * thumbnail, and several enums. Jackson builds each data class through its companion `create`
 * factory marked @JsonCreator. It reads each coded enum through `fromValue`, which scans the
 * constants for a matching short code. It writes the same code back through @JsonValue on the
 * `value` getter. Enums without a `value` code map by constant name instead.
 */
package com.lorretor.design.dto

import com.lorretor.doctype.dto.DoctypeV2Proto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Holds no state; it only namespaces the nested types.
 */
class DesignProto {
  data class FindDesignSpecsResponse (
    @JsonProperty("designSpecs")
    val designSpecs: List<DesignSpec> = emptyList(),

    @JsonProperty("continuation")
    val continuation: String? = null
  ) {
    companion object {
      /**
       * Jackson passes null for a missing `designSpecs`, and this factory turns that into an empty
       * list, so readers can iterate without a null check. A null `continuation` is kept as is.
       */
      @JsonCreator
      @JvmStatic
      fun create(
        @JsonProperty("designSpecs") designSpecs: List<DesignSpec>?,
        @JsonProperty("continuation") continuation: String?
      ): FindDesignSpecsResponse {
        return FindDesignSpecsResponse(
          designSpecs = designSpecs ?: emptyList(),
          continuation = continuation
        )
      }
    }
  }

  data class DesignSpec (
    @JsonProperty("token")
    val token: String,

    @JsonProperty("displayName")
    val displayName: String,

    @JsonProperty("pluralName")
    val pluralName: String? = null,

    @JsonProperty("dimensionsLabel")
    val dimensionsLabel: String,

    @JsonProperty("iconUrl")
    val iconUrl: String? = null,

    @JsonProperty("thumbnail")
    val thumbnail: Thumbnail? = null,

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

    @JsonProperty("categoryLaunchDate")
    val categoryLaunchDate: Long? = null
  ) {
    companion object {
      /**
       * Jackson passes null for any absent property, so Kotlin's non-null parameter checks reject
       * a payload lacking `token`, `displayName`, `dimensionsLabel`, `doctype`, `dimensions`,
       * `category` or `categoryDisplayName`. The optional fields stay null.
       */
      @JsonCreator
      @JvmStatic
      fun create(
        @JsonProperty("token") token: String,
        @JsonProperty("displayName") displayName: String,
        @JsonProperty("pluralName") pluralName: String?,
        @JsonProperty("dimensionsLabel") dimensionsLabel: String,
        @JsonProperty("iconUrl") iconUrl: String?,
        @JsonProperty("thumbnail") thumbnail: Thumbnail?,
        @JsonProperty("doctype") doctype: String,
        @JsonProperty("dimensions") dimensions: DoctypeV2Proto.Dimensions,
        @JsonProperty("category") category: String,
        @JsonProperty("categoryDisplayName") categoryDisplayName: String,
        @JsonProperty("categoryPluralName") categoryPluralName: String?,
        @JsonProperty("categoryLaunchDate") categoryLaunchDate: Long?
      ): DesignSpec {
        // The arguments are positional, and most of them are Strings. Reordering either this call
        // or the constructor's parameters still compiles, but it silently swaps field values.
        return DesignSpec(
          token, displayName, pluralName, dimensionsLabel, iconUrl, thumbnail, doctype, dimensions,
          category, categoryDisplayName, categoryPluralName, categoryLaunchDate)
      }
    }
  }

  data class Thumbnail (
    @JsonProperty("url")
    val url: String,

    @JsonProperty("width")
    val width: Int,

    @JsonProperty("height")
    val height: Int,

    @JsonProperty("videoUrl")
    val videoUrl: String? = null
  ) {
    companion object {
      /**
       * `url` must be present, because the Kotlin non-null check fails on a null. `videoUrl` may
       * be absent and stays null.
       */
      @JsonCreator
      @JvmStatic
      fun create(
        @JsonProperty("url") url: String,
        @JsonProperty("width") width: Int,
        @JsonProperty("height") height: Int,
        @JsonProperty("videoUrl") videoUrl: String?
      ): Thumbnail {
        return Thumbnail(url, width, height, videoUrl)
      }
    }
  }

  class TemplateDescriptor {
    enum class Type {
      ID, DOCTYPE
    }
  }

  /**
   * Maps by constant name, unlike the coded enums below. Renaming a constant therefore changes the
   * wire value that clients send and receive.
   */
  enum class SearchComponent {
    HOME_CREATE_NEW_DESIGN,
    EDITOR_CREATE_NEW_DESIGN,
    EDITOR_RESIZE,
    DESIGN_STARTER,
    LOGIN_CREATE_NEW_DESIGN,
    HOME_CLASSWORK_DOCTYPE_CHOOSER,
    DESIGN_PICKER_CREATE_NEW_DESIGN
  }

  class DesignSpecGroup {

    /**
     * `value` is the wire code, and codes are case-sensitive: "l" is EDUCATION while "I" is
     * PERSONAL, and "L" is SCHOOL_WORK. Each code must be unique, because `fromValue` returns the
     * first match, so a duplicate would hide the later constant.
     */
    enum class Type(@get:JsonValue val value: kotlin.String) {

      RECOMMENDED("A"), SOCIAL("B"), EVENTS("C"), MARKETING("D"), DOCUMENTS("E"), PRINTS("F"),
      VIDEO("G"), SCHOOL("H"), EDUCATION("l"), PERSONAL("I"), WORK_SUITE_FOR_YOU("d"),
      WORK_SUITE_SOCIAL_MEDIA("e"), WORK_SUITE_DOCUMENTS("f"), WORK_SUITE_PRESENTATIONS("g"),
      WORK_SUITE_PRINT_PRODUCTS("h"), WORK_SUITE_PRINTABLE_ASSETS("s"), WORK_SUITE_VIDEO("i"),
      WORK_SUITE_CHARTS("j"), WORK_SUITE_WEBSITES("k"), WORK_SUITE_MARKETING("n"),
      WORK_SUITE_SITES("z"), WORK_SUITE_BRAINSTORMS("0"), WORK_SUITE_OFFICE("o"),
      WORK_SUITE_PROTOTYPES("t"), WORK_SUITE_EDUCATION("p"), WORK_SUITE_PAPER_SIZES("q"),
      WORK_SUITE_MORE("r"), BRANDING_DESIGN("J"), CONTENT_CREATION("K"), SCHOOL_WORK("L"),
      FUNDRAISING("M"), FITNESS_WELLNESS("N"), ONLINE_MARKETING("O"), PRINT_MARKETING("P"),
      PERSONAL_PROJECTS("Q"), TEACHING_EDUCATION("R"), FOOD_DRINK("S"), ECOMMERCE_RETAIL("T"),
      WORK_STUDY("U"), PERSONAL_LIFE("V"), BUSINESS("W"), DIGITAL_MARKETING("X"),
      E_COMMERCE_WECHAT_BUSINESS("Y"), EDUCATIONAL_COACHING("Z"), CONTENT_CREATOR("a"),
      SHOP_PRINTS("b"), ORDER_PRINTS("c"), DESIGN_PICKER_RECOMMENDED("m"),
      DESIGN_PICKER_BLACKBOARD("u"), DESIGN_PICKER_CANVAS("v"), DESIGN_PICKER_D2L("w"),
      DESIGN_PICKER_MOODLE("x"), DESIGN_PICKER_SCHOOLOGY("y"), CLASSWORK_RECOMMENDED("1");

      companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): Type {
          // Scans `values()` linearly on every call. For example, "d" yields WORK_SUITE_FOR_YOU.
          // An unmatched code such as "9" throws IllegalArgumentException, which fails
          // deserialization of the enclosing object.
          return Type.values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("unknown Type value: $value")
        }
      }
    }
  }

  /**
   * Codes here form their own space, separate from `DesignSpecGroup.Type`. "A" decodes to POPULAR
   * here but to RECOMMENDED there.
   */
  enum class DesignSpecSubgroupType(@get:JsonValue val value: kotlin.String) {

    POPULAR("A"), SOCIAL_MEDIA_POPULAR("U"), INSTAGRAM("B"), FACEBOOK("C"), WECHAT("K"), PLOG("L"),
    VLOG("M"), PRINT_PRODUCTS_POPULAR("V"), PRINT_PRODUCTS_GIFTS("X"),
    PRINT_PRODUCTS_MARKETING("Y"), PRINT_PRODUCTS_STATIONERY("Z"), PRINT_PRODUCTS_BOOKS("a"),
    OFFICE_DOCS("D"), CARDS_INVITES("E"), CLOTHING("F"), WALLART_PHOTOS("G"), HOME_LIVING("H"),
    MARKETING_SUBGROUP("N"), EDUCATION_SUBGROUP("O"), DOC("P"), ENTERTAINMENT("Q"),
    MARKETING_POPULAR("W"), ONLINE_ADS("I"), PRINT_ADS("J"), ECOMMERCE("R"), ONLINE("S"),
    OFFLINE("T");

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): DesignSpecSubgroupType {
        // Matches the code exactly. An unknown or differently cased code, such as "u" in place of
        // "U", throws rather than falling back to a default.
        return DesignSpecSubgroupType.values().firstOrNull { it.value == value }
          ?: throw IllegalArgumentException("unknown DesignSpecSubgroupType value: $value")
      }
    }
  }

  class FindDesignSpecGroupsRequest {

    /**
     * Codes run from "A" to "H" in declaration order, one per bundle.
     */
    enum class GroupBundleType(@get:JsonValue val value: kotlin.String) {

      PROMOTED("A"), PROJECT("B"), SCHEDULER("C"), WORK_SUITE("D"), WORK_SUITE_MOBILE("E"),
      WORK_SUITE_SUBGROUPS("F"), DESIGN_PICKER("G"), CLASSWORK("H");

      companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): GroupBundleType {
          // An unmatched code throws IllegalArgumentException. Nothing defaults, so a new bundle
          // code needs a new constant before it can be read.
          return GroupBundleType.values().firstOrNull { it.value == value }
            ?: throw IllegalArgumentException("unknown GroupBundleType value: $value")
        }
      }
    }
  }
}
