package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype tag is written under the key "A?", which is distinct from the video "A" key that
 * holds width, so the tag and the field never collide in one JSON object.
 */
@Suppress("MemberVisibilityCanBePrivate")
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?",
)
/**
 * The tags "A" and "B" are part of the stored format; renaming either one stops existing JSON from
 * resolving to a subtype.
 */
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "A",
    value = DashFileReference.DashVideoFileReference::class,
  ),
  JsonSubTypes.Type(
    name = "B",
    value = DashFileReference.DashAudioFileReference::class,
  ),
)
/**
 * Sealed, so VIDEO_FILE and AUDIO_FILE map one-to-one onto the two nested classes. A when over the
 * subclasses needs no else branch.
 */
sealed class DashFileReference(
  @JsonIgnore val type: Type,
  open val bandwidth: Int,
  open val codec: String,
  open val initRange: DocumentBaseProto.ByteRange,
  open val indexRange: DocumentBaseProto.ByteRange,
  open val url: String,
  open val hlsManifestUrl: String?,
  open val urlExpiry: Long?,
  open val fileSizeBytes: Long?,
) {
  /**
   * Each constant is set by exactly one subclass constructor: VIDEO_FILE by the video class,
   * AUDIO_FILE by the audio class.
   */
  enum class Type {
    VIDEO_FILE,
    AUDIO_FILE,
  }

  /**
   * The constructor is private, so instances come only from fromJson, invoke or copySafe. The
   * base-class type is fixed to VIDEO_FILE and cannot be passed in.
   */
  data class DashVideoFileReference private constructor(
    @get:JsonProperty("x") override val bandwidth: Int,
    @get:JsonProperty("y") override val codec: String,
    @get:JsonProperty("z") override val initRange: DocumentBaseProto.ByteRange,
    @get:JsonProperty("0") override val indexRange: DocumentBaseProto.ByteRange,
    @get:JsonProperty("1") override val url: String,
    @get:JsonProperty("3") override val hlsManifestUrl: String?,
    @get:JsonProperty("2") override val urlExpiry: Long?,
    @get:JsonProperty("4") override val fileSizeBytes: Long?,
    @get:JsonProperty("A") val width: Int,
    @get:JsonProperty("B") val height: Int,
    @get:JsonProperty("C") val watermarked: Boolean,
    @get:JsonProperty("D") val container: DocumentBaseProto.VideoContainer,
    @get:JsonProperty("E") val frameRate: Double?,
  ) : DashFileReference(
      Type.VIDEO_FILE,
      bandwidth,
      codec,
      initRange,
      indexRange,
      url,
      hlsManifestUrl,
      urlExpiry,
      fileSizeBytes,
  ) {
    /**
     * The public route to a modified copy: it forwards every field to the data-class copy, and any
     * argument left out keeps its current value.
     */
    fun copySafe(
      bandwidth: Int = this.bandwidth,
      codec: String = this.codec,
      initRange: DocumentBaseProto.ByteRange = this.initRange,
      indexRange: DocumentBaseProto.ByteRange = this.indexRange,
      url: String = this.url,
      hlsManifestUrl: String? = this.hlsManifestUrl,
      urlExpiry: Long? = this.urlExpiry,
      fileSizeBytes: Long? = this.fileSizeBytes,
      width: Int = this.width,
      height: Int = this.height,
      watermarked: Boolean = this.watermarked,
      container: DocumentBaseProto.VideoContainer = this.container,
      frameRate: Double? = this.frameRate,
    ): DashVideoFileReference = copy(
    bandwidth = bandwidth,
    codec = codec,
    initRange = initRange,
    indexRange = indexRange,
    url = url,
    hlsManifestUrl = hlsManifestUrl,
    urlExpiry = urlExpiry,
    fileSizeBytes = fileSizeBytes,
    width = width,
    height = height,
    watermarked = watermarked,
    container = container,
    frameRate = frameRate,
  )

    companion object {
      // Jackson builds instances through this factory because the constructor is private. Every
      // key here must match the key on the corresponding getter, or a round trip drops or
      // misplaces that field. For example, "2" carries urlExpiry and "3" carries hlsManifestUrl in
      // both places.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("x") bandwidth: Int,
        @JsonProperty("y") codec: String,
        @JsonProperty("z") initRange: DocumentBaseProto.ByteRange,
        @JsonProperty("0") indexRange: DocumentBaseProto.ByteRange,
        @JsonProperty("1") url: String,
        @JsonProperty("3") hlsManifestUrl: String?,
        @JsonProperty("2") urlExpiry: Long?,
        @JsonProperty("4") fileSizeBytes: Long?,
        @JsonProperty("A") width: Int,
        @JsonProperty("B") height: Int,
        @JsonProperty("C") watermarked: Boolean,
        @JsonProperty("D") container: DocumentBaseProto.VideoContainer,
        @JsonProperty("E") frameRate: Double?,
      ): DashVideoFileReference =
          DashVideoFileReference(
              bandwidth,
              codec,
              initRange,
              indexRange,
              url,
              hlsManifestUrl,
              urlExpiry,
              fileSizeBytes,
              width,
              height,
              watermarked,
              container,
              frameRate,
          )

      // Lets callers write DashVideoFileReference(...) despite the private constructor.
      // hlsManifestUrl, urlExpiry, fileSizeBytes and frameRate default to null; all other
      // arguments are required.
      operator fun invoke(
        bandwidth: Int,
        codec: String,
        initRange: DocumentBaseProto.ByteRange,
        indexRange: DocumentBaseProto.ByteRange,
        url: String,
        hlsManifestUrl: String? = null,
        urlExpiry: Long? = null,
        fileSizeBytes: Long? = null,
        width: Int,
        height: Int,
        watermarked: Boolean,
        container: DocumentBaseProto.VideoContainer,
        frameRate: Double? = null,
      ): DashVideoFileReference =
          DashVideoFileReference(
              bandwidth,
              codec,
              initRange,
              indexRange,
              url,
              hlsManifestUrl,
              urlExpiry,
              fileSizeBytes,
              width,
              height,
              watermarked,
              container,
              frameRate,
          )
    }

    override fun toString(): String =
      StringBuilder(DashVideoFileReference::class.java.simpleName).apply {
      append('{')
        append("bandwidth=" + bandwidth).append(", ")
        append("codec=" + codec).append(", ")
        append("initRange=" + initRange).append(", ")
        append("indexRange=" + indexRange).append(", ")
        // The url is never written here, so log output built from toString carries no url value;
        // adding it would change that.
        append("hlsManifestUrl=" + hlsManifestUrl).append(", ")
        append("urlExpiry=" + urlExpiry).append(", ")
        append("fileSizeBytes=" + fileSizeBytes).append(", ")
        append("width=" + width).append(", ")
        append("height=" + height).append(", ")
        append("watermarked=" + watermarked).append(", ")
        append("container=" + container).append(", ")
        append("frameRate=" + frameRate).append('}')
      }.toString()
  }

  /**
   * Carries only the shared fields, under the same short keys as the video class, so the audio
   * JSON is the video JSON minus "A" to "E". The constructor is private and the type is fixed to
   * AUDIO_FILE.
   */
  data class DashAudioFileReference private constructor(
    @get:JsonProperty("x") override val bandwidth: Int,
    @get:JsonProperty("y") override val codec: String,
    @get:JsonProperty("z") override val initRange: DocumentBaseProto.ByteRange,
    @get:JsonProperty("0") override val indexRange: DocumentBaseProto.ByteRange,
    @get:JsonProperty("1") override val url: String,
    @get:JsonProperty("3") override val hlsManifestUrl: String?,
    @get:JsonProperty("2") override val urlExpiry: Long?,
    @get:JsonProperty("4") override val fileSizeBytes: Long?,
  ) : DashFileReference(Type.AUDIO_FILE, bandwidth, codec, initRange,
      indexRange, url, hlsManifestUrl, urlExpiry, fileSizeBytes) {

    /**
     * Same contract as the video copySafe: omitted arguments keep this instance's values.
     */
    fun copySafe(
      bandwidth: Int = this.bandwidth,
      codec: String = this.codec,
      initRange: DocumentBaseProto.ByteRange = this.initRange,
      indexRange: DocumentBaseProto.ByteRange = this.indexRange,
      url: String = this.url,
      hlsManifestUrl: String? = this.hlsManifestUrl,
      urlExpiry: Long? = this.urlExpiry,
      fileSizeBytes: Long? = this.fileSizeBytes,
    ): DashAudioFileReference = copy(
    bandwidth = bandwidth,
    codec = codec,
    initRange = initRange,
    indexRange = indexRange,
    url = url,
    hlsManifestUrl = hlsManifestUrl,
    urlExpiry = urlExpiry,
    fileSizeBytes = fileSizeBytes,
  )

    companion object {
      // The keys must stay identical to the getter annotations above; a mismatch loses that field
      // when reading back.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("x") bandwidth: Int,
        @JsonProperty("y") codec: String,
        @JsonProperty("z") initRange: DocumentBaseProto.ByteRange,
        @JsonProperty("0") indexRange: DocumentBaseProto.ByteRange,
        @JsonProperty("1") url: String,
        @JsonProperty("3") hlsManifestUrl: String?,
        @JsonProperty("2") urlExpiry: Long?,
        @JsonProperty("4") fileSizeBytes: Long?,
      ): DashAudioFileReference =
          DashAudioFileReference(
              bandwidth,
              codec,
              initRange,
              indexRange,
              url,
              hlsManifestUrl,
              urlExpiry,
              fileSizeBytes,
          )

      // The three nullable fields default to null, so the shortest call passes bandwidth, codec,
      // both ranges and url.
      operator fun invoke(
        bandwidth: Int,
        codec: String,
        initRange: DocumentBaseProto.ByteRange,
        indexRange: DocumentBaseProto.ByteRange,
        url: String,
        hlsManifestUrl: String? = null,
        urlExpiry: Long? = null,
        fileSizeBytes: Long? = null,
      ): DashAudioFileReference =
          DashAudioFileReference(
              bandwidth,
              codec,
              initRange,
              indexRange,
              url,
              hlsManifestUrl,
              urlExpiry,
              fileSizeBytes,
          )
    }

    override fun toString(): String =
      StringBuilder(DashAudioFileReference::class.java.simpleName).apply {
      append('{')
        append("bandwidth=" + bandwidth).append(", ")
        append("codec=" + codec).append(", ")
        append("initRange=" + initRange).append(", ")
        append("indexRange=" + indexRange).append(", ")
        append("hlsManifestUrl=" + hlsManifestUrl).append(", ")
        append("urlExpiry=" + urlExpiry).append(", ")
        // As in the video class, url is absent from this output.
        append("fileSizeBytes=" + fileSizeBytes).append('}')
      }.toString()
  }

}
