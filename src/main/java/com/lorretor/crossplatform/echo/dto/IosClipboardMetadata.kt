package com.lorretor.crossplatform.echo.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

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
