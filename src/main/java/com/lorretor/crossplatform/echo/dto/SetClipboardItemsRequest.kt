package com.lorretor.crossplatform.echo.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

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
