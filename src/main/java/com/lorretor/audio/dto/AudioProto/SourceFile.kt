package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON fields use one-letter keys "A" to "E"; the private constructor with consistent copy
 * visibility keeps construction to fromJson, invoke and copySafe.
 */
@ConsistentCopyVisibility
public data class SourceFile private constructor(
  /**
   * Name of the file.
   */
  @get:JsonProperty("A")
  public val filename: String,
  /**
   * Storage bucket holding the file.
   */
  @get:JsonProperty("B")
  public val bucket: String?,
  /**
   * Object key of the file within [bucket].
   */
  @get:JsonProperty("C")
  public val key: String?,
  /**
   * URL the file can be downloaded from.
   */
  @get:JsonProperty("D")
  public val url: String?,
  /**
   * URI where the file is located.
   */
  @get:JsonProperty("E")
  public val fileUri: String?,
) {
  // bucket and key are kept from this instance
  public fun copySafe(
    filename: String = this.filename,
    url: String? = this.url,
    fileUri: String? = this.fileUri,
  ): SourceFile = copy(
    filename = filename,
    url = url,
    fileUri = fileUri,
  )

  /**
   * Only bucket and fileUri are printed; filename, key and url are left out of the text.
   */
  override fun toString(): String {
    val sb = StringBuilder(SourceFile::class.java.simpleName)
    sb.append("{")
    sb.append("bucket=" + bucket + ", ")
    sb.append("fileUri=" + fileUri)
    sb.append("}")
    return sb.toString()
  }

  /**
   * Deserialization accepts null bucket and key, while invoke requires both to be non-null.
   */
  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromJson(
      @JsonProperty("A") filename: String,
      @JsonProperty("B") bucket: String?,
      @JsonProperty("C") key: String?,
      @JsonProperty("D") url: String?,
      @JsonProperty("E") fileUri: String?,
    ): SourceFile = SourceFile(
      filename = filename,
      bucket = bucket,
      key = key,
      url = url,
      fileUri = fileUri,
    )

    /**
     * Later arguments default to null, so SourceFile("a.mp3", "b", "k") has no url or fileUri.
     */
    public operator fun invoke(
      filename: String,
      bucket: String,
      key: String,
      url: String? = null,
      fileUri: String? = null,
    ): SourceFile = SourceFile(
      filename = filename,
      bucket = bucket,
      key = key,
      url = url,
      fileUri = fileUri,
    )
  }
}
