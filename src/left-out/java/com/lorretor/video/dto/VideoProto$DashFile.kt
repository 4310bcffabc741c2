package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The discriminator is written as a property named "A?", and its value "A" or "B" picks the
 * subtype. These names are part of the wire format, so renaming them breaks reading JSON written
 * earlier. The property is separate from the "A" field key that DashVideoFile uses for width.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = `VideoProto$DashFile`.DashVideoFile::class),
    JsonSubTypes.Type(name = "B", value = `VideoProto$DashFile`.DashAudioFile::class)
)
/**
 * This is the shared shape of both file kinds. Each subclass overrides these properties and puts
 * the short JSON keys on its own getters, so the keys must be kept in step across both subclasses
 * and both fromJson factories.
 */
sealed class `VideoProto$DashFile`(
    @JsonIgnore val type: Type,
    open val bandwidth: Int,
    open val peakBandwidth: Int?,
    open val averageBandwidth: Int?,
    open val codec: String,
    open val initRange: `VideoProto$ByteRange`,
    open val indexRange: `VideoProto$ByteRange`,
    open val url: String?,
    open val fileUri: String?,
    open val hlsManifestUrl: String?,
    open val ref: `VideoProto$BlobRef`?,
    open val urlExpiry: Long?,
    open val fileSizeBytes: Long?
) {
    /**
     * Each subclass fixes this in its constructor call. It is never serialized because the
     * discriminator already carries the kind.
     */
    enum class Type { VIDEO_FILE, AUDIO_FILE; }

    /**
     * The constructor is private, and ConsistentCopyVisibility makes the generated copy private as
     * well. Outside code can only build instances through invoke, fromJson or copySafe.
     */
    @ConsistentCopyVisibility
    data class DashVideoFile private constructor(
        @get:JsonProperty("x") override val bandwidth: Int,
        @get:JsonProperty("4") override val peakBandwidth: Int?,
        @get:JsonProperty("5") override val averageBandwidth: Int?,
        @get:JsonProperty("3") override val codec: String,
        @get:JsonProperty("y") override val initRange: `VideoProto$ByteRange`,
        @get:JsonProperty("z") override val indexRange: `VideoProto$ByteRange`,
        @get:JsonProperty("0") override val url: String?,
        @get:JsonProperty("7") override val fileUri: String?,
        @get:JsonProperty("6") override val hlsManifestUrl: String?,
        @get:JsonProperty("1") override val ref: `VideoProto$BlobRef`?,
        @get:JsonProperty("2") override val urlExpiry: Long?,
        @get:JsonProperty("8") override val fileSizeBytes: Long?,

        @get:JsonProperty("A") val width: Int,
        @get:JsonProperty("B") val height: Int,
        @get:JsonProperty("C") val watermarked: Boolean,
        @get:JsonProperty("D") val container: `VideoProto$VideoContainer`,
        @get:JsonProperty("E") val frameRate: Double?
    ) : `VideoProto$DashFile`(
        type = Type.VIDEO_FILE,
        bandwidth = bandwidth,
        peakBandwidth = peakBandwidth,
        averageBandwidth = averageBandwidth,
        codec = codec,
        initRange = initRange,
        indexRange = indexRange,
        url = url,
        fileUri = fileUri,
        hlsManifestUrl = hlsManifestUrl,
        ref = ref,
        urlExpiry = urlExpiry,
        fileSizeBytes = fileSizeBytes
    ) {
        @Suppress("unused")
        fun copySafe(
            bandwidth: Int = this.bandwidth,
            peakBandwidth: Int? = this.peakBandwidth,
            averageBandwidth: Int? = this.averageBandwidth,
            codec: String = this.codec,
            initRange: `VideoProto$ByteRange` = this.initRange,
            indexRange: `VideoProto$ByteRange` = this.indexRange,
            url: String? = this.url,
            fileUri: String? = this.fileUri,
            hlsManifestUrl: String? = this.hlsManifestUrl,
            ref: `VideoProto$BlobRef`? = this.ref,
            urlExpiry: Long? = this.urlExpiry,
            fileSizeBytes: Long? = this.fileSizeBytes,
            width: Int = this.width,
            height: Int = this.height,
            watermarked: Boolean = this.watermarked,
            container: `VideoProto$VideoContainer` = this.container,
            frameRate: Double? = this.frameRate
        ): DashVideoFile = copy(
            bandwidth = bandwidth,
            peakBandwidth = peakBandwidth,
            averageBandwidth = averageBandwidth,
            codec = codec,
            initRange = initRange,
            indexRange = indexRange,
            url = url,
            fileUri = fileUri,
            hlsManifestUrl = hlsManifestUrl,
            ref = ref,
            urlExpiry = urlExpiry,
            fileSizeBytes = fileSizeBytes,
            width = width,
            height = height,
            watermarked = watermarked,
            container = container,
            frameRate = frameRate
        )

        // url, fileUri and hlsManifestUrl are left out
        override fun toString(): String {
            // Fields are appended in constructor order. Each one except the last is followed by ",
            // ", so the output reads DashVideoFile{bandwidth=..., ..., frameRate=...} with no
            // trailing separator.
            val builder = StringBuilder(DashVideoFile::class.java.simpleName)
            builder.append("{")
            builder.append("bandwidth=$bandwidth")
            builder.append(", ")
            builder.append("peakBandwidth=$peakBandwidth")
            builder.append(", ")
            builder.append("averageBandwidth=$averageBandwidth")
            builder.append(", ")
            builder.append("codec=$codec")
            builder.append(", ")
            builder.append("initRange=$initRange")
            builder.append(", ")
            builder.append("indexRange=$indexRange")
            builder.append(", ")
            builder.append("ref=$ref")
            builder.append(", ")
            builder.append("urlExpiry=$urlExpiry")
            builder.append(", ")
            builder.append("fileSizeBytes=$fileSizeBytes")
            builder.append(", ")
            builder.append("width=$width")
            builder.append(", ")
            builder.append("height=$height")
            builder.append(", ")
            builder.append("watermarked=$watermarked")
            builder.append(", ")
            // The last three appends close the string. frameRate prints "null" when absent,
            // because string templates render null that way.
            return builder.append("container=$container")
                .append(", ")
                .append("frameRate=$frameRate")
                .append("}")
                .toString()
        }

        // Jackson builds instances through fromJson, and Kotlin callers use invoke. Both forward
        // positionally to the private constructor, so their argument order must match it.
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("x") bandwidth: Int,
                    @JsonProperty("4") peakBandwidth: Int?,
                    @JsonProperty("5") averageBandwidth: Int?,
                    @JsonProperty("3") codec: String,
                    @JsonProperty("y") initRange: `VideoProto$ByteRange`,
                    @JsonProperty("z") indexRange: `VideoProto$ByteRange`,
                    @JsonProperty("0") url: String?,
                    @JsonProperty("7") fileUri: String?,
                    @JsonProperty("6") hlsManifestUrl: String?,
                    @JsonProperty("1")  ref: `VideoProto$BlobRef`?,
                    @JsonProperty("2")  urlExpiry: Long?,
                    @JsonProperty("8")  fileSizeBytes: Long?,
                    @JsonProperty("A")  width: Int,
                    @JsonProperty("B")  height: Int,
                    @JsonProperty("C")  watermarked: Boolean,
                    @JsonProperty("D")  container: `VideoProto$VideoContainer`,
                    @JsonProperty("E")  frameRate: Double?
            ) = DashVideoFile(
                    bandwidth,
                    peakBandwidth,
                    averageBandwidth,
                    codec,
                    initRange,
                    indexRange,
                    url,
                    fileUri,
                    hlsManifestUrl,
                    ref,
                    urlExpiry,
                    fileSizeBytes,
                    width,
                    height,
                    watermarked,
                    container,
                    frameRate
            )

            /**
             * This lets callers write DashVideoFile(...) even though the constructor is private.
             * Optional metadata defaults to null. bandwidth, codec, both ranges, width, height,
             * watermarked and container have no default and must be given.
             */
            operator fun invoke(
                    bandwidth: Int,
                    peakBandwidth: Int? = null,
                    averageBandwidth: Int? = null,
                    codec: String,
                    initRange: `VideoProto$ByteRange`,
                    indexRange: `VideoProto$ByteRange`,
                    url: String? = null,
                    fileUri: String? = null,
                    hlsManifestUrl: String? = null,
                    ref: `VideoProto$BlobRef`? = null,
                    urlExpiry: Long? = null,
                    fileSizeBytes: Long? = null,
                    width: Int,
                    height: Int,
                    watermarked: Boolean,
                    container: `VideoProto$VideoContainer`,
                    frameRate: Double? = null
            ) = DashVideoFile(
                    bandwidth,
                    peakBandwidth,
                    averageBandwidth,
                    codec,
                    initRange,
                    indexRange,
                    url,
                    fileUri,
                    hlsManifestUrl,
                    ref,
                    urlExpiry,
                    fileSizeBytes,
                    width,
                    height,
                    watermarked,
                    container,
                    frameRate
            )
        }
    }

    /**
     * This is the audio variant. It has only the shared fields, and its "B" discriminator value
     * comes from the base class annotation.
     */
    @Suppress("unused")
    @ConsistentCopyVisibility
    data class DashAudioFile private constructor(
        @get:JsonProperty("x") override val bandwidth: Int,
        @get:JsonProperty("4") override val peakBandwidth: Int?,
        @get:JsonProperty("5") override val averageBandwidth: Int?,
        @get:JsonProperty("3") override val codec: String,
        @get:JsonProperty("y") override val initRange: `VideoProto$ByteRange`,
        @get:JsonProperty("z") override val indexRange: `VideoProto$ByteRange`,
        @get:JsonProperty("0") override val url: String?,
        @get:JsonProperty("7") override val fileUri: String?,
        @get:JsonProperty("6") override val hlsManifestUrl: String?,
        @get:JsonProperty("1")  override val ref: `VideoProto$BlobRef`?,
        @get:JsonProperty("2")  override val urlExpiry: Long?,
        @get:JsonProperty("8")  override val fileSizeBytes: Long?
    ) : `VideoProto$DashFile`(
        type = Type.AUDIO_FILE,
        bandwidth = bandwidth,
        peakBandwidth = peakBandwidth,
        averageBandwidth = averageBandwidth,
        codec = codec,
        initRange = initRange,
        indexRange = indexRange,
        url = url,
        fileUri = fileUri,
        hlsManifestUrl = hlsManifestUrl,
        ref = ref,
        urlExpiry = urlExpiry,
        fileSizeBytes = fileSizeBytes
    ) {
        /**
         * The factories live here because the constructor is private. Any new property needs
         * adding to fromJson, invoke and copySafe, in constructor order.
         */
        companion object {
            /**
             * This mirrors DashVideoFile.fromJson without the video-only fields. The keys "x"
             * through "8" must stay identical between the two subtypes, since the base class
             * treats them as the same properties.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("x")  bandwidth: Int,
                @JsonProperty("4")  peakBandwidth: Int?,
                @JsonProperty("5")  averageBandwidth: Int?,
                @JsonProperty("3")  codec: String,
                @JsonProperty("y")  initRange: `VideoProto$ByteRange`,
                @JsonProperty("z")  indexRange: `VideoProto$ByteRange`,
                @JsonProperty("0")  url: String?,
                @JsonProperty("7")  fileUri: String?,
                @JsonProperty("6")  hlsManifestUrl: String?,
                @JsonProperty("1")  ref: `VideoProto$BlobRef`?,
                @JsonProperty("2") urlExpiry: Long?,
                @JsonProperty("8")  fileSizeBytes: Long?
            ) = DashAudioFile(
                bandwidth,
                peakBandwidth,
                averageBandwidth,
                codec,
                initRange,
                indexRange,
                url,
                fileUri,
                hlsManifestUrl,
                ref,
                urlExpiry,
                fileSizeBytes
            )

            /**
             * This lets callers write DashAudioFile(...) despite the private constructor. Only
             * bandwidth, codec and the two ranges are required, and everything else defaults to
             * null.
             */
            operator fun invoke(
                bandwidth: Int,
                peakBandwidth: Int? = null,
                averageBandwidth: Int? = null,
                codec: String,
                initRange: `VideoProto$ByteRange`,
                indexRange: `VideoProto$ByteRange`,
                url: String? = null,
                fileUri: String? = null,
                hlsManifestUrl: String? = null,
                ref: `VideoProto$BlobRef`? = null,
                urlExpiry: Long? = null,
                fileSizeBytes: Long? = null
            ) = DashAudioFile(
                bandwidth,
                peakBandwidth,
                averageBandwidth,
                codec,
                initRange,
                indexRange,
                url,
                fileUri,
                hlsManifestUrl,
                ref,
                urlExpiry,
                fileSizeBytes
            )
        }

        /**
         * Arguments go to copy by position, so their order must match the constructor exactly.
         * Neighbours of the same type, like the two Int? bandwidths or the three String? links,
         * would swap silently and still compile.
         */
        fun copySafe(
            bandwidth: Int = this.bandwidth,
            peakBandwidth: Int? = this.peakBandwidth,
            averageBandwidth: Int? = this.averageBandwidth,
            codec: String = this.codec,
            initRange: `VideoProto$ByteRange` = this.initRange,
            indexRange: `VideoProto$ByteRange` = this.indexRange,
            url: String? = this.url,
            fileUri: String? = this.fileUri,
            hlsManifestUrl: String? = this.hlsManifestUrl,
            ref: `VideoProto$BlobRef`? = this.ref,
            urlExpiry: Long? = this.urlExpiry,
            fileSizeBytes: Long? = this.fileSizeBytes
        ) = copy(
            bandwidth,
            peakBandwidth,
            averageBandwidth,
            codec,
            initRange,
            indexRange,
            url,
            fileUri,
            hlsManifestUrl,
            ref,
            urlExpiry,
            fileSizeBytes
        )

        // url, fileUri and hlsManifestUrl are left out
        override fun toString(): String =
            StringBuilder(DashAudioFile::class.java.simpleName)
                .append("{")
                .append("bandwidth=$bandwidth")
                .append(", ")
                .append("peakBandwidth=$peakBandwidth")
                .append(", ")
                .append("averageBandwidth=$averageBandwidth")
                .append(", ")
                .append("codec=$codec")
                .append(", ")
                .append("initRange=$initRange")
                .append(", ")
                .append("indexRange=$indexRange")
                .append(", ")
                .append("ref=$ref")
                .append(", ")
                .append("urlExpiry=$urlExpiry")
                .append(", ")
                .append("fileSizeBytes=$fileSizeBytes")
                .append("}")
                .toString()
    }
}
