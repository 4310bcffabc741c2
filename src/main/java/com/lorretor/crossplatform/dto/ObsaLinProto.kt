/*
 * Declares the JSON wire types for requesting upload URLs, uploading files, and downloading blobs
 * and URLs, all nested inside ObsaLinProto and bound through Jackson annotations. Each data class
 * hides its constructor, so instances come from one of three places: Kotlin callers use the
 * companion's invoke, Jackson uses the @JsonCreator fromJson, and copySafe builds modified copies.
 * Every property key is set twice, once on the getter for writing and once on the fromJson
 * parameter for reading, and both must match for a value to survive a round trip. Sealed responses
 * choose their subclass from a discriminator property written by @JsonTypeInfo. Enums map to wire
 * strings through @JsonValue/@JsonCreator pairs or, where none are declared, by constant name.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Holds no state of its own and only groups the nested message types.
 */
class ObsaLinProto {
  /**
   * The wire form of a constant comes from the value getter, not from its name, so UNKNOWN is
   * written and read as "B".
   */
  enum class CreateUploadUrlErrorResponseCode {
    UNKNOWN;

    /**
     * This when is exhaustive, so a new constant will not compile until it gets a wire string
     * here; fromValue has an else branch and gets no such check, so it must be extended by hand.
     */
    @get:JsonValue
    val value: String
      get() =
        when (this) {
          UNKNOWN -> "B"
        }

    companion object {
      /**
       * Jackson calls this for each incoming code string: "B" gives UNKNOWN, and any other string
       * throws IllegalArgumentException, which fails the whole enclosing response.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): CreateUploadUrlErrorResponseCode =
        when (value) {
          "B" -> UNKNOWN
          else -> throw IllegalArgumentException("unknown CreateUploadUrlErrorResponseCode value: $value")
        }
    }
  }

  /**
   * Serialized as {"B": mimeType, "C": fileName}; both values are non-null, so JSON that lacks
   * either key fails to deserialize instead of yielding a partial request.
   */
  data class CreateUploadUrlRequest private constructor(
    @get:JsonProperty("B")
    val mimeType: String,
    @get:JsonProperty("C")
    val fileName: String
  ) {
    /**
     * Each parameter defaults to the current value, so copySafe(fileName = "x") keeps mimeType and
     * replaces only fileName; this instance stays unchanged.
     */
    @Suppress("RedundantVisibilityModifier", "RedundantWith", "RemoveEmptyParenthesesFromLambdaCall")
    fun copySafe(
      mimeType: String = this@CreateUploadUrlRequest.mimeType,
      fileName: String = this@CreateUploadUrlRequest.fileName
    ): CreateUploadUrlRequest = copy(
        mimeType = mimeType,
        fileName = fileName
    )

    companion object {
      // These parameter keys must stay identical to the @get:JsonProperty keys above; changing
      // only one side writes a field that fromJson no longer reads.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("B")
        mimeType: String,
        @JsonProperty("C")
        fileName: String
      ): CreateUploadUrlRequest {
        return CreateUploadUrlRequest(mimeType, fileName)
      }

      // Declaring invoke on the companion lets callers write CreateUploadUrlRequest(mimeType,
      // fileName) even though the constructor is private.
      @Suppress("UNUSED", "ObjectPropertyName")
      operator fun invoke(
        mimeType: String,
        fileName: String
      ): CreateUploadUrlRequest = CreateUploadUrlRequest(mimeType, fileName)
    }
  }

  /**
   * The subclass is carried in an extra JSON property named "A?": a success is written as
   * {"A?":"A","A":postUrl,"B":fileToken} and an error as {"A?":"B","A":"B","B":message}, and on
   * reading Jackson looks up the "A?" value in the table below.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?"
  )
  /**
   * A discriminator value not listed here fails deserialization, so any new subclass needs an
   * entry with its own distinct name.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(CreateUploadUrlResponse.CreateUploadUrlSuccessResponse::class, name = "A"),
      JsonSubTypes.Type(CreateUploadUrlResponse.CreateUploadUrlErrorResponse::class, name = "B")
  )
  /**
   * type gives Kotlin code a tag to branch on, fixed by each subclass constructor; it is ignored
   * by Jackson, so "A?" stays the only type marker in the JSON.
   */
  sealed class CreateUploadUrlResponse(
    @field:JsonIgnore
    val type: Type
  ) {
    /**
     * message is nullable and invoke defaults it to null, so a code alone makes a complete error;
     * code is written through its value getter.
     */
    data class CreateUploadUrlErrorResponse private constructor(
      @get:JsonProperty("A")
      val code: CreateUploadUrlErrorResponseCode,
      @get:JsonProperty("B")
      val message: String?
    ) : CreateUploadUrlResponse(Type.ERROR) {
      @Suppress("RedundantVisibilityModifier", "RedundantWith", "RemoveEmptyParenthesesFromLambdaCall")
      fun copySafe(
        code: CreateUploadUrlErrorResponseCode = this@CreateUploadUrlErrorResponse.code,
        message: String? = this@CreateUploadUrlErrorResponse.message
      ): CreateUploadUrlErrorResponse = copy(
          code = code,
          message = message
      )

      companion object {
        // An absent or null "B" key arrives as a null message, while a missing "A" fails the read
        // because code is non-null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A")
          code: CreateUploadUrlErrorResponseCode,
          @JsonProperty("B")
          message: String?
        ): CreateUploadUrlErrorResponse {
          return CreateUploadUrlErrorResponse(code, message)
        }

        @Suppress("UNUSED", "ObjectPropertyName")
        operator fun invoke(
          code: CreateUploadUrlErrorResponseCode,
          message: String? = null
        ): CreateUploadUrlErrorResponse = CreateUploadUrlErrorResponse(code, message)
      }
    }

    /**
     * Both fields are non-null, so a success payload lacking "A" or "B" fails to deserialize
     * rather than producing a result with a missing URL or token.
     */
    data class CreateUploadUrlSuccessResponse private constructor(
      @get:JsonProperty("A")
      val postUrl: String,
      @get:JsonProperty("B")
      val fileToken: String
    ) : CreateUploadUrlResponse(Type.SUCCESS) {
      @Suppress("RedundantVisibilityModifier", "RedundantWith", "RemoveEmptyParenthesesFromLambdaCall")
      fun copySafe(
        postUrl: String = this@CreateUploadUrlSuccessResponse.postUrl,
        fileToken: String = this@CreateUploadUrlSuccessResponse.fileToken
      ): CreateUploadUrlSuccessResponse = copy(
          postUrl = postUrl,
          fileToken = fileToken
      )

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A")
          postUrl: String,
          @JsonProperty("B")
          fileToken: String
        ): CreateUploadUrlSuccessResponse {
          return CreateUploadUrlSuccessResponse(postUrl, fileToken)
        }

        @Suppress("UNUSED", "ObjectPropertyName")
        operator fun invoke(
          postUrl: String,
          fileToken: String
        ): CreateUploadUrlSuccessResponse = CreateUploadUrlSuccessResponse(postUrl, fileToken)
      }
    }

    /**
     * Matches the two subclasses one-to-one, so a when over type covers every response.
     */
    enum class Type {
      SUCCESS,
      ERROR
    }
  }

  /**
   * A standalone error object, not a sealed subclass; DownloadBlobResponse nests it under its "A"
   * key as {"A": code, "B": message}.
   */
  data class DownloadBlobError private constructor(
    @get:JsonProperty("A")
    val code: DownloadBlobErrorCode,
    @get:JsonProperty("B")
    val message: String?
  ) {
    @Suppress("RedundantVisibilityModifier", "RedundantWith", "RemoveEmptyParenthesesFromLambdaCall")
    fun copySafe(
      code: DownloadBlobErrorCode = this@DownloadBlobError.code,
      message: String? = this@DownloadBlobError.message
    ): DownloadBlobError = copy(
        code = code,
        message = message
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        code: DownloadBlobErrorCode,
        @JsonProperty("B")
        message: String?
      ): DownloadBlobError {
        return DownloadBlobError(code, message)
      }

      // message defaults to null, so DownloadBlobError(code) is enough to build one.
      @Suppress("UNUSED", "ObjectPropertyName")
      operator fun invoke(code: DownloadBlobErrorCode, message: String? = null): DownloadBlobError =
          DownloadBlobError(code, message)
    }
  }

  /**
   * Carries the payload as the string data under "A", with mimeType and fileName under "B" and
   * "C".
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
    /**
     * Named parameters with current-value defaults let a caller replace any subset of the three
     * fields.
     */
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
   * Has the same fields and keys as DownloadBlobRequest, and no type marker, so JSON written for
   * one reads as the other.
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
   * The single optional error sits under "A"; invoke() with no arguments builds one with a null
   * error, which Jackson's default inclusion writes as {"A":null}.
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

  enum class DownloadBlobErrorCode(@get:JsonValue val `value`: String) {
    UNKNOWN_DOWNLOAD_BLOB_ERROR("B"),
    USER_DENIED_PERMISSION("C"),
    CANNOT_DECODE_IMAGE("D");

    companion object {
      /**
       * The branches list each constant's value by hand: a constant added above without a branch
       * here still serializes but throws IllegalArgumentException when its own string is read
       * back.
       */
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

    /**
     * Unlike the single-letter types above, this one uses full property names, e.g.
     * {"fileToken":"t","postUrl":"u","formFields":{"k":"v"}}.
     */
    data class UploadRequest private constructor(

        @get:JsonProperty(value = "fileToken")
        val fileToken: String,

        @get:JsonProperty(value = "postUrl")
        val postUrl: String,

        @get:JsonProperty(value = "formFields")
        val formFields: Map<String, String>
    ) {
        /**
         * Calls the private constructor directly, which gives the same result as copy.
         */
        fun copySafe(
            fileToken: String = this.fileToken,
            postUrl: String = this.postUrl,
            formFields: Map<String, String> = this.formFields
        ): UploadRequest = UploadRequest(fileToken, postUrl, formFields)

        companion object {

            // formFields defaults to an empty map for callers that have no form fields.
            operator fun invoke(
                fileToken: String,
                postUrl: String,
                formFields: Map<String, String> = mapOf()
            ): UploadRequest = UploadRequest(fileToken, postUrl, formFields)

            // formFields is nullable only on the reading side: an absent or null "formFields" key
            // becomes an empty map, so {"fileToken":"t","postUrl":"u"} yields formFields = {} and
            // the stored field is never null.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(value = "fileToken")
                fileToken: String,
                @JsonProperty(value = "postUrl")
                postUrl: String,
                @JsonProperty(value = "formFields")
                formFields: Map<String, String>?
            ): UploadRequest = UploadRequest(fileToken, postUrl, formFields ?: mapOf())

        }
    }

    /**
     * The discriminator is a "type" property holding "RESULT" or "ERROR", e.g.
     * {"type":"ERROR","code":"UNKNOWN_UPLOAD_ERROR","message":"m"}.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type"
    )
    @JsonSubTypes(
        value = [JsonSubTypes.Type(value = UploadResponse.UploadResult::class, name = "RESULT"), JsonSubTypes.Type(
            value = UploadResponse.UploadError::class,
            name = "ERROR"
        )]
    )
    sealed class UploadResponse(@JsonIgnore val type: Type) {
        /**
         * message is non-null here and invoke gives it no default, so every upload error must
         * carry text.
         */
        data class UploadError private constructor(

            @get:JsonProperty(value = "code")
            val code: UploadErrorCode,

            @get:JsonProperty(value = "message")
            val message: String
        ) : UploadResponse(type = Type.ERROR) {
            fun copySafe(
                code: UploadErrorCode = this.code,
                message: String = this.message
            ): UploadError = UploadError(code, message)

            companion object {

                operator fun invoke(
                    code: UploadErrorCode,
                    message: String
                ): UploadError = UploadError(code, message)

                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty(value = "code")
                    code: UploadErrorCode,
                    @JsonProperty(value = "message")
                    message: String
                ): UploadError = UploadError(code, message)

            }
        }

        /**
         * Has no fields, so the "RESULT" discriminator alone marks a successful upload; being an
         * object, it has a single Kotlin instance.
         */
        object UploadResult : UploadResponse(type = Type.RESULT)

        enum class Type {
            RESULT,
            ERROR
        }
    }

    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type"
    )
    @JsonSubTypes(
        value = [JsonSubTypes.Type(
            value = DownloadV2Response.DownloadV2Result::class,
            name = "RESULT"
        ), JsonSubTypes.Type(value = DownloadV2Response.DownloadV2Error::class, name = "ERROR")]
    )
    /**
     * Shares its discriminator, keys and field types with DownloadResponse, so the JSON of one
     * parses as the other.
     */
    sealed class DownloadV2Response(@JsonIgnore val type: Type) {
        /**
         * thumbnailUrl is optional: invoke defaults it to null, and fromJson takes an absent key
         * as null.
         */
        data class DownloadV2Result private constructor(

            @get:JsonProperty(value = "fileToken")
            val fileToken: String,

            @get:JsonProperty(value = "thumbnailUrl")
            val thumbnailUrl: String?
        ) : DownloadV2Response(type = Type.RESULT) {
            fun copySafe(
                fileToken: String = this.fileToken,
                thumbnailUrl: String? = this.thumbnailUrl
            ): DownloadV2Result = copy(fileToken = fileToken, thumbnailUrl = thumbnailUrl)

            companion object {

                operator fun invoke(
                    fileToken: String,
                    thumbnailUrl: String? = null
                ): DownloadV2Result = DownloadV2Result(fileToken, thumbnailUrl)

                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty(value = "fileToken")
                    fileToken: String,
                    @JsonProperty(value = "thumbnailUrl")
                    thumbnailUrl: String?
                ): DownloadV2Result = DownloadV2Result(fileToken, thumbnailUrl)

            }
        }

        /**
         * Uses DownloadErrorCode, which is written by constant name, and a non-null message.
         */
        data class DownloadV2Error private constructor(

            @get:JsonProperty(value = "code")
            val code: DownloadErrorCode,

            @get:JsonProperty(value = "message")
            val message: String
        ) : DownloadV2Response(type = Type.ERROR) {
            fun copySafe(
                code: DownloadErrorCode = this.code,
                message: String = this.message
            ): DownloadV2Error = DownloadV2Error(code, message)

            companion object {

                operator fun invoke(
                    code: DownloadErrorCode,
                    message: String
                ): DownloadV2Error = DownloadV2Error(code, message)

                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty(value = "code")
                    code: DownloadErrorCode,
                    @JsonProperty(value = "message")
                    message: String
                ): DownloadV2Error = DownloadV2Error(code, message)

            }
        }

        enum class Type {
            RESULT,
            ERROR
        }
    }

    enum class UploadErrorCode {
        UNKNOWN_UPLOAD_ERROR
    }

/** Response of a V2 blob download: either a file token or an error. */
@Suppress("DataClassPrivateConstructor", "ClassName")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    value = [
        JsonSubTypes.Type(name = "A", value = DownloadBlobV2Response.DownloadBlobV2Result::class),
        JsonSubTypes.Type(name = "B", value = DownloadBlobV2Response.DownloadBlobV2Error::class)
    ]
)
/**
 * Uses the same "A?" discriminator scheme as CreateUploadUrlResponse: a result is
 * {"A?":"A","A":fileToken} and an error is {"A?":"B","A":"C","B":message} for
 * USER_DENIED_PERMISSION.
 */
sealed class DownloadBlobV2Response(@JsonIgnore val type: Type) {
    enum class Type { RESULT, ERROR }
    data class DownloadBlobV2Error private constructor(
        @get:JsonProperty("A")
        val code: DownloadBlobErrorCode,
        @get:JsonProperty("B")
        val message: String?
    ) : DownloadBlobV2Response(Type.ERROR) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                code: DownloadBlobErrorCode,
                @JsonProperty("B")
                message: String?
            ): DownloadBlobV2Error {
                return DownloadBlobV2Error(code, message)
            }

            operator fun invoke(
                code: DownloadBlobErrorCode,
                message: String? = null
            ): DownloadBlobV2Error {
                return DownloadBlobV2Error(code, message)
            }

        }
        /** Create a copy of this instance safely.  */
        fun copySafe(
            code: DownloadBlobErrorCode = this.code,
            message: String? = this.message
        ): DownloadBlobV2Error {
            // copy takes arguments in constructor order, so this positional call relies on code
            // coming before message.
            return copy(code, message)
        }
    }
    /**
     * Holds only the file token, so, unlike DownloadV2Result, no thumbnail URL is carried.
     */
    data class DownloadBlobV2Result private constructor(
        @get:JsonProperty("A")
        val fileToken: String
    ) : DownloadBlobV2Response(Type.RESULT) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                fileToken: String
            ): DownloadBlobV2Result {
                return DownloadBlobV2Result(fileToken)
            }

            operator fun invoke(
                fileToken: String
            ): DownloadBlobV2Result {
                return DownloadBlobV2Result(fileToken)
            }

        }
        /** Create a copy of this instance safely.  */
        fun copySafe(fileToken: String = this.fileToken): DownloadBlobV2Result {
            return copy(fileToken)
        }
    }
}

@Suppress("ClassName")
enum class DownloadErrorCode {
    UNKNOWN_DOWNLOAD_ERROR,
    TIMEOUT_ERROR
}

/**
 * Request to download content from a URL.
 */
@Suppress("DataClassPrivateConstructor", "ClassName")
data class DownloadRequest private constructor(
    @get:JsonProperty("url")
    val url: String,
    @get:JsonProperty("includeThumbnail")
    val includeThumbnail: Boolean,
    @get:JsonProperty("disableUnzip")
    val disableUnzip: Boolean?
) {
    /**
     * disableUnzip is nullable, so null, true and false are three distinct wire values; invoke
     * defaults it to null, whereas DownloadV2Request.unzip is non-null and defaults to true.
     */
    companion object {
        /**
         * @param url URL from which content will be downloaded.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("url")
            url: String,
            @JsonProperty("includeThumbnail")
            includeThumbnail: Boolean,
            @JsonProperty("disableUnzip")
            disableUnzip: Boolean?,
        ): DownloadRequest {
            return DownloadRequest(url, includeThumbnail, disableUnzip)
        }

        operator fun invoke(
            url: String,
            includeThumbnail: Boolean,
            disableUnzip: Boolean? = null,
        ): DownloadRequest {
            return DownloadRequest(url, includeThumbnail, disableUnzip)
        }
    }
    /** Create a copy of this instance safely.  */
    fun copySafe(
        url: String = this.url,
        includeThumbnail: Boolean = this.includeThumbnail,
        disableUnzip: Boolean? = this.disableUnzip
    ): DownloadRequest {
        // The positional call relies on the constructor order url, includeThumbnail, disableUnzip.
        return copy(url, includeThumbnail, disableUnzip)
    }
}

/**
 * Uses a "type" discriminator, e.g. {"type":"RESULT","fileToken":"f","thumbnailUrl":null} for a
 * result without a thumbnail.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "RESULT", value = DownloadResponse.DownloadResult::class),
    JsonSubTypes.Type(name = "ERROR", value = DownloadResponse.DownloadError::class),
)
sealed class DownloadResponse(
        @JsonIgnore val type: Type
) {

    /**
     * The annotation gives copy the same private visibility as the constructor.
     */
    @ConsistentCopyVisibility
    data class DownloadResult private constructor(
            @get:JsonProperty("fileToken") val fileToken: String,
            @get:JsonProperty("thumbnailUrl") val thumbnailUrl: String?
    ) : DownloadResponse(Type.RESULT) {

        // copy is private, so this is the public way to copy
        fun copySafe(
                fileToken: String = this.fileToken,
                thumbnailUrl: String? = this.thumbnailUrl
        ): DownloadResult = copy(fileToken, thumbnailUrl)

        /**
         * fileToken is required and thumbnailUrl optional: invoke defaults it to null, and
         * fromJson takes a missing "thumbnailUrl" as null.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("fileToken") fileToken: String,
                    @JsonProperty("thumbnailUrl") thumbnailUrl: String?
            ): DownloadResult = DownloadResult(fileToken, thumbnailUrl)

            operator fun invoke(
                    fileToken: String,
                    thumbnailUrl: String? = null
            ): DownloadResult = DownloadResult(fileToken, thumbnailUrl)
        }
    }

    /**
     * Both code and message are non-null, so an error payload missing either key fails to
     * deserialize.
     */
    @ConsistentCopyVisibility
    data class DownloadError private constructor(
            @get:JsonProperty("code") val code: DownloadErrorCode,
            @get:JsonProperty("message") val message: String
    ) : DownloadResponse(Type.ERROR) {

        // copy is private, so this is the public way to copy
        fun copySafe(
                code: DownloadErrorCode = this.code,
                message: String = this.message
        ): DownloadError = copy(code, message)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("code") code: DownloadErrorCode,
                    @JsonProperty("message") message: String
            ): DownloadError = DownloadError(code, message)

            operator fun invoke(
                    code: DownloadErrorCode,
                    message: String
            ): DownloadError = DownloadError(code, message)
        }
    }

    enum class Type {
        RESULT,
        ERROR
    }
}

/**
 * includeThumbnail and unzip are both Booleans and copySafe passes them to copy by position, so
 * the constructor order url, includeThumbnail, unzip must hold for each value to reach its own
 * field.
 */
@ConsistentCopyVisibility
data class DownloadV2Request private constructor(
    @get:JsonProperty("url") val url: String,
    @get:JsonProperty("includeThumbnail") val includeThumbnail: Boolean,
    @get:JsonProperty("unzip") val unzip: Boolean
) {

    // copy is private, so this is the public way to copy
    fun copySafe(
        url: String = this.url,
        includeThumbnail: Boolean = this.includeThumbnail,
        unzip: Boolean = this.unzip
    ): DownloadV2Request = copy(url, includeThumbnail, unzip)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("url") url: String,
            @JsonProperty("includeThumbnail") includeThumbnail: Boolean,
            @JsonProperty("unzip") unzip: Boolean
        ): DownloadV2Request = DownloadV2Request(url, includeThumbnail, unzip)

        // unzip defaults to true only for Kotlin callers of invoke; fromJson declares no default
        // for "unzip".
        operator fun invoke(
            url: String,
            includeThumbnail: Boolean,
            unzip: Boolean = true
        ): DownloadV2Request = DownloadV2Request(url, includeThumbnail, unzip)
    }
}
}
