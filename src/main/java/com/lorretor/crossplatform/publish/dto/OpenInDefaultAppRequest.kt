package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The private constructor leaves fromJson and invoke as the only public ways to build this. Both
 * take a non-null file token.
 */
data class OpenInDefaultAppRequest private constructor(
    @get:JsonProperty("A") val fileToken: String
) {

    fun copySafe(
        fileToken: String = this.fileToken
    ): OpenInDefaultAppRequest = copy(fileToken = fileToken)

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") fileToken: String
        ): OpenInDefaultAppRequest = OpenInDefaultAppRequest(fileToken = fileToken)

        operator fun invoke(
            fileToken: String
        ): OpenInDefaultAppRequest = OpenInDefaultAppRequest(fileToken = fileToken)
    }
}
