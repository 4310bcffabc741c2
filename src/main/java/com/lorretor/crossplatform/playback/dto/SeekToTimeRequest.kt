package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Seek request whose only field, the target time, is stored under JSON key "A".
 */
data class SeekToTimeRequest private constructor (

    @get:JsonProperty("A")
    val time: PlaybackTime

) {

    companion object {
    

        /**
         * The time is non-nullable, so JSON without "A" cannot build a request.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            time: PlaybackTime
        )
            = SeekToTimeRequest(
                time
            )

        operator fun invoke(
            time: PlaybackTime
        )
            = SeekToTimeRequest(
                time
            )

    
    }

    
     fun copySafe (
        time: PlaybackTime
    ) = 
        copy (
            time = time
        )

}
