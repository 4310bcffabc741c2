/*
 * Defines the clipboard messages as Jackson-mapped value classes: a response for reading items, a
 * request and response for writing them, and the item model they share. Each ClipboardItem holds a
 * list of representations, each either a text ClipboardString or a ClipboardData payload with
 * optional generic and iOS metadata. Every data class hides its constructor and copy, so instances
 * come from invoke in code, fromJson in Jackson, and copySafe for changed copies. Keys are single
 * letters, so the JSON names, not the Kotlin names, define the wire format.
 */
package com.lorretor.crossplatform.echo.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/** The clipboard service's messages, nested as their callers name them (ClipboardProto.X). */
class ClipboardProto {
/**
 * Holds one clipboard entry as a list of alternative representations; the list may be empty but is
 * never null.
 */
@ConsistentCopyVisibility
data class ClipboardItem private constructor(@get:JsonProperty(value = "A") val representations: List<ClipboardValue>) {
    companion object {
        /**
         * A missing or null "A" becomes an empty list here, so a payload of {} yields an item with
         * no representations.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty(value = "A") representations: List<ClipboardValue>?): ClipboardItem = ClipboardItem(representations ?: listOf())

        operator fun invoke(representations: List<ClipboardValue> = listOf()): ClipboardItem = ClipboardItem(representations)
    }

    /**
     * copy is private under ConsistentCopyVisibility, so this is the public way to derive a
     * changed item; an omitted argument keeps its current value.
     */
    fun copySafe(representations: List<ClipboardValue> = this.representations) = copy(representations)
}

/**
 * Subtype names "A" and "B" are written to the "A?" property; renaming either breaks reading JSON
 * already written with the old name.
 */
@JsonSubTypes(JsonSubTypes.Type(value = ClipboardValue.ClipboardString::class, name = "A"), JsonSubTypes.Type(value = ClipboardValue.ClipboardData::class, name = "B"))
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
sealed class ClipboardValue(@JsonIgnore val type: Type) {

    /**
     * The text variant: its type is always STRING, fixed by the superclass call, and its JSON tag
     * is "A" through the subtype table above.
     */
    @ConsistentCopyVisibility
    data class ClipboardString private constructor(@get:JsonProperty(value = "A") val value: String, @get:JsonProperty(value = "B") val genericMetadata: GenericClipboardMetadata?, @get:JsonProperty(value = "C") val iosMetadata: IosClipboardMetadata?) : ClipboardValue(ClipboardValue.Type.STRING) {
        companion object {
            /**
             * These keys must match the getters' keys; the two metadata objects come in as null
             * when their keys are absent.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty(value = "A") value: String, @JsonProperty(value = "B") genericMetadata: GenericClipboardMetadata?, @JsonProperty(value = "C") iosMetadata: IosClipboardMetadata?): ClipboardString = ClipboardString(value, genericMetadata, iosMetadata)

            /**
             * Code-side factory: both metadata arguments may be left out and default to null.
             */
            operator fun invoke(value: String, genericMetadata: GenericClipboardMetadata? = null, iosMetadata: IosClipboardMetadata? = null): ClipboardString = ClipboardString(value, genericMetadata, iosMetadata)
        }

        fun copySafe(value: String = this.value, genericMetadata: GenericClipboardMetadata? = this.genericMetadata, iosMetadata: IosClipboardMetadata? = this.iosMetadata) = copy(value, genericMetadata, iosMetadata)
    }

    /**
     * The binary variant: base64 holds the payload as a string, alongside optional metadata and
     * url. Its type is always DATA, and its JSON tag is "B".
     */
    @ConsistentCopyVisibility
    data class ClipboardData private constructor(@get:JsonProperty(value = "A") val base64: String, @get:JsonProperty(value = "B") val genericMetadata: GenericClipboardMetadata?, @get:JsonProperty(value = "C") val iosMetadata: IosClipboardMetadata?, @get:JsonProperty(value = "D") val url: String?) : ClipboardValue(ClipboardValue.Type.DATA) {
        companion object {
            /**
             * Keys "A" to "D" mirror the getters, so a value written by this class reads back as
             * an equal one.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty(value = "A") base64: String, @JsonProperty(value = "B") genericMetadata: GenericClipboardMetadata?, @JsonProperty(value = "C") iosMetadata: IosClipboardMetadata?, @JsonProperty(value = "D") url: String?): ClipboardData = ClipboardData(base64, genericMetadata, iosMetadata, url)

            operator fun invoke(base64: String, genericMetadata: GenericClipboardMetadata? = null, iosMetadata: IosClipboardMetadata? = null, url: String? = null): ClipboardData = ClipboardData(base64, genericMetadata, iosMetadata, url)
        }

        /**
         * Every parameter defaults to the current value, so callers change just the fields they
         * pass.
         */
        fun copySafe(base64: String = this.base64, genericMetadata: GenericClipboardMetadata? = this.genericMetadata, iosMetadata: IosClipboardMetadata? = this.iosMetadata, url: String? = this.url) = copy(base64, genericMetadata, iosMetadata, url)
    }

    /**
     * Each subclass sets this through the superclass constructor, and Jackson ignores it. Kotlin
     * code can branch on the variant without a type check, while the wire relies on the "A?" tag.
     */
    enum class Type {
        STRING, DATA
    }
}

/**
 * Metadata shared by both variants; mimeType is optional and stored under "A".
 */
@ConsistentCopyVisibility
data class GenericClipboardMetadata private constructor(@get:JsonProperty(value = "A") val mimeType: String?) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty(value = "A") mimeType: String?): GenericClipboardMetadata = GenericClipboardMetadata(mimeType)

        operator fun invoke(mimeType: String? = null): GenericClipboardMetadata = GenericClipboardMetadata(mimeType)
    }

    fun copySafe(mimeType: String? = this.mimeType) = copy(mimeType)
}

/**
 * Its single field is keyed "B" in both the getter and the creator, so its JSON holds no "A"
 * entry.
 */
@ConsistentCopyVisibility
data class IosClipboardMetadata private constructor(@get:JsonProperty(value = "B") val uniformTypeIdentifier: String?) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty(value = "B") uniformTypeIdentifier: String?): IosClipboardMetadata = IosClipboardMetadata(uniformTypeIdentifier)

        operator fun invoke(uniformTypeIdentifier: String? = null): IosClipboardMetadata = IosClipboardMetadata(uniformTypeIdentifier)
    }

    fun copySafe(uniformTypeIdentifier: String? = this.uniformTypeIdentifier) = copy(uniformTypeIdentifier)
}

/**
 * Carries no fields, so a single shared instance serves every request.
 */
object GetClipboardItemsRequest {
}

/**
 * Response for reading the clipboard; fromJson turns a missing or null "A" into an empty list, so
 * items is never null.
 */
@ConsistentCopyVisibility
data class GetClipboardItemsResponse private constructor(@get:JsonProperty(value = "A") val items: List<ClipboardItem>) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty(value = "A") items: List<ClipboardItem>?): GetClipboardItemsResponse = GetClipboardItemsResponse(items ?: listOf())

        operator fun invoke(items: List<ClipboardItem> = listOf()): GetClipboardItemsResponse = GetClipboardItemsResponse(items)
    }

    fun copySafe(items: List<ClipboardItem> = this.items) = copy(items)
}

/**
 * Request for writing; as in the response above, absent items become an empty list rather than
 * null.
 */
@ConsistentCopyVisibility
data class SetClipboardItemsRequest private constructor(@get:JsonProperty(value = "A") val items: List<ClipboardItem>) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty(value = "A") items: List<ClipboardItem>?): SetClipboardItemsRequest = SetClipboardItemsRequest(items ?: listOf())

        operator fun invoke(items: List<ClipboardItem> = listOf()): SetClipboardItemsRequest = SetClipboardItemsRequest(items)
    }

    fun copySafe(items: List<ClipboardItem> = this.items) = copy(items)
}

@ConsistentCopyVisibility
data class SetClipboardItemsResponse private constructor(@get:JsonProperty(value = "A") val success: Boolean) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty(value = "A") success: Boolean): SetClipboardItemsResponse = SetClipboardItemsResponse(success)

        /**
         * Takes the flag as result but stores it as success, so named calls must use result= here.
         */
        operator fun invoke(result: Boolean): SetClipboardItemsResponse = SetClipboardItemsResponse(result)
    }

    fun copySafe(success: Boolean = this.success) = copy(success)
}
}
