/*
 * Immutable reference with a string id, an integer version and an optional page number, which
 * Jackson reads and writes under the keys A, B and C. The constructor is private. invoke requires
 * id and version and defaults pageNumber to null, copySafe keeps the current values for any
 * argument left out, and fromJson is the Jackson creator.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class `DocumentContentItemProto$TemplatePageRefProto` private constructor(
    @Suppress("PropertyName")
    @get:JsonProperty("A")
    val id: String,

    @Suppress("PropertyName")
    @get:JsonProperty("B")
    val version: Int,

    @Suppress("PropertyName")
    @get:JsonProperty("C")
    val pageNumber: Int?
) {
    fun copySafe(id: String = this.id, version: Int = this.version, pageNumber: Int? = this.pageNumber) =
        `DocumentContentItemProto$TemplatePageRefProto`(id, version, pageNumber)

    override fun toString(): String =
        "TemplatePageRefProto(id=$id, version=$version, pageNumber=$pageNumber)"

    companion object {
        operator fun invoke(id: String, version: Int, pageNumber: Int? = null) =
            `DocumentContentItemProto$TemplatePageRefProto`(id, version, pageNumber)

        /**
         * Only pageNumber is nullable here, so a null id is rejected by the null check on the
         * non-null parameter rather than replaced with a default.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @Suppress("PropertyName")
            @JsonProperty("A")
            id: String,

            @Suppress("PropertyName")
            @JsonProperty("B")
            version: Int,

            @Suppress("PropertyName")
            @JsonProperty("C")
            pageNumber: Int?
        ) = `DocumentContentItemProto$TemplatePageRefProto`(id, version, pageNumber)
    }
}
