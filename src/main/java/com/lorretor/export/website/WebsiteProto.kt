/*
 * Defines immutable, Jackson-mapped settings types with one- or two-character JSON keys.
 * WebsiteFormat is a sealed family whose subtype is chosen by the discriminator property "A?"; its
 * members share five settings keyed K, L, M, N and P, where favicon and share image point at
 * MediaRef entries and the cookie banner is a CookieBannerConfiguration. Each type builds
 * instances only through its companion: invoke for Kotlin callers, with defaults for optional
 * values, and a static fromJson that Jackson calls. Changes go through copySafe, which returns a
 * new instance and leaves the receiver as it was.
 */
package com.lorretor.export.website

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeInfo.As.PROPERTY
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NAME
import com.fasterxml.jackson.annotation.JsonValue
import com.lorretor.export.website.WebsiteProto.CookieBannerConfiguration as CookieBannerConfiguration
import com.lorretor.export.website.WebsiteProto.DocumentStyle as DocumentStyle
import com.lorretor.export.website.WebsiteProto.MediaRef as MediaRef

/**
 * Namespace only; the import aliases above let the nested types name each other briefly.
 */
class WebsiteProto {
  /**
   * All six settings are nullable and keyed A to F, so JSON may omit any of them, and decoding
   * leaves each missing one null rather than filling in a default.
   */
  data class CookieBannerConfiguration private constructor (
      @get:JsonProperty("A") val enableCookieBanner: Boolean?,
      @get:JsonProperty("B") val position: Position?,
      @get:JsonProperty("C") val primaryColor: String?,
      @get:JsonProperty("D") val secondaryColor: String?,
      @get:JsonProperty("E") val enablePersistentSetting: Boolean?,
      @get:JsonProperty("F") val linkToPolicy: String?
  ) {
      /**
       * On the wire the constants are the strings "A" and "B", not their names; getValue and
       * fromValue must stay inverse, or a value written by one side is rejected when read back.
       */
      enum class Position {
          TOP,
          BOTTOM;

          @JsonValue
          fun getValue(): String = when (this) {
              TOP -> "A"
              BOTTOM -> "B"
          }

          companion object {
              /**
               * Jackson uses this for every incoming non-null Position, so "TOP" is rejected as
               * well as unknown letters; the exception makes decoding of the enclosing object fail
               * instead of yielding a null position.
               */
              @JvmStatic
              @JsonCreator
              fun fromValue(value: String): Position = when (value) {
                  "A" -> TOP
                  "B" -> BOTTOM
                  else -> throw IllegalArgumentException("unknown Position value: $value")
              }
          }
      }

      /**
       * Returns a copy of the data in this object.
       */
      fun copySafe(
          enableCookieBanner: Boolean? = this.enableCookieBanner,
          position: Position? = this.position,
          primaryColor: String? = this.primaryColor,
          secondaryColor: String? = this.secondaryColor,
          enablePersistentSetting: Boolean? = this.enablePersistentSetting,
          linkToPolicy: String? = this.linkToPolicy
      ): CookieBannerConfiguration =
          CookieBannerConfiguration(
              enableCookieBanner = enableCookieBanner,
              position = position,
              primaryColor = primaryColor,
              secondaryColor = secondaryColor,
              enablePersistentSetting = enablePersistentSetting,
              linkToPolicy = linkToPolicy
          )

      /**
       * fromJson and invoke pass the same six values to the same private constructor; they differ
       * only in that invoke lets Kotlin callers omit arguments, each of which then becomes null.
       */
      companion object {
          // Jackson calls this static creator with one value per key, passing null where a key is
          // absent; position arrives already converted by fromValue.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("A") enableCookieBanner: Boolean?,
              @JsonProperty("B") position: Position?,
              @JsonProperty("C") primaryColor: String?,
              @JsonProperty("D") secondaryColor: String?,
              @JsonProperty("E") enablePersistentSetting: Boolean?,
              @JsonProperty("F") linkToPolicy: String?
          ): CookieBannerConfiguration =
              CookieBannerConfiguration(
                  enableCookieBanner = enableCookieBanner,
                  position = position,
                  primaryColor = primaryColor,
                  secondaryColor = secondaryColor,
                  enablePersistentSetting = enablePersistentSetting,
                  linkToPolicy = linkToPolicy
              )

          // CookieBannerConfiguration() gives an instance with every field null, equal to one
          // decoded from {}.
          operator fun invoke(
              enableCookieBanner: Boolean? = null,
              position: Position? = null,
              primaryColor: String? = null,
              secondaryColor: String? = null,
              enablePersistentSetting: Boolean? = null,
              linkToPolicy: String? = null
          ): CookieBannerConfiguration =
              CookieBannerConfiguration(
                  enableCookieBanner = enableCookieBanner,
                  position = position,
                  primaryColor = primaryColor,
                  secondaryColor = secondaryColor,
                  enablePersistentSetting = enablePersistentSetting,
                  linkToPolicy = linkToPolicy
              )
      }
  }

  /**
   * A font and two colours, all nullable strings keyed A to C; nothing here checks their format,
   * so any string passes through unchanged.
   */
  data class DocumentStyle private constructor (
      @get:JsonProperty("A") val primaryFont: String?,
      @get:JsonProperty("B") val primaryColor: String?,
      @get:JsonProperty("C") val secondaryColor: String?
  ) {
      /**
       * Returns a copy of the data in this object.
       */
      fun copySafe(
          primaryFont: String? = this.primaryFont,
          primaryColor: String? = this.primaryColor,
          secondaryColor: String? = this.secondaryColor
      ): DocumentStyle =
          DocumentStyle(
              primaryFont = primaryFont,
              primaryColor = primaryColor,
              secondaryColor = secondaryColor
          )

      /**
       * As in CookieBannerConfiguration, fromJson maps absent keys to null and invoke defaults
       * every argument to null, so both routes give equal objects for the same values.
       */
      companion object {
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("A") primaryFont: String?,
              @JsonProperty("B") primaryColor: String?,
              @JsonProperty("C") secondaryColor: String?
          ): DocumentStyle =
              DocumentStyle(
                  primaryFont = primaryFont,
                  primaryColor = primaryColor,
                  secondaryColor = secondaryColor
              )

          operator fun invoke(
              primaryFont: String? = null,
              primaryColor: String? = null,
              secondaryColor: String? = null
          ): DocumentStyle =
              DocumentStyle(
                  primaryFont = primaryFont,
                  primaryColor = primaryColor,
                  secondaryColor = secondaryColor
              )
      }
  }

  enum class FrameType {
      ROUNDED_CORNERS_FRAME
  }

  /**
   * Both fields are required: id is a non-null String under "A" and version an Int under "B".
   */
  data class MediaRef private constructor (
      @get:JsonProperty("A") val id: String,
      @get:JsonProperty("B") val version: Int
  ) {
      /**
       * Returns a copy of the data in this object.
       */
      fun copySafe(
          id: String = this.id,
          version: Int = this.version
      ): MediaRef =
          MediaRef(
              id = id,
              version = version
          )

      companion object {
          // A JSON object without "A" cannot decode, since a null id hits the non-null parameter;
          // how a missing "B" is treated for the primitive Int depends on the mapper's settings.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("A") id: String,
              @JsonProperty("B") version: Int
          ): MediaRef =
              MediaRef(
                  id = id,
                  version = version
              )

          // Unlike the other factories here, this invoke has no defaults, so callers must always
          // give both id and version.
          operator fun invoke(
              id: String,
              version: Int
          ): MediaRef =
              MediaRef(
                  id = id,
                  version = version
              )
      }
  }

  /**
   * Single constant, written by its name, like FrameType.
   */
  enum class WebsitePageFormatType {
      SCROLLING
  }

  /**
   * The subtype name A to E is written under "A?" beside the fields, e.g. {"A?":"C","M":"en"}
   * decodes to a PresentationWebsite with locale "en" and every nullable setting null; under
   * Jackson's defaults, a name outside A to E fails decoding.
   */
  @JsonTypeInfo(property = "A?", use = NAME, include = PROPERTY)
  @JsonSubTypes(
      JsonSubTypes.Type(value = WebsiteProto.WebsiteFormat.ScrollingWebsite::class, name = "A"),
      JsonSubTypes.Type(value = WebsiteProto.WebsiteFormat.ResponsiveWebsite::class, name = "B"),
      JsonSubTypes.Type(value = WebsiteProto.WebsiteFormat.PresentationWebsite::class, name = "C"),
      JsonSubTypes.Type(value = WebsiteProto.WebsiteFormat.VideoWebsite::class, name = "D"),
      JsonSubTypes.Type(value = WebsiteProto.WebsiteFormat.MultiPageWebsite::class, name = "E")
  )
  /**
   * Declares the settings every format shares, so code holding a WebsiteFormat can read favicon,
   * locale and the rest without knowing the subtype; the keys K to P come from the subclasses'
   * annotated overriding getters.
   */
  sealed class WebsiteFormat(
      @field:JsonIgnore
      val type: Type,
      open val favicon: MediaRef?,
      open val shareImage: MediaRef?,
      open val locale: String,
      open val googleAnalyticsId: String?,
      open val cookieBanner: CookieBannerConfiguration?
  ) {
      /**
       * Lists the five subclasses in the order of subtype names A to E; it is not serialised, and
       * each subclass passes its own constant, so type and the runtime class always match.
       */
      enum class Type {
          SCROLLING,
          RESPONSIVE,
          PRESENTATION,
          VIDEO,
          MULTI_PAGE
      }

      /**
       * Adds three settings keyed e, f and g: reflow and navigation flags, both required booleans,
       * and an optional navigation style. The same lowercase keys mean different fields in
       * MultiPageWebsite, so what a key means depends on the subtype name in "A?".
       */
      @ConsistentCopyVisibility
      data class ScrollingWebsite private constructor(
          @get:JsonProperty("K") override val favicon: MediaRef?,
          @get:JsonProperty("L") override val shareImage: MediaRef?,
          @get:JsonProperty("M") override val locale: String,
          @get:JsonProperty("N") override val googleAnalyticsId: String?,
          @get:JsonProperty("P") override val cookieBanner: CookieBannerConfiguration?,
          @get:JsonProperty("e") val enableReflow: Boolean,
          @get:JsonProperty("f") val enableNavigation: Boolean,
          @get:JsonProperty("g") val navigationStyle: DocumentStyle?
      ) : WebsiteProto.WebsiteFormat(Type.SCROLLING, favicon, shareImage, locale, googleAnalyticsId, cookieBanner) {
          /**
           * invoke defaults only the nullable settings; locale, enableReflow and enableNavigation
           * have no default, e.g. ScrollingWebsite(locale = "en", enableReflow = true,
           * enableNavigation = false).
           */
          companion object {
              /**
               * Constructs a new instance of ScrollingWebsite.
               */
              operator fun invoke(
                  favicon: MediaRef? = null,
                  shareImage: MediaRef? = null,
                  locale: String,
                  googleAnalyticsId: String? = null,
                  cookieBanner: CookieBannerConfiguration? = null,
                  enableReflow: Boolean,
                  enableNavigation: Boolean,
                  navigationStyle: DocumentStyle? = null
              ): ScrollingWebsite = ScrollingWebsite(
                  favicon,
                  shareImage,
                  locale,
                  googleAnalyticsId,
                  cookieBanner,
                  enableReflow,
                  enableNavigation,
                  navigationStyle
              )

              /**
               * A missing "M" reaches the non-null locale and fails; missing "e" or "f" booleans
               * fall under the mapper's rules for primitives.
               */
              @JsonCreator
              @JvmStatic
              fun fromJson(
                  @JsonProperty("K") favicon: MediaRef?,
                  @JsonProperty("L") shareImage: MediaRef?,
                  @JsonProperty("M") locale: String,
                  @JsonProperty("N") googleAnalyticsId: String?,
                  @JsonProperty("P") cookieBanner: CookieBannerConfiguration?,
                  @JsonProperty("e") enableReflow: Boolean,
                  @JsonProperty("f") enableNavigation: Boolean,
                  @JsonProperty("g") navigationStyle: DocumentStyle?
              ): ScrollingWebsite = ScrollingWebsite(
                  favicon,
                  shareImage,
                  locale,
                  googleAnalyticsId,
                  cookieBanner,
                  enableReflow,
                  enableNavigation,
                  navigationStyle
              )
          }

          /**
           * copy takes arguments by position, so reordering the constructor without also
           * reordering this call would silently swap same-typed values such as enableReflow and
           * enableNavigation.
           */
          fun copySafe(
              favicon: MediaRef? = this.favicon,
              shareImage: MediaRef? = this.shareImage,
              locale: String = this.locale,
              googleAnalyticsId: String? = this.googleAnalyticsId,
              cookieBanner: CookieBannerConfiguration? = this.cookieBanner,
              enableReflow: Boolean = this.enableReflow,
              enableNavigation: Boolean = this.enableNavigation,
              navigationStyle: DocumentStyle? = this.navigationStyle
          ): ScrollingWebsite = copy(
              favicon, shareImage, locale, googleAnalyticsId, cookieBanner,
              enableReflow, enableNavigation, navigationStyle
          )
      }

      /**
       * Carries only the five shared settings and is selected by subtype name B; it has the same
       * fields as PresentationWebsite and VideoWebsite, and data-class equals also compares the
       * class, so equal fields in two of these classes never make equal objects.
       */
      @ConsistentCopyVisibility
      data class ResponsiveWebsite private constructor(
          @get:JsonProperty("K") override val favicon: MediaRef?,
          @get:JsonProperty("L") override val shareImage: MediaRef?,
          @get:JsonProperty("M") override val locale: String,
          @get:JsonProperty("N") override val googleAnalyticsId: String?,
          @get:JsonProperty("P") override val cookieBanner: CookieBannerConfiguration?
      ) : WebsiteProto.WebsiteFormat(Type.RESPONSIVE, favicon, shareImage, locale, googleAnalyticsId, cookieBanner) {
          /**
           * Only locale must be given; ResponsiveWebsite(locale = "en") leaves favicon,
           * shareImage, googleAnalyticsId and cookieBanner null.
           */
          companion object {
              /**
               * Constructs a new instance of ResponsiveWebsite.
               */
              operator fun invoke(
                  favicon: MediaRef? = null,
                  shareImage: MediaRef? = null,
                  locale: String,
                  googleAnalyticsId: String? = null,
                  cookieBanner: CookieBannerConfiguration? = null
              ): ResponsiveWebsite = ResponsiveWebsite(
                  favicon,
                  shareImage,
                  locale,
                  googleAnalyticsId,
                  cookieBanner
              )

              @JsonCreator
              @JvmStatic
              fun fromJson(
                  @JsonProperty("K") favicon: MediaRef?,
                  @JsonProperty("L") shareImage: MediaRef?,
                  @JsonProperty("M") locale: String,
                  @JsonProperty("N") googleAnalyticsId: String?,
                  @JsonProperty("P") cookieBanner: CookieBannerConfiguration?
              ): ResponsiveWebsite = ResponsiveWebsite(
                  favicon,
                  shareImage,
                  locale,
                  googleAnalyticsId,
                  cookieBanner
              )
          }

          /**
           * favicon and shareImage share the MediaRef type, so this positional copy call relies on
           * favicon coming before shareImage, as in the constructor.
           */
          fun copySafe(
              favicon: MediaRef? = this.favicon,
              shareImage: MediaRef? = this.shareImage,
              locale: String = this.locale,
              googleAnalyticsId: String? = this.googleAnalyticsId,
              cookieBanner: CookieBannerConfiguration? = this.cookieBanner
          ): ResponsiveWebsite = copy(
              favicon, shareImage, locale, googleAnalyticsId, cookieBanner
          )
      }

      /**
       * Same five shared settings as ResponsiveWebsite, selected by subtype name C.
       */
      @ConsistentCopyVisibility
      data class PresentationWebsite private constructor(
          @get:JsonProperty("K") override val favicon: MediaRef?,
          @get:JsonProperty("L") override val shareImage: MediaRef?,
          @get:JsonProperty("M") override val locale: String,
          @get:JsonProperty("N") override val googleAnalyticsId: String?,
          @get:JsonProperty("P") override val cookieBanner: CookieBannerConfiguration?
      ) : WebsiteProto.WebsiteFormat(Type.PRESENTATION, favicon, shareImage, locale, googleAnalyticsId, cookieBanner) {
          companion object {
              /**
               * Constructs a new instance of PresentationWebsite.
               */
              operator fun invoke(
                  favicon: MediaRef? = null,
                  shareImage: MediaRef? = null,
                  locale: String,
                  googleAnalyticsId: String? = null,
                  cookieBanner: CookieBannerConfiguration? = null
              ): PresentationWebsite = PresentationWebsite(
                  favicon,
                  shareImage,
                  locale,
                  googleAnalyticsId,
                  cookieBanner
              )

              @JsonCreator
              @JvmStatic
              fun fromJson(
                  @JsonProperty("K") favicon: MediaRef?,
                  @JsonProperty("L") shareImage: MediaRef?,
                  @JsonProperty("M") locale: String,
                  @JsonProperty("N") googleAnalyticsId: String?,
                  @JsonProperty("P") cookieBanner: CookieBannerConfiguration?
              ): PresentationWebsite = PresentationWebsite(
                  favicon,
                  shareImage,
                  locale,
                  googleAnalyticsId,
                  cookieBanner
              )
          }

          fun copySafe(
              favicon: MediaRef? = this.favicon,
              shareImage: MediaRef? = this.shareImage,
              locale: String = this.locale,
              googleAnalyticsId: String? = this.googleAnalyticsId,
              cookieBanner: CookieBannerConfiguration? = this.cookieBanner
          ): PresentationWebsite = copy(
              favicon, shareImage, locale, googleAnalyticsId, cookieBanner
          )
      }

      /**
       * Same five shared settings, selected by subtype name D; no field here is specific to this
       * subtype.
       */
      @ConsistentCopyVisibility
      data class VideoWebsite private constructor(
          @get:JsonProperty("K") override val favicon: MediaRef?,
          @get:JsonProperty("L") override val shareImage: MediaRef?,
          @get:JsonProperty("M") override val locale: String,
          @get:JsonProperty("N") override val googleAnalyticsId: String?,
          @get:JsonProperty("P") override val cookieBanner: CookieBannerConfiguration?
      ) : WebsiteProto.WebsiteFormat(Type.VIDEO, favicon, shareImage, locale, googleAnalyticsId, cookieBanner) {
          companion object {
              /**
               * Constructs a new instance of VideoWebsite.
               */
              operator fun invoke(
                  favicon: MediaRef? = null,
                  shareImage: MediaRef? = null,
                  locale: String,
                  googleAnalyticsId: String? = null,
                  cookieBanner: CookieBannerConfiguration? = null
              ): VideoWebsite = VideoWebsite(
                  favicon,
                  shareImage,
                  locale,
                  googleAnalyticsId,
                  cookieBanner
              )

              @JsonCreator
              @JvmStatic
              fun fromJson(
                  @JsonProperty("K") favicon: MediaRef?,
                  @JsonProperty("L") shareImage: MediaRef?,
                  @JsonProperty("M") locale: String,
                  @JsonProperty("N") googleAnalyticsId: String?,
                  @JsonProperty("P") cookieBanner: CookieBannerConfiguration?
              ): VideoWebsite = VideoWebsite(
                  favicon,
                  shareImage,
                  locale,
                  googleAnalyticsId,
                  cookieBanner
              )
          }

          fun copySafe(
              favicon: MediaRef? = this.favicon,
              shareImage: MediaRef? = this.shareImage,
              locale: String = this.locale,
              googleAnalyticsId: String? = this.googleAnalyticsId,
              cookieBanner: CookieBannerConfiguration? = this.cookieBanner
          ): VideoWebsite = copy(
              favicon, shareImage, locale, googleAnalyticsId, cookieBanner
          )
      }

      /**
       * Here e, f and g are enableNavigation, navigationStyle and pages, which differs from their
       * meaning in ScrollingWebsite; enableNavigation is required, and pages holds untyped
       * elements.
       */
      @ConsistentCopyVisibility
      data class MultiPageWebsite private constructor(
          @get:JsonProperty("K") override val favicon: MediaRef?,
          @get:JsonProperty("L") override val shareImage: MediaRef?,
          @get:JsonProperty("M") override val locale: String,
          @get:JsonProperty("N") override val googleAnalyticsId: String?,
          @get:JsonProperty("P") override val cookieBanner: CookieBannerConfiguration?,
          @get:JsonProperty("e") val enableNavigation: Boolean,
          @get:JsonProperty("f") val navigationStyle: DocumentStyle?,
          @get:JsonProperty("g") val pages: List<Any>
      ) : WebsiteProto.WebsiteFormat(Type.MULTI_PAGE, favicon, shareImage, locale, googleAnalyticsId, cookieBanner) {
          /**
           * pages defaults to an empty list, so MultiPageWebsite(locale = "en", enableNavigation =
           * true) has no pages rather than a null list.
           */
          companion object {
              /**
               * Constructs a new instance of MultiPageWebsite.
               */
              operator fun invoke(
                  favicon: MediaRef? = null,
                  shareImage: MediaRef? = null,
                  locale: String,
                  googleAnalyticsId: String? = null,
                  cookieBanner: CookieBannerConfiguration? = null,
                  enableNavigation: Boolean,
                  navigationStyle: DocumentStyle? = null,
                  pages: List<Any> = emptyList()
              ): MultiPageWebsite = MultiPageWebsite(
                  favicon,
                  shareImage,
                  locale,
                  googleAnalyticsId,
                  cookieBanner,
                  enableNavigation,
                  navigationStyle,
                  pages
              )

              /**
               * pages arrives nullable and orEmpty turns it into an empty list, so a payload with
               * "g" missing or null still yields non-null pages; as List<Any>, its elements come
               * back in Jackson's untyped forms, such as maps, lists, strings and numbers.
               */
              @JsonCreator
              @JvmStatic
              fun fromJson(
                  @JsonProperty("K") favicon: MediaRef?,
                  @JsonProperty("L") shareImage: MediaRef?,
                  @JsonProperty("M") locale: String,
                  @JsonProperty("N") googleAnalyticsId: String?,
                  @JsonProperty("P") cookieBanner: CookieBannerConfiguration?,
                  @JsonProperty("e") enableNavigation: Boolean,
                  @JsonProperty("f") navigationStyle: DocumentStyle?,
                  @JsonProperty("g") pages: List<Any>?
              ): MultiPageWebsite = MultiPageWebsite(
                  favicon,
                  shareImage,
                  locale,
                  googleAnalyticsId,
                  cookieBanner,
                  enableNavigation,
                  navigationStyle,
                  pages.orEmpty()
              )
          }

          /**
           * The default passes this.pages itself, so unless a new list is given, the copy and the
           * original share one list object.
           */
          fun copySafe(
              favicon: MediaRef? = this.favicon,
              shareImage: MediaRef? = this.shareImage,
              locale: String = this.locale,
              googleAnalyticsId: String? = this.googleAnalyticsId,
              cookieBanner: CookieBannerConfiguration? = this.cookieBanner,
              enableNavigation: Boolean = this.enableNavigation,
              navigationStyle: DocumentStyle? = this.navigationStyle,
              pages: List<Any> = this.pages
          ): MultiPageWebsite = copy(
              favicon, shareImage, locale, googleAnalyticsId, cookieBanner,
              enableNavigation, navigationStyle, pages
          )
      }
  }
}
