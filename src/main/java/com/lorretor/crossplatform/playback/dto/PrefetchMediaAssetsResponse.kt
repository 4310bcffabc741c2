package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The discriminator property is "A?"; when it is absent, Jackson falls back to the success object.
 */
@JsonTypeInfo(
    property = "A?",
    defaultImpl = PrefetchMediaAssetsResponse.PrefetchMediaAssetsResponseSuccess::class,
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    visible = true
)
/**
 * "A" and "B" name the subtypes here; inside the error body, "A" is a separate key holding the
 * message.
 */
@JsonSubTypes(value = [
    JsonSubTypes.Type(PrefetchMediaAssetsResponse.PrefetchMediaAssetsResponseSuccess::class, name = "A"),
    JsonSubTypes.Type(PrefetchMediaAssetsResponse.PrefetchMediaAssetsResponseError::class, name = "B")
])
/**
 * The type field is ignored by Jackson, so the JSON discriminator alone selects the subtype and
 * type only mirrors it in Kotlin.
 */
sealed class PrefetchMediaAssetsResponse(
    @field:JsonIgnore
    val type: Type
) {

    enum class Type {
    
    SUCCESS,
    ERROR
    }

    data class PrefetchMediaAssetsResponseError private constructor (

        @get:JsonProperty("A")
        val message: String

    ) : PrefetchMediaAssetsResponse(Type.ERROR) {

        companion object {
        

            /**
             * The message is non-nullable, so an error body without "A" fails to deserialize.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                message: String
            )
                = PrefetchMediaAssetsResponseError(
                    message
                )

            operator fun invoke(
                message: String
            )
                = PrefetchMediaAssetsResponseError(
                    message
                )

        
        }

        
         fun copySafe (
            message: String
        ) = 
            copy (
                message = message
            )

    }

    /**
     * Success carries no data, so a single shared instance stands for every success response.
     */
    object PrefetchMediaAssetsResponseSuccess :
        PrefetchMediaAssetsResponse(Type.SUCCESS) {
    
    }

}
