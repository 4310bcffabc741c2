package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Integer rectangle serialized as A=width, B=height, C=x, D=y; key order differs from the usual x,
 * y, width, height.
 */
data class Rect private constructor (

    @get:JsonProperty("A")
    val width: Int,

    @get:JsonProperty("B")
    val height: Int,

    @get:JsonProperty("C")
    val x: Int,

    @get:JsonProperty("D")
    val y: Int

) {

    companion object {
    

        /**
         * All four values are plain Int, so no range or sign check happens here; a negative width
         * passes through unchanged.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            width: Int,
    
            @JsonProperty("B")
            height: Int,
    
            @JsonProperty("C")
            x: Int,
    
            @JsonProperty("D")
            y: Int
        )
            = Rect(
                width,
                height,
                x,
                y
            )

        operator fun invoke(
            width: Int,
            height: Int,
            x: Int,
            y: Int
        )
            = Rect(
                width,
                height,
                x,
                y
            )

    
    }

    
     /**
      * Takes every field explicitly, so adding a field breaks all callers at compile time.
      */
     fun copySafe (
        width: Int,
        height: Int,
        x: Int,
        y: Int
    ) = 
        copy (
            width = width,
            height = height,
            x = x,
            y = y
        )

}
