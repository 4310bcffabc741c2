package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Construction goes only through the companion, so every instance comes from fromJson or invoke.
 * The JSON keys are single letters, A to D, and renaming a Kotlin property leaves the wire format
 * unchanged.
 */
@ConsistentCopyVisibility
data class NotifyStrokePersistableRequest private constructor(
    @get:JsonProperty("A") val guestViewportWidth: Int,
    @get:JsonProperty("B") val guestViewportHeight: Int,
    @get:JsonProperty("C") val guestStrokeStartX: Int,
    @get:JsonProperty("D") val guestStrokeStartY: Int
) {
    // Public entry point to the data class copy, which is private like the constructor.
    fun copySafe(
        guestViewportWidth: Int = this.guestViewportWidth,
        guestViewportHeight: Int = this.guestViewportHeight,
        guestStrokeStartX: Int = this.guestStrokeStartX,
        guestStrokeStartY: Int = this.guestStrokeStartY
    ): NotifyStrokePersistableRequest {
        return copy(
            guestViewportWidth = guestViewportWidth,
            guestViewportHeight = guestViewportHeight,
            guestStrokeStartX = guestStrokeStartX,
            guestStrokeStartY = guestStrokeStartY
        )
    }

    /**
     * fromJson is what Jackson calls when reading, and invoke lets Kotlin callers write
     * NotifyStrokePersistableRequest(...) despite the private constructor. Both pass all four
     * values through unchanged.
     */
    companion object {
        /**
         * JvmStatic exposes fromJson as a static method on the class, where Jackson looks for the
         * creator.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") guestViewportWidth: Int,
            @JsonProperty("B") guestViewportHeight: Int,
            @JsonProperty("C") guestStrokeStartX: Int,
            @JsonProperty("D") guestStrokeStartY: Int
        ): NotifyStrokePersistableRequest {
            return NotifyStrokePersistableRequest(
                guestViewportWidth = guestViewportWidth,
                guestViewportHeight = guestViewportHeight,
                guestStrokeStartX = guestStrokeStartX,
                guestStrokeStartY = guestStrokeStartY
            )
        }

        operator fun invoke(
            guestViewportWidth: Int,
            guestViewportHeight: Int,
            guestStrokeStartX: Int,
            guestStrokeStartY: Int
        ): NotifyStrokePersistableRequest {
            return NotifyStrokePersistableRequest(
                guestViewportWidth = guestViewportWidth,
                guestViewportHeight = guestViewportHeight,
                guestStrokeStartX = guestStrokeStartX,
                guestStrokeStartY = guestStrokeStartY
            )
        }
    }
}
