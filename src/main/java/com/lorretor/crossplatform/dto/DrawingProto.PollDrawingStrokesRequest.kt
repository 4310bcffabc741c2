package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only the viewport size is carried, under keys A and B. Construction goes through fromJson or
 * invoke because the constructor is private.
 */
@ConsistentCopyVisibility
data class PollDrawingStrokesRequest private constructor(
    @get:JsonProperty("A") val guestViewportWidth: Int,
    @get:JsonProperty("B") val guestViewportHeight: Int
) {
    // Public entry point to the data class copy, which is private like the constructor.
    fun copySafe(guestViewportWidth : Int = this.guestViewportWidth,
                 guestViewportHeight : Int = this.guestViewportHeight): PollDrawingStrokesRequest {
        // The arguments are positional, so their order must follow the declaration order, width
        // first and then height.
        return copy(guestViewportWidth, guestViewportHeight)
    }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") guestViewportWidth: Int,
            @JsonProperty("B") guestViewportHeight: Int
        ): PollDrawingStrokesRequest {
            // Positional as well, width then height. Swapping the two Int values would still
            // compile without error.
            return PollDrawingStrokesRequest(guestViewportWidth, guestViewportHeight)
        }

        operator fun invoke(guestViewportWidth: Int, guestViewportHeight: Int): PollDrawingStrokesRequest {
            return PollDrawingStrokesRequest(guestViewportWidth, guestViewportHeight)
        }
    }
}
