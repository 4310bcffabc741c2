package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ClientConfigProto {

    /**
     * Construction goes only through fromJson or invoke, so parameterKeys is never null once
     * built, even when the JSON omits it.
     */
    data class DeepLinkPattern private constructor(
        @get:JsonProperty("path") val path: String,
        @get:JsonProperty("parameterKeys") val parameterKeys: List<String>,
        @get:JsonProperty("destination") val destination: Destination?,
        @get:JsonProperty("destinationScreen") val destinationScreen: String?,
    ) {
        /**
         * JSON values must match these constant names. Renaming or removing one changes which
         * payloads deserialize.
         */
        enum class Destination {
            LOGIN,
            HOME,
            EDITOR,
            VIEWER,
            SETTINGS,
        }

        // Copies everything except the destination, which is kept as is.
        fun copySafe(
            path: String = this.path,
            parameterKeys: List<String> = this.parameterKeys,
            destinationScreen: String? = this.destinationScreen,
        ): DeepLinkPattern = copy(
            path = path,
            parameterKeys = parameterKeys,
            destinationScreen = destinationScreen
        )

        companion object {
            // Jackson builds instances here. A missing or null "parameterKeys" becomes an empty
            // list. "destination" may be absent and stays null, so readers must handle a null
            // destination.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("path") path: String,
                @JsonProperty("parameterKeys") parameterKeys: List<String>?,
                @JsonProperty("destination") destination: Destination?,
                @JsonProperty("destinationScreen") destinationScreen: String?,
            ): DeepLinkPattern = DeepLinkPattern(
                path = path,
                parameterKeys = parameterKeys ?: listOf(),
                destination = destination,
                destinationScreen = destinationScreen
            )

            // Code-side factory. Unlike fromJson, it requires a non-null destination, so only
            // deserialized patterns can lack one.
            operator fun invoke(
                path: String,
                parameterKeys: List<String> = listOf(),
                destination: Destination,
                destinationScreen: String? = null,
            ): DeepLinkPattern = DeepLinkPattern(path, parameterKeys, destination, destinationScreen)
        }
    }

    /**
     * Wraps a list so that it can be a value in DeepLinksConfig.patterns. A null or missing
     * "patterns" becomes an empty list, never null.
     */
    data class DeepLinkPatternList private constructor(
        @get:JsonProperty(value = "patterns") val patterns: List<DeepLinkPattern>
    ) {
        fun copySafe(
            patterns: List<DeepLinkPattern> = this.patterns
        ): DeepLinkPatternList = copy(patterns = patterns)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(value = "patterns") patterns: List<DeepLinkPattern>?
            ): DeepLinkPatternList = DeepLinkPatternList(patterns = patterns ?: listOf())

            operator fun invoke(
                patterns: List<DeepLinkPattern> = listOf()
            ): DeepLinkPatternList = DeepLinkPatternList(patterns = patterns)
        }
    }

    /**
     * Maps a string key to its pattern list. A null or missing "patterns" yields an empty map, so
     * lookups give null instead of failing on the map itself.
     */
    data class DeepLinksConfig private constructor(
        @get:JsonProperty("patterns") val patterns: Map<String, DeepLinkPatternList>
    ) {
        fun copySafe(
            patterns: Map<String, DeepLinkPatternList> = this.patterns
        ): DeepLinksConfig = copy(patterns = patterns)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("patterns") patterns: Map<String, DeepLinkPatternList>?
            ): DeepLinksConfig = DeepLinksConfig(patterns = patterns ?: mapOf())

            operator fun invoke(
                patterns: Map<String, DeepLinkPatternList> = mapOf()
            ): DeepLinksConfig = DeepLinksConfig(patterns = patterns)
        }
    }

    /**
     * Unlike the other types, this one has no default. Callers must always supply a scale, and
     * fromJson does not substitute a value when the field is null.
     */
    data class FontSizeConfig private constructor(
        @get:JsonProperty(value = "baseFontSizeScale") val baseFontSizeScale: Double
    ) {
        fun copySafe(
            baseFontSizeScale: Double = this.baseFontSizeScale
        ): FontSizeConfig = copy(baseFontSizeScale = baseFontSizeScale)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(value = "baseFontSizeScale") baseFontSizeScale: Double
            ): FontSizeConfig = FontSizeConfig(baseFontSizeScale = baseFontSizeScale)

            operator fun invoke(
                baseFontSizeScale: Double
            ): FontSizeConfig = FontSizeConfig(baseFontSizeScale = baseFontSizeScale)
        }
    }

    /**
     * analyticsAllowlistJson is kept as a raw string and is not parsed here. A missing or null
     * "analytics" becomes an empty map.
     */
    data class GeTuiConfig private constructor(
        @get:JsonProperty("analyticsAllowlistJson") val analyticsAllowlistJson: String,
        @get:JsonProperty("analytics") val analytics: Map<String, GeTuiConfigAnalytics>
    ) {
        fun copySafe(
            analyticsAllowlistJson: String = this.analyticsAllowlistJson,
            analytics: Map<String, GeTuiConfigAnalytics> = this.analytics
        ): GeTuiConfig = copy(analyticsAllowlistJson = analyticsAllowlistJson, analytics = analytics)

        companion object {
            // analyticsAllowlistJson is a non-null parameter with no fallback, while analytics
            // falls back to an empty map.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("analyticsAllowlistJson") analyticsAllowlistJson: String,
                @JsonProperty("analytics") analytics: Map<String, GeTuiConfigAnalytics>?
            ): GeTuiConfig = GeTuiConfig(analyticsAllowlistJson = analyticsAllowlistJson, analytics = analytics ?: mapOf())

            operator fun invoke(
                analyticsAllowlistJson: String,
                analytics: Map<String, GeTuiConfigAnalytics> = mapOf()
            ): GeTuiConfig = GeTuiConfig(analyticsAllowlistJson, analytics)
        }
    }
}
