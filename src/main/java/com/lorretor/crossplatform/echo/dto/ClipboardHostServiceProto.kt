/*
 * Holds the clipboard service's capability record, which Jackson reads and writes under the short
 * keys A, B and C. Instances come only from the companion's invoke or fromJson, and changed copies
 * only from copySafe, because the constructor is private. Both optional entries default to null
 * when built through invoke.
 */
package com.lorretor.crossplatform.echo.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ClipboardHostServiceProto {
    /**
     * With this annotation the generated copy is as private as the constructor, so copySafe is the
     * public way to get a changed copy.
     */
    @ConsistentCopyVisibility
    data class ClipboardCapabilities private constructor(
        @get:JsonProperty("A") val serviceName: String,
        @get:JsonProperty("B") val getClipboardItems: String?,
        @get:JsonProperty("C") val setClipboardItems: String?
    ) {
        fun copySafe(
            serviceName: String = this.serviceName,
            getClipboardItems: String? = this.getClipboardItems,
            setClipboardItems: String? = this.setClipboardItems
        ): ClipboardCapabilities = copy(serviceName, getClipboardItems, setClipboardItems)

        companion object {
            // Lets callers write ClipboardCapabilities("name") as if calling a constructor,
            // leaving B and C null.
            operator fun invoke(
                serviceName: String,
                getClipboardItems: String? = null,
                setClipboardItems: String? = null
            ): ClipboardCapabilities = ClipboardCapabilities(serviceName, getClipboardItems, setClipboardItems)

            // Jackson builds instances through this static factory. Its keys must match the getter
            // keys, or a written record would not read back.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") getClipboardItems: String?,
                @JsonProperty("C") setClipboardItems: String?
            ): ClipboardCapabilities = ClipboardCapabilities(serviceName, getClipboardItems, setClipboardItems)
        }
    }
}
