/*
 * Models the status bar request, a colour string serialized under JSON key "A", plus an empty
 * response object; because the constructor is private, callers create requests through the
 * companion's fromJson or invoke.
 */
package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** The StatusBar messages, nested as their callers name them (StatusBarProto.X). */
class StatusBarProto {
@ConsistentCopyVisibility
data class SetStatusBarContentColourRequest private constructor(
    @get:JsonProperty("A") val colour: String
) {

    /**
     * Public way to get a changed request, since ConsistentCopyVisibility makes the generated copy
     * private.
     */
    fun copySafe(colour: String = this.colour): SetStatusBarContentColourRequest = copy(colour)

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") colour: String): SetStatusBarContentColourRequest =
            SetStatusBarContentColourRequest(colour)

        operator fun invoke(colour: String): SetStatusBarContentColourRequest =
            SetStatusBarContentColourRequest(colour)
    }
}

object SetStatusBarContentColourResponse
}
