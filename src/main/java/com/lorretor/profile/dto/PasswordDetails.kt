package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
public data class PasswordDetails
/**
 * The JSON key "A" is the wire name; renaming it breaks existing data.
 */
private constructor(
    @get:JsonProperty("A") public val invalidated: Boolean,
) {
    // The public way to change the flag, since copy is private.
    public fun copySafe(invalidated: Boolean = this.invalidated): PasswordDetails =
        copy(
            invalidated = invalidated,
        )

    public companion object {
        // Jackson entry point, needed because the constructor is private.
        @JvmStatic
        @JsonCreator
        public fun fromJson(
            @JsonProperty("A") invalidated: Boolean,
        ): PasswordDetails =
            PasswordDetails(
                invalidated = invalidated,
            )

        public operator fun invoke(invalidated: Boolean): PasswordDetails =
            PasswordDetails(
                invalidated = invalidated,
            )
    }
}
