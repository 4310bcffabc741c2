package com.lorretor.crossplatform.echo.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class SetClipboardItemsResponse private constructor(@get:JsonProperty(value = "A") val success: Boolean) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty(value = "A") success: Boolean): SetClipboardItemsResponse = SetClipboardItemsResponse(success)

        operator fun invoke(success: Boolean): SetClipboardItemsResponse = SetClipboardItemsResponse(success)
    }

    fun copySafe(success: Boolean = this.success) = copy(success)
}
