package com.lorretor.crossplatform.playback.dto

import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request to prefetch media; JSON keys are "A" for video files and "B" for audio files, so
 * renaming a property does not change the wire format.
 */
data class PrefetchMediaAssetsRequest private constructor (

    @get:JsonProperty("A")
    val videoFiles: List<VideoFilesProto>,

    @get:JsonProperty("B")
    val audioFiles: List<AudioFilesProto>

) {

    companion object {
    

        // Missing lists in the JSON are read as empty lists.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            videoFiles: List<VideoFilesProto>?,
    
            @JsonProperty("B")
            audioFiles: List<AudioFilesProto>?
        )
            = PrefetchMediaAssetsRequest(
                videoFiles ?: listOf(),
                audioFiles ?: listOf()
            )

        /**
         * Kotlin-side constructor; both lists default to empty, matching what fromJson yields when
         * a key is absent.
         */
        operator fun invoke(
            videoFiles: List<VideoFilesProto> = listOf(),
            audioFiles: List<AudioFilesProto> = listOf()
        )
            = PrefetchMediaAssetsRequest(
                videoFiles,
                audioFiles
            )

    
    }

    
     /**
      * Replaces both lists at once; every argument is required, unlike copy.
      */
     fun copySafe (
        videoFiles: List<VideoFilesProto>,
        audioFiles: List<AudioFilesProto>
    ) = 
        copy (
            videoFiles = videoFiles,
            audioFiles = audioFiles
        )

}
