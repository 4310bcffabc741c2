package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class NativePublishProto {

  enum class LaunchShareSheetErrorCode {
    LAUNCH_SHARE_SHEET_ERROR_UNKNOWN,
    LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND
    ;

    /**
     * Serialized form is the short code, not the constant name:
     * LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND is written as "C", and fromValue must map each code
     * back the same way.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        LAUNCH_SHARE_SHEET_ERROR_UNKNOWN -> "B"
        LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND -> "C"
      }

    /**
     * Any code other than "B" or "C" makes deserialization fail with IllegalArgumentException
     * rather than yielding null or a default.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): LaunchShareSheetErrorCode = when (value) {
        "B" -> LAUNCH_SHARE_SHEET_ERROR_UNKNOWN
        "C" -> LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND
        else -> throw IllegalArgumentException("unknown LaunchShareSheetErrorCode value: $value")
      }
    }
  }

  // Polymorphic request; the concrete subtype is selected by the "shareType" JSON property
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "shareType")
  @JsonSubTypes(
    JsonSubTypes.Type(value = LaunchShareSheetRequest.ShareLocalFile::class, name = "SHARE_LOCAL_FILE"),
    JsonSubTypes.Type(value = LaunchShareSheetRequest.ShareRemoteUrl::class, name = "SHARE_REMOTE_URL")
  )
  sealed class LaunchShareSheetRequest(
    @JsonIgnore val shareType: ShareType,
    open val title: String?,
    open val text: String?,
    open val source: String?
  ) {
    enum class ShareType {
      SHARE_LOCAL_FILE, SHARE_REMOTE_URL
    }

    /**
     * The private constructor forces creation through invoke or fromJson; title, text and source
     * default to null, fileToken is required.
     */
    @ConsistentCopyVisibility
    data class ShareLocalFile private constructor(
      @get:JsonProperty("title") override val title: String?,
      @get:JsonProperty("text") override val text: String?,
      @get:JsonProperty("source") override val source: String?,
      @get:JsonProperty("fileToken") val fileToken: String
    ) : LaunchShareSheetRequest(ShareType.SHARE_LOCAL_FILE, title, text, source) {

      fun copySafe(
        title: String? = this.title,
        text: String? = this.text,
        source: String? = this.source,
        fileToken: String = this.fileToken
      ): ShareLocalFile = copy(title, text, source, fileToken)

      companion object {
        operator fun invoke(
          title: String? = null,
          text: String? = null,
          source: String? = null,
          fileToken: String
        ): ShareLocalFile = ShareLocalFile(title, text, source, fileToken)

        // A null or absent fileToken reaching this non-null parameter makes deserialization fail.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("title") title: String?,
          @JsonProperty("text") text: String?,
          @JsonProperty("source") source: String?,
          @JsonProperty("fileToken") fileToken: String
        ): ShareLocalFile = ShareLocalFile(title, text, source, fileToken)
      }
    }

    /**
     * Same rules as ShareLocalFile, with url as the required field.
     */
    @ConsistentCopyVisibility
    data class ShareRemoteUrl private constructor(
      @get:JsonProperty("title") override val title: String?,
      @get:JsonProperty("text") override val text: String?,
      @get:JsonProperty("source") override val source: String?,
      @get:JsonProperty("url") val url: String
    ) : LaunchShareSheetRequest(ShareType.SHARE_REMOTE_URL, title, text, source) {

      fun copySafe(
        title: String? = this.title,
        text: String? = this.text,
        source: String? = this.source,
        url: String = this.url
      ): ShareRemoteUrl = copy(title, text, source, url)

      companion object {
        operator fun invoke(
          title: String? = null,
          text: String? = null,
          source: String? = null,
          url: String
        ): ShareRemoteUrl = ShareRemoteUrl(title, text, source, url)

        // A null or absent url fails deserialization.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("title") title: String?,
          @JsonProperty("text") text: String?,
          @JsonProperty("source") source: String?,
          @JsonProperty("url") url: String
        ): ShareRemoteUrl = ShareRemoteUrl(title, text, source, url)
      }
    }
  }

  /**
   * Request with no fields; a single shared instance is enough.
   */
  object GetPublishCapabilitiesRequest

  @ConsistentCopyVisibility
  data class GetPublishCapabilitiesResponse private constructor(
    @get:JsonProperty("nativeEndpoints") val nativeEndpoints: List<NativePublishEndpoint>,
    @get:JsonProperty("oauthAvailable") val oauthAvailable: Boolean?
  ) {
    /**
     * Same role as ShareLocalFile.copySafe.
     */
    fun copySafe(
      nativeEndpoints: List<NativePublishEndpoint> = this.nativeEndpoints,
      oauthAvailable: Boolean? = this.oauthAvailable
    ): GetPublishCapabilitiesResponse = copy(nativeEndpoints, oauthAvailable)

    companion object {
      operator fun invoke(
        nativeEndpoints: List<NativePublishEndpoint> = emptyList(),
        oauthAvailable: Boolean? = null
      ): GetPublishCapabilitiesResponse = GetPublishCapabilitiesResponse(nativeEndpoints, oauthAvailable)

      // A missing endpoint list in the JSON is read as an empty list
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("nativeEndpoints") nativeEndpoints: List<NativePublishEndpoint>?,
        @JsonProperty("oauthAvailable") oauthAvailable: Boolean?
      ): GetPublishCapabilitiesResponse =
        GetPublishCapabilitiesResponse(nativeEndpoints ?: emptyList(), oauthAvailable)
    }
  }
}
