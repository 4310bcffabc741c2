package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Fields use keys "A" to "D" in declaration order; reordering keys would swap width, height or
 * coordinates across platforms.
 */
@ConsistentCopyVisibility
data class ConfirmStrokeRequest private constructor(
    @get:JsonProperty("A")
    val guestViewportWidth: Int,
    @get:JsonProperty("B")
    val guestViewportHeight: Int,
    @get:JsonProperty("C")
    val guestStrokeStartX: Int,
    @get:JsonProperty("D")
    val guestStrokeStartY: Int
) {
    /**
     * Every field is a non-null Int with no default, so all four values are needed to construct
     * the request.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            guestViewportWidth: Int,
            @JsonProperty("B")
            guestViewportHeight: Int,
            @JsonProperty("C")
            guestStrokeStartX: Int,
            @JsonProperty("D")
            guestStrokeStartY: Int
        ):
            ConfirmStrokeRequest = ConfirmStrokeRequest(
                guestViewportWidth = guestViewportWidth,
                guestViewportHeight = guestViewportHeight,
                guestStrokeStartX = guestStrokeStartX,
                guestStrokeStartY = guestStrokeStartY
            )

        /**
         * Values are stored as given; nothing checks that the start point lies within the viewport
         * width and height.
         */
        operator fun invoke(
            guestViewportWidth: Int,
            guestViewportHeight: Int,
            guestStrokeStartX: Int,
            guestStrokeStartY: Int
        ): ConfirmStrokeRequest = ConfirmStrokeRequest(
            guestViewportWidth = guestViewportWidth,
            guestViewportHeight = guestViewportHeight,
            guestStrokeStartX = guestStrokeStartX,
            guestStrokeStartY = guestStrokeStartY
        )
    }
    /**
     * Any field left out keeps its current value, so copySafe(guestStrokeStartX = 10) moves only
     * the X start.
     */
    fun copySafe(
        guestViewportWidth: Int = this.guestViewportWidth,
        guestViewportHeight: Int = this.guestViewportHeight,
        guestStrokeStartX: Int = this.guestStrokeStartX,
        guestStrokeStartY: Int = this.guestStrokeStartY
    ): ConfirmStrokeRequest {
        return this.copy(
            guestViewportWidth = guestViewportWidth,
            guestViewportHeight = guestViewportHeight,
            guestStrokeStartX = guestStrokeStartX,
            guestStrokeStartY = guestStrokeStartY
        )
    }
}
