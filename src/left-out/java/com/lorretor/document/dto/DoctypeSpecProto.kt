package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentBaseProto.Units
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "REFERENCE", value = DoctypeSpecProto.ReferenceDoctypeSpecProto::class),
    JsonSubTypes.Type(name = "INLINE", value = DoctypeSpecProto.InlineDoctypeSpecProto::class)
)
sealed class DoctypeSpecProto(
    @field:JsonIgnore
    val type: Type
) : Any() {
    /**
     * The constructor is private so instances come only through invoke, fromJson or copySafe.
     */
    data class ReferenceDoctypeSpecProto private constructor(
        @get:JsonProperty(value = "id")
        val id: String,
        @get:JsonProperty(value = "version")
        val version: Int
    ) : DoctypeSpecProto(Type.REFERENCE) {
        /**
         * Wraps the generated copy, which shares the private constructor's visibility, so callers
         * outside the class can still derive changed instances.
         */
        fun copySafe(
            id: String = this.id,
            version: Int = this.version
        ): ReferenceDoctypeSpecProto = copy(
            id = id, 
            version = version
        )
        
        companion object {
            // Lets callers write ReferenceDoctypeSpecProto(id, version) even though the
            // constructor is private.
            operator fun invoke(
                id: String,
                version: Int
            ): ReferenceDoctypeSpecProto = ReferenceDoctypeSpecProto(
                id = id, 
                version = version
            )
            
            // Jackson's entry point; version is a primitive Int, so a missing "version" is not
            // rejected as null by this signature.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(value = "id")
                id: String,
                @JsonProperty(value = "version")
                version: Int
            ): ReferenceDoctypeSpecProto = ReferenceDoctypeSpecProto(
                id = id, 
                version = version
            )
        }
    }
    
    /**
     * Width and height are taken as given in the stated units; no range check, so zero or negative
     * values pass through.
     */
    data class InlineDoctypeSpecProto private constructor(
        @get:JsonProperty(value = "width")
        val width: Double,
        @get:JsonProperty(value = "height")
        val height: Double,
        @get:JsonProperty(value = "units")
        val units: Units
    ) : DoctypeSpecProto(Type.INLINE) {
        fun copySafe(
            width: Double = this.width,
            height: Double = this.height,
            units: Units = this.units
        ): InlineDoctypeSpecProto = copy(
            width = width,
            height = height, 
            units = units
        )
        
        companion object {
            operator fun invoke(
                width: Double,
                height: Double,
                units: Units
            ): InlineDoctypeSpecProto = InlineDoctypeSpecProto(
                width = width,
                height = height, 
                units = units
            )
            
            // Construction path for JSON, with the same arguments as invoke.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(value = "width")
                width: Double,
                @JsonProperty(value = "height")
                height: Double,
                @JsonProperty(value = "units")
                units: Units
            ): InlineDoctypeSpecProto = InlineDoctypeSpecProto(
                width = width,
                height = height, 
                units = units
            )
        }
    }
    
    enum class Type {
        REFERENCE,
        INLINE
    }
}
