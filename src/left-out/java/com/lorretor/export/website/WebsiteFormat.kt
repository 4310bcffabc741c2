package com.lorretor.export.website

import com.lorretor.export.website.`WebsiteProto$CookieBannerConfiguration` as CookieBannerConfiguration
import com.lorretor.export.website.`WebsiteProto$DocumentStyle` as DocumentStyle
import com.lorretor.export.website.`WebsiteProto$MediaRef` as MediaRef
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeInfo.As.PROPERTY
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NAME

/**
 * The discriminator is written under the property "A?", and each subtype is tagged with a single
 * letter from A to E. Stored JSON is read back through these tags, so renaming a tag or moving it
 * to another class makes existing data decode as the wrong format or not decode at all.
 */
@JsonTypeInfo(property = "A?", use = NAME, include = PROPERTY)
@JsonSubTypes(
    JsonSubTypes.Type(value = `WebsiteProto$WebsiteFormat`.ScrollingWebsite::class, name = "A"),
    JsonSubTypes.Type(value = `WebsiteProto$WebsiteFormat`.ResponsiveWebsite::class, name = "B"),
    JsonSubTypes.Type(value = `WebsiteProto$WebsiteFormat`.PresentationWebsite::class, name = "C"),
    JsonSubTypes.Type(value = `WebsiteProto$WebsiteFormat`.VideoWebsite::class, name = "D"),
    JsonSubTypes.Type(value = `WebsiteProto$WebsiteFormat`.MultiPageWebsite::class, name = "E")
)
/**
 * The `type` field is excluded from JSON, so the subtype is chosen only by the "A?" tag and never
 * by this value. Each subclass overrides the shared properties and passes its own `Type` constant
 * here. `type` therefore always matches the concrete class.
 */
sealed class `WebsiteProto$WebsiteFormat`(
    @field:JsonIgnore
    val type: Type,
    open val favicon: MediaRef?,
    open val shareImage: MediaRef?,
    open val locale: String,
    open val googleAnalyticsId: String?,
    open val cookieBanner: CookieBannerConfiguration?
) {
    /**
     * There is one constant per subclass. Adding a format takes a new constant, a new subclass and
     * a new `JsonSubTypes` entry.
     */
    enum class Type {
        SCROLLING,
        RESPONSIVE,
        PRESENTATION,
        VIDEO,
        MULTI_PAGE
    }

    /**
     * `ConsistentCopyVisibility` makes the generated `copy` private, like the constructor.
     * `copySafe` is therefore the only public way to derive a changed instance, and `invoke` or
     * `fromJson` are the only ways to create one.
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
    ) : `WebsiteProto$WebsiteFormat`(Type.SCROLLING, favicon, shareImage, locale, googleAnalyticsId, cookieBanner) {
        /**
         * `invoke` lets callers write `ScrollingWebsite(...)` despite the private constructor.
         * Only `locale`, `enableReflow` and `enableNavigation` are required, and every nullable
         * field defaults to null.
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
         * Arguments go to `copy` by position, so this order must stay the same as the
         * constructor's. Swapping `enableReflow` and `enableNavigation` would still compile,
         * because both are Boolean, and would silently exchange their values.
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
     * This format adds no fields of its own. It is told apart from `PresentationWebsite` and
     * `VideoWebsite` only by its JSON tag and its `Type`.
     */
    @ConsistentCopyVisibility
    data class ResponsiveWebsite private constructor(
        @get:JsonProperty("K") override val favicon: MediaRef?,
        @get:JsonProperty("L") override val shareImage: MediaRef?,
        @get:JsonProperty("M") override val locale: String,
        @get:JsonProperty("N") override val googleAnalyticsId: String?,
        @get:JsonProperty("P") override val cookieBanner: CookieBannerConfiguration?
    ) : `WebsiteProto$WebsiteFormat`(Type.RESPONSIVE, favicon, shareImage, locale, googleAnalyticsId, cookieBanner) {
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

            /**
             * The keys "K" to "P" must stay in step with the getters above so that written JSON
             * reads back unchanged.
             */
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
         * This passes arguments to `copy` by position, so the order must match the constructor.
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
     * This format has the same shape as `ResponsiveWebsite`. Only the "C" tag and
     * `Type.PRESENTATION` distinguish it.
     */
    @ConsistentCopyVisibility
    data class PresentationWebsite private constructor(
        @get:JsonProperty("K") override val favicon: MediaRef?,
        @get:JsonProperty("L") override val shareImage: MediaRef?,
        @get:JsonProperty("M") override val locale: String,
        @get:JsonProperty("N") override val googleAnalyticsId: String?,
        @get:JsonProperty("P") override val cookieBanner: CookieBannerConfiguration?
    ) : `WebsiteProto$WebsiteFormat`(Type.PRESENTATION, favicon, shareImage, locale, googleAnalyticsId, cookieBanner) {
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

            /**
             * A missing or null "M" fails here, because `locale` is non-null.
             */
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

        /**
         * This passes arguments to `copy` by position, so the order must match the constructor.
         */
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
     * This format has the same shape as `ResponsiveWebsite`. Only the "D" tag and `Type.VIDEO`
     * distinguish it.
     */
    @ConsistentCopyVisibility
    data class VideoWebsite private constructor(
        @get:JsonProperty("K") override val favicon: MediaRef?,
        @get:JsonProperty("L") override val shareImage: MediaRef?,
        @get:JsonProperty("M") override val locale: String,
        @get:JsonProperty("N") override val googleAnalyticsId: String?,
        @get:JsonProperty("P") override val cookieBanner: CookieBannerConfiguration?
    ) : `WebsiteProto$WebsiteFormat`(Type.VIDEO, favicon, shareImage, locale, googleAnalyticsId, cookieBanner) {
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

            /**
             * A missing or null "M" fails here, because `locale` is non-null.
             */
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

        /**
         * This passes arguments to `copy` by position, so the order must match the constructor.
         */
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
     * Here "e" is `enableNavigation` and "f" is `navigationStyle`, one key earlier than in
     * `ScrollingWebsite`. `pages` is typed `List<Any>`, so nothing here checks what kind of
     * element it holds.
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
    ) : `WebsiteProto$WebsiteFormat`(Type.MULTI_PAGE, favicon, shareImage, locale, googleAnalyticsId, cookieBanner) {
        /**
         * `pages` defaults to an empty list, so a multi-page site may be built with no pages at
         * all.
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
             * `pages` is nullable only at the JSON boundary. A missing or null "g" becomes an
             * empty list, which keeps the stored property non-null. The other keys follow the same
             * matching rule as the getters.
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
         * This passes arguments to `copy` by position. `pages` keeps the same list reference
         * unless a new one is given, so the copy and the original share it.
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
