package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each field is an optional string and any of them may be null; the constructor is private so
 * creation goes through the companion or copySafe.
 */
data class DocumentExtensions private constructor(
    @get:JsonProperty(value = "default")
    val default: String?,
    @get:JsonProperty(value = "view")
    val view: String?,
    @get:JsonProperty(value = "remix")
    val remix: String?,
    @get:JsonProperty(value = "edit")
    val edit: String?
) {
    fun copySafe(
        default: String? = this.default,
        view: String? = this.view,
        remix: String? = this.remix,
        edit: String? = this.edit
    ): DocumentExtensions = copy(
        default = default,
        view = view,
        remix = remix, 
        edit = edit
    )
    
    /**
     * Keeps the inherited Any form, replacing the data class string that would list every field.
     */
    override fun toString(): String = super.toString()
    companion object {
        // All four fields default to null, so DocumentExtensions() yields an instance with nothing
        // set.
        operator fun invoke(
            default: String? = null,
            view: String? = null,
            remix: String? = null,
            edit: String? = null
        ): DocumentExtensions = DocumentExtensions(
            default = default,
            view = view,
            remix = remix, 
            edit = edit
        )
        
        // Absent JSON properties arrive as null, matching the invoke defaults.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty(value = "default")
            default: String?,
            @JsonProperty(value = "view")
            view: String?,
            @JsonProperty(value = "remix")
            remix: String?,
            @JsonProperty(value = "edit")
            edit: String?
        ): DocumentExtensions = DocumentExtensions(
            default = default,
            view = view,
            remix = remix, 
            edit = edit
        )
    }
}
