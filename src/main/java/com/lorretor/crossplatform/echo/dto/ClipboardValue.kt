package com.lorretor.crossplatform.echo.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Subtype names "A" and "B" are written to the "A?" property; renaming either breaks reading JSON
 * already written with the old name.
 */
@JsonSubTypes(JsonSubTypes.Type(value = ClipboardValue.ClipboardString::class, name = "A"), JsonSubTypes.Type(value = ClipboardValue.ClipboardData::class, name = "B"))
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
sealed class ClipboardValue(@JsonIgnore val type: Type) {

    @ConsistentCopyVisibility
    data class ClipboardString private constructor(@get:JsonProperty(value = "A") val value: String, @get:JsonProperty(value = "B") val genericMetadata: GenericClipboardMetadata?, @get:JsonProperty(value = "C") val iosMetadata: IosClipboardMetadata?) : ClipboardValue(ClipboardValue.Type.STRING) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty(value = "A") value: String, @JsonProperty(value = "B") genericMetadata: GenericClipboardMetadata?, @JsonProperty(value = "C") iosMetadata: IosClipboardMetadata?): ClipboardString = ClipboardString(value, genericMetadata, iosMetadata)

            operator fun invoke(value: String, genericMetadata: GenericClipboardMetadata? = null, iosMetadata: IosClipboardMetadata? = null): ClipboardString = ClipboardString(value, genericMetadata, iosMetadata)
        }

        fun copySafe(value: String = this.value, genericMetadata: GenericClipboardMetadata? = this.genericMetadata, iosMetadata: IosClipboardMetadata? = this.iosMetadata) = copy(value, genericMetadata, iosMetadata)
    }

    @ConsistentCopyVisibility
    data class ClipboardData private constructor(@get:JsonProperty(value = "A") val base64: String, @get:JsonProperty(value = "B") val genericMetadata: GenericClipboardMetadata?, @get:JsonProperty(value = "C") val iosMetadata: IosClipboardMetadata?, @get:JsonProperty(value = "D") val url: String?) : ClipboardValue(ClipboardValue.Type.DATA) {
        companion object {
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

    enum class Type {
        STRING, DATA
    }
}
