/*
 * Pairs a remote media reference with its list of files. The getters write them under JSON keys
 * "a" and "b", and the companion factory reads them back.
 */
package com.lorretor.media2.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class RemoteMediaInfoDto(
        @get:JsonProperty("a")  val mediaRef: RemoteMediaRefDto,

        @get:JsonProperty("b")
        val files: List<RemoteMediaFileInfoDto> = listOf()
) {

    companion object {
        /**
         * If "b" is missing or null, files becomes an empty list, so it is never null after
         * reading.
         */
        @JsonCreator
        @JvmStatic
        fun create(@JsonProperty("a") mediaRef: RemoteMediaRefDto,
                   @JsonProperty("b") files: List<RemoteMediaFileInfoDto>?): RemoteMediaInfoDto {
            return RemoteMediaInfoDto(
                    mediaRef = mediaRef,
                    files = files ?: listOf()
            )
        }
    }

}
