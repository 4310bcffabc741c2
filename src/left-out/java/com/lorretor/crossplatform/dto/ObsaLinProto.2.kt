package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class ObsaLinProto {
  /**
   * Constructor is private so instances come only from fromJson or invoke; JSON keys are the
   * letters A, B and C, not the property names.
   */
  data class DownloadBlobRequest private constructor(
      @get:JsonProperty("A") val `data`: String,
      /**
       * The mime type of the data.
       */
      @get:JsonProperty("B") val mimeType: String,
      /**
       * The file name of the downloaded blob.
       */
      @get:JsonProperty("C") val fileName: String
  ) {
    fun copySafe(
        `data`: String = this.`data`,
        mimeType: String = this.mimeType,
        fileName: String = this.fileName
    ): DownloadBlobRequest = copy(data = `data`, mimeType = mimeType, fileName = fileName)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") `data`: String,
        @JsonProperty("B") mimeType: String,
        @JsonProperty("C") fileName: String
      ): DownloadBlobRequest = DownloadBlobRequest(`data`, mimeType, fileName)

      operator fun invoke(
        `data`: String,
        mimeType: String,
        fileName: String
      ): DownloadBlobRequest = DownloadBlobRequest(`data`, mimeType, fileName)
    }
  }

  /**
   * Same shape and keys as DownloadBlobRequest; the two stay separate types, so one cannot be
   * passed where the other is expected.
   */
  data class DownloadBlobV2Request private constructor(
      @get:JsonProperty("A") val `data`: String,
      /**
       * The mime type of the data.
       */
      @get:JsonProperty("B") val mimeType: String,
      /**
       * The file name of the downloaded blob.
       */
      @get:JsonProperty("C") val fileName: String
  ) {
    fun copySafe(
        `data`: String = this.`data`,
        mimeType: String = this.mimeType,
        fileName: String = this.fileName
    ): DownloadBlobV2Request = copy(data = `data`, mimeType = mimeType, fileName = fileName)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") `data`: String,
        @JsonProperty("B") mimeType: String,
        @JsonProperty("C") fileName: String
      ): DownloadBlobV2Request = DownloadBlobV2Request(`data`, mimeType, fileName)

      operator fun invoke(
        `data`: String,
        mimeType: String,
        fileName: String
      ): DownloadBlobV2Request = DownloadBlobV2Request(`data`, mimeType, fileName)
    }
  }

  /**
   * A null error is how success is expressed, and invoke defaults to it.
   */
  data class DownloadBlobResponse private constructor(
     @get:JsonProperty("A") val error: DownloadBlobError?
  ) {
    fun copySafe(
        error: DownloadBlobError? = this.error
    ): DownloadBlobResponse = copy(error = error)
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") error: DownloadBlobError?) = DownloadBlobResponse(error)

      operator fun invoke(error: DownloadBlobError? = null): DownloadBlobResponse = DownloadBlobResponse(error)
    }
  }

  /**
   * Serialized by its single-letter code, not its name; renaming a constant is wire-safe, changing
   * its string is not.
   */
  enum class DownloadBlobErrorCode(@get:JsonValue val `value`: String) {
    UNKNOWN_DOWNLOAD_BLOB_ERROR("B"),
    USER_DENIED_PERMISSION("C"),
    CANNOT_DECODE_IMAGE("D");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): DownloadBlobErrorCode = when (value) {
        "B" -> UNKNOWN_DOWNLOAD_BLOB_ERROR
        "C" -> USER_DENIED_PERMISSION
        "D" -> CANNOT_DECODE_IMAGE
        else -> throw IllegalArgumentException("unknown DownloadBlobErrorCode value: $value")
      }
    }
  }

}
