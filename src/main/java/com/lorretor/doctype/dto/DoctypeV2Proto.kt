/*
 * Defines the JSON data model for a doctype: a GetDoctypeResponse wraps one Doctype, which carries
 * page formats (each with Dimensions in some Units and a Cardinality), an optional Thumbnail,
 * VideoFormat and FeatureConfig, and several untyped lists. Jackson builds every data class
 * through the static create factory in its companion and writes it back through getters annotated
 * with the same keys, so a value read and then written keeps its JSON key names. The Doctype and
 * PageFormat factories turn null or absent lists into empty lists, so callers never see a null
 * list. The remaining enums and holder classes only supply named constants.
 */
package com.lorretor.doctype.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The outer class has no state and acts as a namespace; its nested classes are Kotlin nested (not
 * inner) classes, so each is built without an outer instance, for example
 * DoctypeV2Proto.Doctype(...).
 */
public class DoctypeV2Proto {

    /**
     * The number of pages that the doctype may or must contain.
     */
    public data class Cardinality(
        @param:JsonProperty("lower") @get:JsonProperty("lower") val lower: Int,
        @param:JsonProperty("upper") @get:JsonProperty("upper") val upper: Int? = null
    ) {
        /**
         * Factory Jackson calls when reading a Cardinality; it forwards both values unchanged, so
         * {"lower": 1} yields Cardinality(lower = 1, upper = null).
         */
        public companion object {
            @JvmStatic
            @JsonCreator
            public fun create(
                @JsonProperty("lower") lower: Int,
                @JsonProperty("upper") upper: Int?
            ): Cardinality = Cardinality(lower = lower, upper = upper)
        }
    }

    /**
     * Defines the height and width constraints for a page in the doctype.
     */
    public data class Dimensions(
        @param:JsonProperty("width") @get:JsonProperty("width") val width: Double,
        @param:JsonProperty("minWidth") @get:JsonProperty("minWidth") val minWidth: Double? =
            null,
        @param:JsonProperty("maxWidth") @get:JsonProperty("maxWidth") val maxWidth: Double? =
            null,
        @param:JsonProperty("height") @get:JsonProperty("height") val height: Double,
        @param:JsonProperty("minHeight") @get:JsonProperty("minHeight") val minHeight:
            Double? = null,
        @param:JsonProperty("maxHeight") @get:JsonProperty("maxHeight") val maxHeight:
            Double? = null,
        @param:JsonProperty("units") @get:JsonProperty("units") val units: Units
    ) {
        /**
         * Forwards all seven values as given: width, height and units are required, while the four
         * min and max bounds stay null when their keys are absent.
         */
        public companion object {
            @JvmStatic
            @JsonCreator
            public fun create(
                @JsonProperty("width") width: Double,
                @JsonProperty("minWidth") minWidth: Double?,
                @JsonProperty("maxWidth") maxWidth: Double?,
                @JsonProperty("height") height: Double,
                @JsonProperty("minHeight") minHeight: Double?,
                @JsonProperty("maxHeight") maxHeight: Double?,
                @JsonProperty("units") units: Units
            ): Dimensions = Dimensions(width = width, minWidth = minWidth, maxWidth = maxWidth,
            height = height, minHeight = minHeight, maxHeight = maxHeight, units = units)
        }
    }

    /**
     * The `Doctype` message contains the parameters for rendering content,
     * including a set of page formats that may be combined in the content.
     */
    public data class Doctype(
        /**
         * The stable unique identifier for this list of page formats.
         */
        @param:JsonProperty("id") @get:JsonProperty("id") val id: String,
        /**
         * The version of the doctype definition.
         */
        @param:JsonProperty("version") @get:JsonProperty("version") val version: Int,
        /**
         * The name shown when previewing the thumbnail.
         */
        @param:JsonProperty("name") @get:JsonProperty("name") val name: String? = null,
        /**
         * Specifies whether the doctype should be shown in the document tray.
         */
        @param:JsonProperty("visible") @get:JsonProperty("visible") val visible: Boolean,
        /**
         * A thumbnail to display in the doctype picker.
         */
        @param:JsonProperty("thumbnail") @get:JsonProperty("thumbnail") val thumbnail:
            Thumbnail? = null,
        /**
         * SyncID is an optional field of a stable unique identifier.
         */
        @param:JsonProperty("syncId") @get:JsonProperty("syncId") val syncId: String? = null,
        /**
         * Localized strings used to describe the doctype.
         */
        @param:JsonProperty("localizedDescriptions") @get:JsonProperty("localizedDescriptions")
        val localizedDescriptions: List<Any> = listOf(),
        @param:JsonProperty("bodyFormats") @get:JsonProperty("bodyFormats") val bodyFormats:
            List<Any> = listOf(),
        /**
         * An array of page formats supported by the doctype.
         */
        @param:JsonProperty("pageFormats") @get:JsonProperty("pageFormats") val pageFormats:
            List<PageFormat> = listOf(),
        /**
         * The video format settings for the doctype.
         */
        @param:JsonProperty("videoFormat") @get:JsonProperty("videoFormat") val videoFormat:
            VideoFormat? = null,
        @param:JsonProperty("featureConfig") @get:JsonProperty("featureConfig")
        val featureConfig: FeatureConfig? = null
    ) {
        /**
         * Null lists become empty ones. For example,
         * {"id":"x","version":2,"visible":true,"bodyFormats":null} yields empty
         * localizedDescriptions, bodyFormats and pageFormats, while name, thumbnail, syncId,
         * videoFormat and featureConfig stay null. localizedDescriptions and bodyFormats are
         * List<Any>, so Jackson fills them with generic maps, lists and scalars rather than typed
         * objects.
         */
        public companion object {
            @JvmStatic
            @JsonCreator
            public fun create(
                @JsonProperty("id") id: String,
                @JsonProperty("version") version: Int,
                @JsonProperty("name") name: String?,
                @JsonProperty("visible") visible: Boolean,
                @JsonProperty("thumbnail") thumbnail:
                    Thumbnail?,
                @JsonProperty("syncId") syncId: String?,
                @JsonProperty("localizedDescriptions") localizedDescriptions: List<Any>?,
                @JsonProperty("bodyFormats") bodyFormats: List<Any>?,
                @JsonProperty("pageFormats") pageFormats:
                    List<PageFormat>?,
                @JsonProperty("videoFormat") videoFormat:
                    VideoFormat?,
                @JsonProperty("featureConfig") featureConfig:
                    FeatureConfig?
            ): Doctype = Doctype(id = id, version = version, name = name, visible = visible,
            thumbnail = thumbnail, syncId = syncId, localizedDescriptions = localizedDescriptions ?:
            listOf(), bodyFormats = bodyFormats ?: listOf(), pageFormats = pageFormats ?: listOf(),
            videoFormat = videoFormat, featureConfig = featureConfig)
        }
    }

    /**
     * The JSON keys "A" to "D" map in order to the four flags and are also used when writing, so
     * the property names never appear in the JSON: renaming a property keeps the wire format, but
     * changing a key letter does not.
     */
    public data class FeatureConfig(
        @param:JsonProperty("A") @get:JsonProperty("A") val enablePresentationFeatures: Boolean =
            false,
        @param:JsonProperty("B") @get:JsonProperty("B") val enableVideoEditingFeatures: Boolean =
            false,
        @param:JsonProperty("C") @get:JsonProperty("C") val enablePageDuration: Boolean = false,
        @param:JsonProperty("D") @get:JsonProperty("D") val enableExportPreview: Boolean = false
    ) {
        /**
         * The factory takes non-null Booleans, so the false defaults on the constructor apply only
         * when Kotlin code builds a FeatureConfig directly rather than through this factory.
         */
        public companion object {
            @JvmStatic
            @JsonCreator
            public fun create(
                @JsonProperty("A") enablePresentationFeatures: Boolean,
                @JsonProperty("B") enableVideoEditingFeatures: Boolean,
                @JsonProperty("C") enablePageDuration: Boolean,
                @JsonProperty("D") enableExportPreview: Boolean
            ): FeatureConfig = FeatureConfig(enablePresentationFeatures = enablePresentationFeatures,
                enableVideoEditingFeatures = enableVideoEditingFeatures, enablePageDuration =
                enablePageDuration, enableExportPreview = enableExportPreview)
        }
    }

    /**
     * A plain enum with no annotations, so Jackson reads and writes it by constant name, such as
     * "PDF"; renaming a constant changes the JSON text it accepts.
     */
    public enum class FileType {
        PDF,
        PNG,
        JPG
    }

    /**
     * Has no fields and only nests SnapTarget; PageFormat.fixedElements is typed List<Any>, not a
     * list of FixedElement.
     */
    public class FixedElement {
        public enum class SnapTarget {
            ENCLOSING_BOX,
            CENTER_X,
            CENTER_Y
        }
    }

    /**
     * Holds exactly one Doctype under the "doctype" key.
     */
    public data class GetDoctypeResponse(
        @param:JsonProperty("doctype") @get:JsonProperty("doctype") val doctype:
            Doctype
    ) {
        /**
         * The doctype parameter is non-null, so Kotlin's parameter null check throws when the key
         * is absent or null, and deserialization fails. The same holds for every other non-null
         * reference parameter here, such as id, units, dimensions, cardinality and url.
         */
        public companion object {
            @JvmStatic
            @JsonCreator
            public fun create(
                @JsonProperty("doctype") doctype: Doctype
            ): GetDoctypeResponse = GetDoctypeResponse(doctype = doctype)
        }
    }

    /**
     * Has no fields and only nests the ImageType enum.
     */
    public class ImageReference {
        public enum class ImageType {
            TYPE_SVG,
            TYPE_PDF
        }
    }

    /**
     * Defines the constraints for a page that may appear in the Doctype.
     */
    public data class PageFormat(
        @param:JsonProperty("type") @get:JsonProperty("type") val type: String? = null,
        @param:JsonProperty("dimensions") @get:JsonProperty("dimensions") val dimensions:
            Dimensions,
        /**
         * Whether pages may be added without a fixed width and height.
         */
        @param:JsonProperty("allowUnboundedPageDimensions") @get:JsonProperty("allowUnboundedPageDimensions")
        val allowUnboundedPageDimensions: Boolean = false,
        /**
         * An array of elements that cannot be removed from the page.
         */
        @param:JsonProperty("fixedElements") @get:JsonProperty("fixedElements") val fixedElements:
            List<Any> = listOf(),
        @param:JsonProperty("nameTemplate") @get:JsonProperty("nameTemplate") val nameTemplate:
            String? = null,
        /**
         * The number of pages of this type allowed in the Doctype.
         */
        @param:JsonProperty("cardinality") @get:JsonProperty("cardinality") val cardinality:
            Cardinality
    ) {
        /**
         * Only fixedElements is defaulted: a null list becomes empty. type and nameTemplate stay
         * null when absent, dimensions and cardinality are required, and
         * allowUnboundedPageDimensions is taken as a non-null Boolean.
         */
        public companion object {
            @JvmStatic
            @JsonCreator
            public fun create(
                @JsonProperty("type") type: String?,
                @JsonProperty("dimensions") dimensions:
                    Dimensions,
                @JsonProperty("allowUnboundedPageDimensions")
                allowUnboundedPageDimensions: Boolean,
                @JsonProperty("fixedElements") fixedElements: List<Any>?,
                @JsonProperty("nameTemplate") nameTemplate: String?,
                @JsonProperty("cardinality") cardinality:
                    Cardinality
            ): PageFormat = PageFormat(type = type, dimensions = dimensions,
            allowUnboundedPageDimensions = allowUnboundedPageDimensions, fixedElements =
            fixedElements ?: listOf(), nameTemplate = nameTemplate, cardinality = cardinality)
        }
    }

    /**
     * Has no fields and only nests the Type enum.
     */
    public class PublishHint {
        public enum class Type {
            SHARE,
            DOWNLOAD
        }
    }

    /**
     * Like the other enums here, it holds only constant names, with no fields or JSON annotations.
     */
    public enum class SocialTargetType {
        DEFAULT,
        GROUP,
        PAGE
    }

    /**
     * All three values are required; url is kept as the given string and is not parsed, and width
     * and height are stored as Double.
     */
    public data class Thumbnail(
        @param:JsonProperty("url") @get:JsonProperty("url") val url: String,
        @param:JsonProperty("width") @get:JsonProperty("width") val width: Double,
        @param:JsonProperty("height") @get:JsonProperty("height") val height: Double
    ) {
        /**
         * Forwards url, width and height unchanged into the constructor.
         */
        public companion object {
            @JvmStatic
            @JsonCreator
            public fun create(
                @JsonProperty("url") url: String,
                @JsonProperty("width") width: Double,
                @JsonProperty("height") height: Double
            ): Thumbnail = Thumbnail(url = url, width = width, height = height)
        }
    }

    /**
     * Units is the only enum here that a data class field references, through Dimensions.units, so
     * its constant names, such as "INCHES", are the exact strings a doctype's units key may hold.
     */
    public enum class Units {
        CENTIMETERS,
        INCHES,
        MILLIMETERS,
        PIXELS
    }

    /**
     * Defines the constraints for a video edit format that may appear in the
     * Doctype.
     */
    public data class VideoFormat(
        @param:JsonProperty("A") @get:JsonProperty("A") val minimumDurationUs: Long? = null,
        @param:JsonProperty("B") @get:JsonProperty("B") val maximumDurationUs: Long? = null
    ) {
        /**
         * Keys "A" and "B" map to minimumDurationUs and maximumDurationUs; both are nullable, so
         * an absent key yields null. These keys are separate from FeatureConfig's "A" and "B"
         * because each class maps its own JSON object.
         */
        public companion object {
            @JvmStatic
            @JsonCreator
            public fun create(
                @JsonProperty("A") minimumDurationUs: Long?,
                @JsonProperty("B") maximumDurationUs: Long?
            ): VideoFormat = VideoFormat(minimumDurationUs = minimumDurationUs, maximumDurationUs =
            maximumDurationUs)
        }
    }
}
