package com.lorretor.crossplatform.echo.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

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
