/*
 * Declares Jackson-mapped category types. ContextualThumbnail is a record written under the
 * single-letter keys "A" to "D", and its static factory reads those same keys back.
 * CategoryDomainName writes each constant as its lowercase hyphenated string, and fromValue
 * reverses that mapping. Region, Annotation and Order are plain enums with no Jackson annotations.
 */
package com.lorretor.category.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class CategoryProto {
    /**
     * The getter annotations set the output keys, and create must use the same letters or round
     * trips lose fields.
     */
    data class ContextualThumbnail(
        @get:JsonProperty("A")
        val backgroundColor: String? = null,
        @get:JsonProperty("B")
        val altText: String? = null,
        @get:JsonProperty("C")
        val contextFiles: List<Any> = emptyList(),
        @get:JsonProperty("D")
        val overlays: List<Any> = emptyList()
    ) {
        /**
         * Jackson builds instances through this factory rather than the constructor, so the key
         * letters and null handling here decide what a payload becomes.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("A") backgroundColor: String?,
                @JsonProperty("B") altText: String?,
                @JsonProperty("C") contextFiles: List<Any>?,
                @JsonProperty("D") overlays: List<Any>?
            ): ContextualThumbnail {
                // A null list becomes an empty list, because the constructor fields are non-null
                // List<Any>; for example {"A":"#fff"} gives empty contextFiles and overlays.
                return ContextualThumbnail(
                    backgroundColor,
                    altText,
                    contextFiles ?: emptyList(),
                    overlays ?: emptyList()
                )
            }
        }
    }

    /**
     * The value string, not the constant name, is what goes on the wire, for example
     * "graphics-quick-access" rather than GRAPHICS_QUICK_ACCESS.
     */
    enum class CategoryDomainName(@get:JsonValue val value: String) {
        TEMPLATES("templates"),
        PHOTOS("photos"),
        GRAPHICS_QUICK_ACCESS("graphics-quick-access"),
        GRAPHICS("graphics"),
        VIDEOS("videos"),
        ICONS("icons"),
        E2_ALL_IMAGES("e2-all-images"),
        E2_ALL_IMAGES_PRO("e2-all-images-pro"),
        EDITOR_PHOTOS("editor-photos"),
        EDITOR_PHOTOS_PRO("editor-photos-pro"),
        E2_ICONS("e2-icons"),
        BACKGROUNDS("backgrounds"),
        BACKGROUNDS_PRO("backgrounds-pro"),
        EMOJI("emoji"),
        ELEMENTS("elements"),
        ELEMENTS_PRO("elements-pro"),
        ELEMENTS_BRAINSTORM("elements-brainstorm"),
        STICKERS("stickers"),
        TEXT("text"),
        PEXELS("pexels"),
        PIXABAY("pixabay"),
        AUDIO("audio");
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): CategoryDomainName {
                // Each branch must match a constructor string exactly; a constant added without a
                // branch here can be written but not read back. Matching is case-sensitive, so
                // "Photos" throws just as an unknown value does, and deserialization fails.
                return when (value) {
                    "templates" -> TEMPLATES
                    "photos" -> PHOTOS
                    "graphics-quick-access" -> GRAPHICS_QUICK_ACCESS
                    "graphics" -> GRAPHICS
                    "videos" -> VIDEOS
                    "icons" -> ICONS
                    "e2-all-images" -> E2_ALL_IMAGES
                    "e2-all-images-pro" -> E2_ALL_IMAGES_PRO
                    "editor-photos" -> EDITOR_PHOTOS
                    "editor-photos-pro" -> EDITOR_PHOTOS_PRO
                    "e2-icons" -> E2_ICONS
                    "backgrounds" -> BACKGROUNDS
                    "backgrounds-pro" -> BACKGROUNDS_PRO
                    "emoji" -> EMOJI
                    "elements" -> ELEMENTS
                    "elements-pro" -> ELEMENTS_PRO
                    "elements-brainstorm" -> ELEMENTS_BRAINSTORM
                    "stickers" -> STICKERS
                    "text" -> TEXT
                    "pexels" -> PEXELS
                    "pixabay" -> PIXABAY
                    "audio" -> AUDIO
                    else -> throw IllegalArgumentException(
                        "unknown CategoryDomainName value: $value"
                    )
                }
            }
        }
    }

    /**
     * With no annotations, Jackson maps this and the two enums below by constant name.
     */
    enum class Region {
        EU
    }

    enum class Annotation {
        GRID,
        CHART,
        TEMPLATE,
        ANIMATED_TEMPLATE
    }

    enum class Order {
        GLOBAL,
        RELEVANCE,
        HIGH_RELEVANCE_ONLY
    }
}
