package com.lorretor.crossplatform.echo.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class ClipboardItem private constructor(@get:JsonProperty(value = "A") val representations: List<ClipboardValue>) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty(value = "A") representations: List<ClipboardValue>?): ClipboardItem = ClipboardItem(representations ?: listOf())

        operator fun invoke(representations: List<ClipboardValue> = listOf()): ClipboardItem = ClipboardItem(representations)
    }

    fun copySafe(representations: List<ClipboardValue> = this.representations) = copy(representations)
}
