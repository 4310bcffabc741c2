package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor and generated copy are private, so callers build instances only through invoke,
 * fromJson or copySafe.
 */
@ConsistentCopyVisibility
data class VideoFile2
private constructor(
    @get:JsonProperty("A")
    val width: Int,
    @get:JsonProperty("B")
    val height: Int,
    @get:JsonProperty("H")
    val quality: String?,
    @get:JsonProperty("C")
    val watermarked: Boolean,
    @get:JsonProperty("D")
    val container: VideoContainer,
    @get:JsonProperty("E")
    val url: String?,
    @get:JsonProperty("K")
    val fileUri: String?,
    @get:JsonProperty("F")
    val ref: BlobRef?,
    @get:JsonProperty("G")
    val firstFrame: ImageFile?,
    @get:JsonProperty("I")
    val urlExpiry: Long?,
    @get:JsonProperty("J")
    val frameRate: Double?,
    @get:JsonProperty("L")
    val fileSizeBytes: Long?,
)
{
  // Public copy; the generated copy stays private like the constructor.
  fun copySafe(
    width: Int = this.width,
    height: Int = this.height,
    quality: String? = this.quality,
    watermarked: Boolean = this.watermarked,
    container: VideoContainer = this.container,
    url: String? = this.url,
    fileUri: String? = this.fileUri,
    ref: BlobRef? = this.ref,
    firstFrame: ImageFile? = this.firstFrame,
    urlExpiry: Long? = this.urlExpiry,
    frameRate: Double? = this.frameRate,
    fileSizeBytes: Long? = this.fileSizeBytes
  ): VideoFile2 {
    // Arguments are passed by position, so their order must match the constructor exactly. A
    // swapped pair of same-typed fields, such as url and fileUri, would still compile.
    return copy(width, height, quality, watermarked, container, url, fileUri, ref, firstFrame, urlExpiry, frameRate, fileSizeBytes)
  }

  // url and fileUri are left out of the string form.
  override fun toString(): String
  {
    // url and fileUri are never appended, so logging an instance does not print either location.
    // Any new field must be added here by hand or it stays out of the string form.
    val builder: StringBuilder = StringBuilder(VideoFile2::class.java.getSimpleName())
    builder.append("{")
    builder.append("width=" + this.width)
    builder.append(", ")
    builder.append("height=" + this.height)
    builder.append(", ")
    builder.append("quality=" + this.quality)
    builder.append(", ")
    builder.append("watermarked=" + this.watermarked)
    builder.append(", ")
    builder.append("container=" + this.container)
    builder.append(", ")
    builder.append("ref=" + this.ref)
    builder.append(", ")
    builder.append("firstFrame=" + this.firstFrame)
    builder.append(", ")
    builder.append("urlExpiry=" + this.urlExpiry)
    builder.append(", ")
    builder.append("frameRate=" + this.frameRate)
    builder.append(", ")
    builder.append("fileSizeBytes=" + this.fileSizeBytes)
    builder.append("}")
    return builder.toString()
  }

  companion object {
    /**
     * Jackson deserializes through this creator, using the same one-letter keys the getters write.
     * Renaming a key on only one side breaks round-tripping.
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") width: Int, @JsonProperty("B") height: Int, @JsonProperty("H") quality: String?, @JsonProperty("C") watermarked: Boolean, @JsonProperty("D") container: VideoContainer, @JsonProperty("E") url: String?, @JsonProperty("K") fileUri: String?, @JsonProperty("F") ref: BlobRef?, @JsonProperty("G") firstFrame: ImageFile?, @JsonProperty("I") urlExpiry: Long?, @JsonProperty("J") frameRate: Double?, @JsonProperty("L") fileSizeBytes: Long?): VideoFile2 {
      return VideoFile2(width, height, quality, watermarked, container, url, fileUri, ref, firstFrame, urlExpiry, frameRate, fileSizeBytes)
    }

    /**
     * Only width, height and container are required. Everything else defaults to null, and
     * watermarked defaults to false.
     */
    operator fun invoke(
      width: Int,
      height: Int,
      quality: String? = null,
      watermarked: Boolean = false,
      container: VideoContainer,
      url: String? = null,
      fileUri: String? = null,
      ref: BlobRef? = null,
      firstFrame: ImageFile? = null,
      urlExpiry: Long? = null,
      frameRate: Double? = null,
      fileSizeBytes: Long? = null
    ): VideoFile2 {
      return VideoFile2(width, height, quality, watermarked, container, url, fileUri, ref, firstFrame, urlExpiry, frameRate, fileSizeBytes)
    }
  }
}
