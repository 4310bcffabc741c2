package com.lorretor.document.dto

import com.lorretor.media.dto.MediaProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

  /**
   * Image file reference serialized through Jackson, whose constructor is private so instances
   * come only from invoke, fromJson or copySafe. The data-class copy keeps the same private
   * visibility because of ConsistentCopyVisibility.
   */
  @ConsistentCopyVisibility
  data class `DocumentBaseProto$ImageFileReference` private constructor(
    @get:JsonProperty("url") val url: String,
    @get:JsonProperty("urlExpiry") val urlExpiry: Long?,
    @get:JsonProperty("urlDenied") val urlDenied: Boolean,
    @get:JsonProperty("width") val width: Int,
    @get:JsonProperty("height") val height: Int,
    @get:JsonProperty("watermarked") val watermarked: Boolean,
    @get:JsonProperty("spritesheet") val spritesheet: Boolean,
    @get:JsonProperty("recoloring") val recoloring: Map<String, String>,
    @get:JsonProperty("quality") val quality: MediaProto.MediaQuality?,
    @get:JsonProperty("filterCode") val filterCode: String?,
    @get:JsonProperty("mimeType") val mimeType: String?,
    @get:JsonProperty("fileSizeBytes") val fileSizeBytes: Long?,
    @get:JsonProperty("fileUri") val fileUri: String?
  ) {
    @Suppress("ComplexMethod", "LongParameterList")
    fun copySafe(
      url: String = this.url,
      urlExpiry: Long? = this.urlExpiry,
      urlDenied: Boolean = this.urlDenied,
      width: Int = this.width,
      height: Int = this.height,
      watermarked: Boolean = this.watermarked,
      spritesheet: Boolean = this.spritesheet,
      recoloring: Map<String, String> = this.recoloring,
      quality: MediaProto.MediaQuality? = this.quality,
      filterCode: String? = this.filterCode,
      mimeType: String? = this.mimeType,
      fileSizeBytes: Long? = this.fileSizeBytes,
      fileUri: String? = this.fileUri
    ): `DocumentBaseProto$ImageFileReference` {
      return copy(
        url = url,
        urlExpiry = urlExpiry,
        urlDenied = urlDenied,
        width = width,
        height = height,
        watermarked = watermarked,
        spritesheet = spritesheet,
        recoloring = recoloring,
        quality = quality,
        filterCode = filterCode,
        mimeType = mimeType,
        fileSizeBytes = fileSizeBytes,
        fileUri = fileUri
      )
    }

    // url and fileUri are left out of the string form
    override fun toString(): String = StringBuilder("ImageFileReference")
      .append("{")
      .append("urlExpiry=$urlExpiry, ")
      .append("urlDenied=$urlDenied, ")
      .append("width=$width, ")
      .append("height=$height, ")
      .append("watermarked=$watermarked, ")
      .append("spritesheet=$spritesheet, ")
      .append("recoloring=$recoloring, ")
      .append("quality=$quality, ")
      .append("filterCode=$filterCode, ")
      .append("mimeType=$mimeType, ")
      .append("fileSizeBytes=$fileSizeBytes")
      .append("}")
      .toString()

    /**
     * Factory that can be called as if it were the constructor. It defaults the optional fields so
     * callers must give only url, width, height, watermarked and spritesheet.
     */
    companion object {
      @Suppress("LongParameterList")
      operator fun invoke(
        url: String,
        urlExpiry: Long? = null,
        urlDenied: Boolean = false,
        width: Int,
        height: Int,
        watermarked: Boolean,
        spritesheet: Boolean,
        recoloring: Map<String, String> = mapOf(),
        quality: MediaProto.MediaQuality? = null,
        filterCode: String? = null,
        mimeType: String? = null,
        fileSizeBytes: Long? = null,
        fileUri: String? = null
      ) = `DocumentBaseProto$ImageFileReference`(
        url = url,
        urlExpiry = urlExpiry,
        urlDenied = urlDenied,
        width = width,
        height = height,
        watermarked = watermarked,
        spritesheet = spritesheet,
        recoloring = recoloring,
        quality = quality,
        filterCode = filterCode,
        mimeType = mimeType,
        fileSizeBytes = fileSizeBytes,
        fileUri = fileUri
      )

      // Jackson entry point for deserializing. A missing or null "recoloring" becomes an empty
      // map, so the property is never null. The other nullable fields keep null as given.
      @JvmStatic
      @JsonCreator
      @Suppress("LongParameterList")
      fun fromJson(
        @JsonProperty("url") url: String,
        @JsonProperty("urlExpiry") urlExpiry: Long?,
        @JsonProperty("urlDenied") urlDenied: Boolean,
        @JsonProperty("width") width: Int,
        @JsonProperty("height") height: Int,
        @JsonProperty("watermarked") watermarked: Boolean,
        @JsonProperty("spritesheet") spritesheet: Boolean,
        @JsonProperty("recoloring") recoloring: Map<String, String>?,
        @JsonProperty("quality") quality: MediaProto.MediaQuality?,
        @JsonProperty("filterCode") filterCode: String?,
        @JsonProperty("mimeType") mimeType: String?,
        @JsonProperty("fileSizeBytes") fileSizeBytes: Long?,
        @JsonProperty("fileUri") fileUri: String?
      ) = `DocumentBaseProto$ImageFileReference`(
        url = url,
        urlExpiry = urlExpiry,
        urlDenied = urlDenied,
        width = width,
        height = height,
        watermarked = watermarked,
        spritesheet = spritesheet,
        recoloring = recoloring ?: emptyMap(),
        quality = quality,
        filterCode = filterCode,
        mimeType = mimeType,
        fileSizeBytes = fileSizeBytes,
        fileUri = fileUri
      )
    }
  }
