package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class HostRef private constructor(
    @get:JsonProperty("host") val host: String,
    @get:JsonProperty("id") val id: String?,
) {
    fun copySafe(
        host: String = this.host,
        id: String? = this.id,
    ): HostRef = copy(host, id)

    companion object {
        operator fun invoke(
            host: String,
            id: String? = null,
        ): HostRef = HostRef(host, id)

        // Jackson builds instances through this; host is non-null here, so a JSON value without
        // host is not accepted as a HostRef.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("host") host: String,
            @JsonProperty("id") id: String?,
        ): HostRef = HostRef(host, id)
    }
}
