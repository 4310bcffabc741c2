package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Constructor is private; build through invoke, fromJson or copySafe.
 */
data class DocumentContentSummaryProto private constructor(
    @get:JsonProperty(value = "title")
    val title: String?,
    @get:JsonProperty(value = "doctype")
    val doctype: DoctypeSpecProto,
    @get:JsonProperty(value = "pages")
    val pages: List<Any>
) {
    fun copySafe(
        title: String? = this.title,
        doctype: DoctypeSpecProto = this.doctype,
        pages: List<Any> = this.pages
    ): DocumentContentSummaryProto = copy(
        title = title,
        doctype = doctype, 
        pages = pages
    )
    
    /**
     * Title is left out of the string form, so logs show only doctype and pages.
     */
    override fun toString(): String = "DocumentContentSummaryProto{doctype=${this.doctype}, pages=${this.pages}}"
    companion object {
        /**
         * Title defaults to null and pages to an empty list, so only doctype is required.
         */
        operator fun invoke(
            title: String? = null,
            doctype: DoctypeSpecProto,
            pages: List<Any> = emptyList()
        ): DocumentContentSummaryProto = DocumentContentSummaryProto(
            title = title,
            doctype = doctype, 
            pages = pages
        )
        
        /**
         * A null or absent "pages" becomes an empty list, so pages is never null after reading
         * JSON; "doctype" is resolved through its own "type" property.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty(value = "title")
            title: String?,
            @JsonProperty(value = "doctype")
            doctype: DoctypeSpecProto,
            @JsonProperty(value = "pages")
            pages: List<Any>?
        ): DocumentContentSummaryProto = DocumentContentSummaryProto(
            title = title,
            doctype = doctype, 
            pages = pages ?: emptyList()
        )
    }
}
