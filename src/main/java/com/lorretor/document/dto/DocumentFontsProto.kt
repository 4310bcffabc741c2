/*
 * Holds the immutable, Jackson-mapped data that lists a document's fonts. FontFilesProto names a
 * font family and holds FontVariant entries, and each variant holds FontFileReference entries for
 * its files. Every class hides its constructor, so instances come only from fromJson, which
 * Jackson calls, or from the companion invoke. Both paths turn an absent list into an empty list,
 * so list properties are never null. Changes to an existing instance go through copySafe.
 */
package com.lorretor.document.dto

import com.lorretor.font.dto.FontProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private and there are no members, so this class only groups the nested DTOs
 * under one name.
 */
public class DocumentFontsProto private constructor() {

  /**
   * ConsistentCopyVisibility gives the generated copy the same private visibility as the
   * constructor, so code outside the class changes a value through copySafe instead.
   */
  @ConsistentCopyVisibility
  public data class FontVariant private constructor(
    @get:JsonProperty("style")
    public val style: FontProto.FontStyle,
    @get:JsonProperty("files")
    public val files: List<FontFileReference>,
    @get:JsonProperty("subsettedFiles")
    public val subsettedFiles: List<FontFileReference>,
    @get:JsonProperty("scriptSubsetFiles")
    public val scriptSubsetFiles: List<Any>,
    @get:JsonProperty("metadata")
    public val metadata: FontProto.FontMetadata?
  ) {
    /**
     * Each parameter defaults to the current value, so copySafe(metadata = null) returns a variant
     * with the same style and lists and only the metadata cleared.
     */
    public fun copySafe(
      style: FontProto.FontStyle = this.style,
      files: List<FontFileReference> = this.files,
      subsettedFiles: List<FontFileReference> = this.subsettedFiles,
      scriptSubsetFiles: List<Any> = this.scriptSubsetFiles,
      metadata: FontProto.FontMetadata? = this.metadata
    ): FontVariant = copy(
      style = style,
      files = files,
      subsettedFiles = subsettedFiles,
      scriptSubsetFiles = scriptSubsetFiles,
      metadata = metadata
    )

    public companion object {
      // When the style, files, subsettedFiles, scriptSubsetFiles or metadata keys are missing or
      // null, Jackson passes null here, and the three lists are replaced with empty lists.
      // Metadata stays nullable, and style has no fallback.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("style")
        style: FontProto.FontStyle,
        @JsonProperty("files")
        files: List<FontFileReference>?,
        @JsonProperty("subsettedFiles")
        subsettedFiles: List<FontFileReference>?,
        @JsonProperty("scriptSubsetFiles")
        scriptSubsetFiles: List<Any>?,
        @JsonProperty("metadata")
        metadata: FontProto.FontMetadata?
      ): FontVariant = FontVariant(
        style = style,
        files = files ?: emptyList(),
        subsettedFiles = subsettedFiles ?: emptyList(),
        scriptSubsetFiles = scriptSubsetFiles ?: emptyList(),
        metadata = metadata
      )

      // Lets Kotlin callers write FontVariant(style) even though the constructor is private, with
      // empty lists and null metadata by default.
      public operator fun invoke(
        style: FontProto.FontStyle,
        files: List<FontFileReference> = emptyList(),
        subsettedFiles: List<FontFileReference> = emptyList(),
        scriptSubsetFiles: List<Any> = emptyList(),
        metadata: FontProto.FontMetadata? = null
      ): FontVariant = FontVariant(
        style = style,
        files = files,
        subsettedFiles = subsettedFiles,
        scriptSubsetFiles = scriptSubsetFiles,
        metadata = metadata
      )
    }
  }

  /**
   * Properties are written under the keys A to E, and fromJson reads the same letters back.
   * Renaming a key means changing both the getter annotation and the creator parameter, or a round
   * trip breaks.
   */
  @ConsistentCopyVisibility
  public data class FontFilesProto private constructor(
    @get:JsonProperty("A")
    public val id: String,
    @get:JsonProperty("B")
    public val version: Int,
    @get:JsonProperty("C")
    public val name: String,
    @get:JsonProperty("D")
    public val fonts: List<FontVariant>,
    @get:JsonProperty("E")
    public val needsLigatures: Boolean
  ) {
    public fun copySafe(
      id: String = this.id,
      version: Int = this.version,
      name: String = this.name,
      fonts: List<FontVariant> = this.fonts,
      needsLigatures: Boolean = this.needsLigatures
    ): FontFilesProto = copy(
      id = id,
      version = version,
      name = name,
      fonts = fonts,
      needsLigatures = needsLigatures
    )

    public companion object {
      // Only fonts may be absent, in which case it becomes an empty list. Id, version, name and
      // needsLigatures have no fallback.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("A")
        id: String,
        @JsonProperty("B")
        version: Int,
        @JsonProperty("C")
        name: String,
        @JsonProperty("D")
        fonts: List<FontVariant>?,
        @JsonProperty("E")
        needsLigatures: Boolean
      ): FontFilesProto = FontFilesProto(
        id = id,
        version = version,
        name = name,
        fonts = fonts ?: emptyList(),
        needsLigatures = needsLigatures
      )

      // Fonts is the only defaulted parameter, and needsLigatures comes after it, so a call that
      // leaves out fonts must pass needsLigatures by name.
      public operator fun invoke(
        id: String,
        version: Int,
        name: String,
        fonts: List<FontVariant> = emptyList(),
        needsLigatures: Boolean
      ): FontFilesProto = FontFilesProto(
        id = id,
        version = version,
        name = name,
        fonts = fonts,
        needsLigatures = needsLigatures
      )
    }
  }

  /**
   * Describes one font file: its location, format, optional code point string, unicode ranges and
   * size in bytes.
   */
  @ConsistentCopyVisibility
  public data class FontFileReference private constructor(
    @get:JsonProperty("url")
    public val url: String,
    @get:JsonProperty("format")
    public val format: FontProto.FontFormat,
    @get:JsonProperty("codePoints")
    public val codePoints: String?,
    @get:JsonProperty("unicodeRanges")
    public val unicodeRanges: List<Any>,
    @get:JsonProperty("sizeBytes")
    public val sizeBytes: Int
  ) {
    public fun copySafe(
      url: String = this.url,
      format: FontProto.FontFormat = this.format,
      codePoints: String? = this.codePoints,
      unicodeRanges: List<Any> = this.unicodeRanges,
      sizeBytes: Int = this.sizeBytes
    ): FontFileReference = copy(
      url = url,
      format = format,
      codePoints = codePoints,
      unicodeRanges = unicodeRanges,
      sizeBytes = sizeBytes
    )

    // The url is left out of the string form.
    override fun toString(): String {
      val builder = StringBuilder(FontFileReference::class.java.simpleName)
      builder.append("{")
      builder.append("format=$format")
      builder.append(", ")
      // A null codePoints is appended as the text null instead of failing.
      builder.append("codePoints=").append(codePoints).append(", ")
      builder.append("unicodeRanges=$unicodeRanges")
      builder.append(", ")
      // For example, an entry with no code points, no ranges and 1024 bytes prints as
      // FontFileReference{format=…, codePoints=null, unicodeRanges=[], sizeBytes=1024}.
      return builder.append("sizeBytes=$sizeBytes").append("}").toString()
    }

    public companion object {
      /**
       * A missing unicodeRanges becomes an empty list, but codePoints stays null, so readers must
       * treat the two fields differently.
       */
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("url")
        url: String,
        @JsonProperty("format")
        format: FontProto.FontFormat,
        @JsonProperty("codePoints")
        codePoints: String?,
        @JsonProperty("unicodeRanges")
        unicodeRanges: List<Any>?,
        @JsonProperty("sizeBytes")
        sizeBytes: Int
      ): FontFileReference = FontFileReference(
        url = url,
        format = format,
        codePoints = codePoints,
        unicodeRanges = unicodeRanges ?: emptyList(),
        sizeBytes = sizeBytes
      )

      /**
       * Only url, format and sizeBytes are required. CodePoints defaults to null and unicodeRanges
       * to an empty list.
       */
      public operator fun invoke(
        url: String,
        format: FontProto.FontFormat,
        codePoints: String? = null,
        unicodeRanges: List<Any> = emptyList(),
        sizeBytes: Int
      ): FontFileReference = FontFileReference(
        url = url,
        format = format,
        codePoints = codePoints,
        unicodeRanges = unicodeRanges,
        sizeBytes = sizeBytes
      )
    }
  }
}
