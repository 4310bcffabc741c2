/*
 * Declares the JSON data model for a video's files and metadata, read and written with Jackson.
 * VideoFilesProto is the root: it holds lists and fields of the other nested types (plain file
 * references, DASH video and audio references, poster frames, modifiers and licensing), so one
 * Jackson pass over a video object builds the whole tree through the creators declared here.
 * Missing values get their defaults in the @JsonCreator constructors and static fromJson
 * factories, while VideoFilesProto is written out through its annotated getters. Kotlin code
 * builds VideoFilesProto through the companion invoke and derives changed instances through
 * copySafe.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Has no members of its own and only groups the nested classes, which are therefore named as
 * DocumentBaseProto.X.
 */
open class DocumentBaseProto {

    /**
     * The internal constructor keeps instances from being made outside the module; the class
     * serves only as a name scope for the two DASH reference types, which are nested rather than
     * inner, so they need no outer instance.
     */
    class DashFileReference internal constructor() {

        /**
         * One DASH video file. codecs and sizes are non-null here even though the JSON may omit
         * them, because the companion fromJson fills them in, so code reading a deserialized
         * instance never has to null-check these two fields.
         */
        data class DashVideoFileReference constructor(
            val id: String,

            val codecs: String,

            val filename: String?,

            val sizes: DashVideoFileSizes,

            val source: VideoFileSource?,

            ) {
            companion object {
                // Missing codecs and sizes fall back to empty values.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("id")
                    id: String,
                    @JsonProperty("codecs")
                    codecs: String?,
                    @JsonProperty("filename")
                    filename: String?,
                    @JsonProperty("sizes")
                    sizes: DashVideoFileSizes?,
                    @JsonProperty("source")
                    source: VideoFileSource?
                ): DashVideoFileReference = DashVideoFileReference(
                    id = id,
                    codecs = codecs ?: "",
                    filename = filename,
                    sizes = sizes ?: DashVideoFileSizes(),
                    source = source
                )
            }
        }

        /**
         * One DASH audio track. Unlike the video variant it declares no Jackson creator or
         * property annotations, and size is a non-null Int with no default.
         */
        data class DashAudioFileReference(
            val id: String,

            val format: String,

            val filename: String?,

            val size: Int,
        ) {

        }
    }

    /**
     * A link with its title, URL and og images. ogImages is non-null with no fallback, so unlike
     * the list fields of VideoFilesProto an absent array is not turned into an empty list here.
     */
    data class LinkFileReference @JsonCreator constructor(
        @JsonProperty("title")
        val title: String,

        @JsonProperty("url")
        val url: String,

        @JsonProperty("ogImages")
        val ogImages: List<LinkFileReference.OgImage>,
    ) {

        /**
         * Both fields are nullable, so an entry that has only a url or only an alt still
         * deserializes.
         */
        data class OgImage @JsonCreator constructor(
            @JsonProperty("url")
            val url: String?,
            @JsonProperty("alt")
            val alt: String?,
        ) {

        }
    }

    /**
     * Pairs a poster image with an optional time: file is required, while time may be null.
     */
    data class PosterFrameReference @JsonCreator constructor(
        @JsonProperty("time")
        val time: Timestamp?,
        @JsonProperty("file")
        val file: ImageFileReference,
    ) {

        data class Timestamp @JsonCreator private constructor(
            @JsonProperty("seconds")
            val seconds: Int?,
            @JsonProperty("timescale")
            val timescale: Int?,
            @JsonProperty("timeScaleUnits")
            val timeScaleUnits: Int?,
        ) {
        }
    }

    /**
     * A plain, non-DASH file entry. ranges is a non-null list with no empty-list fallback, unlike
     * the lists of VideoFilesProto; filename and durationSeconds are the only nullable fields.
     */
    data class VideoFileReference @JsonCreator constructor(
        @JsonProperty("id")
        val id: String,
        @JsonProperty("codecs")
        val codecs: String,
        @JsonProperty("ranges")
        val ranges: List<String>,
        @JsonProperty("mimeType")
        val mimeType: String,
        @JsonProperty("filename")
        val filename: String?,
        @JsonProperty("size")
        val size: Int,
        @JsonProperty("durationSeconds")
        val durationSeconds: Double?,
    ) {

    }


    /**
     * Every field is nullable, so an empty JSON object deserializes to an instance with all three
     * null.
     */
    data class VideoLicensing @JsonCreator constructor(
        @JsonProperty("userLicensedVideoId")
        val userLicensedVideoId: String?,
        @JsonProperty("isOneTimeLicensing")
        val isOneTimeLicensing: Boolean?,
        @JsonProperty("brandLicensedVideoId")
        val brandLicensedVideoId: String?,
    ) {

    }

    /**
     * Holds a single non-null Boolean flag.
     */
    data class VideoModifier @JsonCreator constructor(
        @JsonProperty("supported")
        val supported: Boolean,
    ) {

    }

    data class VideoFilesProto private constructor(
        @get:JsonProperty("id") val id: String,
        @get:JsonProperty("title") val title: String?,
        @get:JsonProperty("importStatus") val importStatus: String?,
        @get:JsonProperty("processingTasksPending") val processingTasksPending: Boolean?,
        @get:JsonProperty("files") val files: List<VideoFileReference>,
        @get:JsonProperty("dashVideoFiles") val dashVideoFiles: List<DashFileReference.DashVideoFileReference>,
        @get:JsonProperty("dashAudioFiles") val dashAudioFiles: List<DashFileReference.DashAudioFileReference>,
        @get:JsonProperty("width") val width: Int,
        @get:JsonProperty("height") val height: Int,
        @get:JsonProperty("durationSeconds") val durationSeconds: Double?,
        @get:JsonProperty("posterframes") val posterframes: List<PosterFrameReference>,
        @get:JsonProperty("videoTimelines") val videoTimelines: List<Any?>,
        @get:JsonProperty("contentType") val contentType: String?,
        @get:JsonProperty("source") val source: String?,
        @get:JsonProperty("hlsManifestUrl") val hlsManifestUrl: String?,
        @get:JsonProperty("dashManifestUrl") val dashManifestUrl: String?,
        @get:JsonProperty("modifiers") val modifiers: List<VideoModifier>,
        @get:JsonProperty("licensing") val licensing: VideoLicensing?,
        @get:JsonProperty("licensedVideoId") val licensedVideoId: String?,
        @get:JsonProperty("accessToken") val accessToken: LegacyResourceAccessTokenProto?,
        @get:JsonProperty("isStackedMask") val isStackedMask: Boolean?,
        @get:JsonProperty("aiGenerated") val aiGenerated: Boolean?,
    ){
        // Holds two factories with different jobs: invoke serves Kotlin callers and supplies
        // defaults, while fromJson serves Jackson and replaces null lists.
        companion object {

            /**
             * Declaring invoke as an operator lets callers write VideoFilesProto(...) as if
             * calling a constructor, even though the real one is private. Only id, width and
             * height lack defaults; for example, VideoFilesProto(id = "v1", width = 1920, height =
             * 1080) gives empty lists for all six list fields and null for each of the thirteen
             * nullable ones.
             */
            operator fun invoke(
                id: String,
                title: String? = null,
                importStatus: String? = null,
                processingTasksPending: Boolean? = null,
                files: List<VideoFileReference> = emptyList(),
                dashVideoFiles: List<DashFileReference.DashVideoFileReference> = emptyList(),
                dashAudioFiles: List<DashFileReference.DashAudioFileReference> = emptyList(),
                width: Int,
                height: Int,
                durationSeconds: Double? = null,
                posterframes: List<PosterFrameReference> = emptyList(),
                videoTimelines: List<Any?> = emptyList(),
                contentType: String? = null,
                source: String? = null,
                hlsManifestUrl: String? = null,
                dashManifestUrl: String? = null,
                modifiers: List<VideoModifier> = emptyList(),
                licensing: VideoLicensing? = null,
                licensedVideoId: String? = null,
                accessToken: LegacyResourceAccessTokenProto? = null,
                isStackedMask: Boolean? = null,
                aiGenerated: Boolean? = null
            ): VideoFilesProto {
                // Passes every argument through unchanged, so the parameter defaults above are the
                // only place values are filled in on this path.
                return VideoFilesProto(
                    id = id,
                    title = title,
                    importStatus = importStatus,
                    processingTasksPending = processingTasksPending,
                    files = files,
                    dashVideoFiles = dashVideoFiles,
                    dashAudioFiles = dashAudioFiles,
                    width = width,
                    height = height,
                    durationSeconds = durationSeconds,
                    posterframes = posterframes,
                    videoTimelines = videoTimelines,
                    contentType = contentType,
                    source = source,
                    hlsManifestUrl = hlsManifestUrl,
                    dashManifestUrl = dashManifestUrl,
                    modifiers = modifiers,
                    licensing = licensing,
                    licensedVideoId = licensedVideoId,
                    accessToken = accessToken,
                    isStackedMask = isStackedMask,
                    aiGenerated = aiGenerated
                )
            }

            // Missing lists in the JSON become empty lists.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("id") id: String,
                @JsonProperty("title") title: String?,
                @JsonProperty("importStatus") importStatus: String?,
                @JsonProperty("processingTasksPending") processingTasksPending: Boolean?,
                @JsonProperty("files") files: List<VideoFileReference>?,
                @JsonProperty("dashVideoFiles") dashVideoFiles: List<DashFileReference.DashVideoFileReference>?,
                @JsonProperty("dashAudioFiles") dashAudioFiles: List<DashFileReference.DashAudioFileReference>?,
                @JsonProperty("width") width: Int,
                @JsonProperty("height") height: Int,
                @JsonProperty("durationSeconds") durationSeconds: Double?,
                @JsonProperty("posterframes") posterframes: List<PosterFrameReference>?,
                @JsonProperty("videoTimelines") videoTimelines: List<Any?>?,
                @JsonProperty("contentType") contentType: String?,
                @JsonProperty("source") source: String?,
                @JsonProperty("hlsManifestUrl") hlsManifestUrl: String?,
                @JsonProperty("dashManifestUrl") dashManifestUrl: String?,
                @JsonProperty("modifiers") modifiers: List<VideoModifier>?,
                @JsonProperty("licensing") licensing: VideoLicensing?,
                @JsonProperty("licensedVideoId") licensedVideoId: String?,
                @JsonProperty("accessToken") accessToken: LegacyResourceAccessTokenProto?,
                @JsonProperty("isStackedMask") isStackedMask: Boolean?,
                @JsonProperty("aiGenerated") aiGenerated: Boolean?
            ): VideoFilesProto {
                // Only the six list fields get a fallback, which keeps them non-null on every
                // instance whether it is built here or through invoke. Nullable scalars such as
                // title or licensing stay null when absent, and width and height are taken as
                // given.
                return VideoFilesProto(
                    id = id,
                    title = title,
                    importStatus = importStatus,
                    processingTasksPending = processingTasksPending,
                    files = files ?: listOf(),
                    dashVideoFiles = dashVideoFiles ?: listOf(),
                    dashAudioFiles = dashAudioFiles ?: listOf(),
                    width = width,
                    height = height,
                    durationSeconds = durationSeconds,
                    posterframes = posterframes ?: emptyList(),
                    videoTimelines = videoTimelines ?: listOf(),
                    contentType = contentType,
                    source = source,
                    hlsManifestUrl = hlsManifestUrl,
                    dashManifestUrl = dashManifestUrl,
                    modifiers = modifiers ?: listOf(),
                    licensing = licensing,
                    licensedVideoId = licensedVideoId,
                    accessToken = accessToken,
                    isStackedMask = isStackedMask,
                    aiGenerated = aiGenerated
                )
            }
        }



        // Takes all 22 fields with no defaults. Unlike copy, where omitted arguments silently keep
        // the current values, each call must state every value. It is the public way to derive a
        // changed instance from an existing one.
        fun copySafe(
            id:String,title:String?,importStatus:String?,processingTasksPending:Boolean?,files:List<VideoFileReference>,dashVideoFiles:List<DashFileReference.DashVideoFileReference>,dashAudioFiles:List<DashFileReference.DashAudioFileReference>,width:Int,height:Int,durationSeconds:Double?,posterframes:List<PosterFrameReference>,videoTimelines:List<Any?>,contentType:String?,source:String?,hlsManifestUrl:String?,dashManifestUrl:String?,modifiers:List<VideoModifier>,licensing:VideoLicensing?,licensedVideoId:String?,accessToken:LegacyResourceAccessTokenProto?,isStackedMask:Boolean?,aiGenerated:Boolean?
        )
                : VideoFilesProto {
            // Delegates to the data class copy, which returns a new instance and leaves this one
            // unchanged; the lists and nested objects passed in are stored as given, not
            // duplicated.
            return copy(id=id,title=title,importStatus=importStatus,processingTasksPending=processingTasksPending,files=files,
                dashVideoFiles=dashVideoFiles,dashAudioFiles=dashAudioFiles,width=width,height=height,durationSeconds=durationSeconds,
                posterframes=posterframes,videoTimelines=videoTimelines,contentType=contentType,source=source,hlsManifestUrl=hlsManifestUrl,dashManifestUrl=dashManifestUrl,
                modifiers = modifiers,licensing=licensing,licensedVideoId=licensedVideoId,accessToken=accessToken,isStackedMask=isStackedMask,
                aiGenerated=aiGenerated)
        }
    }
}
