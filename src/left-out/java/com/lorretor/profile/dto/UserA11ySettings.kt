package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * With this annotation the generated copy() is private like the constructor, so code outside the
 * class can change fields only through copySafe, and appearanceTheme cannot be replaced after
 * construction.
 */
@ConsistentCopyVisibility
data class UserA11ySettings private constructor(
    @get:JsonProperty("B") val appearanceTheme: ProfileProto.AppearanceTheme?,
    @get:JsonProperty("A") val modifierKeyRequired: Boolean,
    @get:JsonProperty("D") val enableCaptions: Boolean,
    @get:JsonProperty("C") val autoplayVideos: ProfileProto.AutoplayVideos?,
    @get:JsonProperty("E") val extendMessageTimeoutMs: Int?,
    @get:JsonProperty("F") val reduceMotion: ProfileProto.ReduceMotion?,
    @get:JsonProperty("G") val respectSystemTextSize: Boolean
) {

    // Copies every field except appearanceTheme, which is always kept.
    @Suppress("unused")
    fun copySafe(
        modifierKeyRequired: Boolean = this.modifierKeyRequired,
        enableCaptions: Boolean = this.enableCaptions,
        autoplayVideos: ProfileProto.AutoplayVideos? = this.autoplayVideos,
        extendMessageTimeoutMs: Int? = this.extendMessageTimeoutMs,
        reduceMotion: ProfileProto.ReduceMotion? = this.reduceMotion,
        respectSystemTextSize: Boolean = this.respectSystemTextSize
    ) = copy(
        modifierKeyRequired = modifierKeyRequired,
        enableCaptions = enableCaptions,
        autoplayVideos = autoplayVideos,
        extendMessageTimeoutMs = extendMessageTimeoutMs,
        reduceMotion = reduceMotion,
        respectSystemTextSize = respectSystemTextSize
    )

    companion object {
        // Jackson builds instances through this factory because the constructor is private. Its
        // keys must stay identical to the getter @JsonProperty names, or written JSON will not
        // read back. The letters follow wire names, not parameter order; for example, "B" is the
        // first parameter.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("B") appearanceTheme: ProfileProto.AppearanceTheme?,
            @JsonProperty("A") modifierKeyRequired: Boolean,
            @JsonProperty("D") enableCaptions: Boolean,
            @JsonProperty("C") autoplayVideos: ProfileProto.AutoplayVideos?,
            @JsonProperty("E") extendMessageTimeoutMs: Int?,
            @JsonProperty("F") reduceMotion: ProfileProto.ReduceMotion?,
            @JsonProperty("G") respectSystemTextSize: Boolean
        ): UserA11ySettings = UserA11ySettings(
            appearanceTheme = appearanceTheme,
            modifierKeyRequired = modifierKeyRequired,
            enableCaptions = enableCaptions,
            autoplayVideos = autoplayVideos,
            extendMessageTimeoutMs = extendMessageTimeoutMs,
            reduceMotion = reduceMotion,
            respectSystemTextSize = respectSystemTextSize
        )

        // Lets callers write UserA11ySettings(...) despite the private constructor. Unlike
        // fromJson, appearanceTheme must be non-null here, so only deserialized instances can
        // carry a null theme.
        operator fun invoke(
            appearanceTheme: ProfileProto.AppearanceTheme,
            modifierKeyRequired: Boolean,
            enableCaptions: Boolean,
            autoplayVideos: ProfileProto.AutoplayVideos? = null,
            extendMessageTimeoutMs: Int? = null,
            reduceMotion: ProfileProto.ReduceMotion? = null,
            respectSystemTextSize: Boolean
        ): UserA11ySettings = UserA11ySettings(
            appearanceTheme = appearanceTheme,
            modifierKeyRequired = modifierKeyRequired,
            enableCaptions = enableCaptions,
            autoplayVideos = autoplayVideos,
            extendMessageTimeoutMs = extendMessageTimeoutMs,
            reduceMotion = reduceMotion,
            respectSystemTextSize = respectSystemTextSize
        )
    }
}
