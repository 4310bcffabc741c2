/*
 * Defines the JSON messages exchanged for browsing local media: requests and responses for folder
 * listings, paged media queries, lookup of one item by URI, the media picker, capabilities and
 * permission settings. Each response family is a sealed class that Jackson reads and writes
 * polymorphically: a property named "A?" holds a short letter that picks the subclass, while the
 * Kotlin-side method or type enum stays out of JSON. Data classes hide their constructors, so
 * callers build them through companion invoke, Jackson through the @JsonCreator fromJson, and
 * copies come from copySafe. fromJson turns a null list into an empty one, so a list that is
 * absent or null in JSON does not fail the non-null Kotlin parameter. Property letters only need
 * to be unique within one class, so "A" means a different field from class to class.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kotlin.jvm.JvmStatic

/**
 * Acts only as a namespace: every message type is nested in it, and it has no state or members of
 * its own.
 */
class LocalMediaBrowserProto {
  /**
   * On write Jackson adds an "A?" property holding the subtype name, and on read it uses that
   * value to pick the subclass. For example, {"A?":"B","B":<code>,"A":"boom"} becomes a
   * GetLocalMediaError with message "boom". The key "A?" is distinct from the data key "A", so the
   * two never collide.
   */
  @JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    use = JsonTypeInfo.Id.NAME,
    property = "A?"
  )
  /**
   * "A" selects the success subclass and "B" the error subclass. Renaming either letter changes
   * the wire format.
   */
  @JsonSubTypes(
    value = [
      JsonSubTypes.Type(
        name = "A",
        value = GetLocalMediaResponse.GetLocalMediaResult::class
      ),
      JsonSubTypes.Type(
        name = "B",
        value = GetLocalMediaResponse.GetLocalMediaError::class
      )
    ]
  )
  /**
   * method repeats what the subtype already says and is ignored by Jackson, because the "A?"
   * property carries the variant. Each subclass fixes it in its super-constructor call, so it
   * always matches the concrete class.
   */
  sealed class GetLocalMediaResponse(
    @JsonIgnore
    val method: Method
  ) {
    enum class Method {
      SUCCESS,
      ERROR
    }

    @ConsistentCopyVisibility
    data class GetLocalMediaError private constructor(
      @get:JsonProperty("B")
      val code: GetLocalMediaErrorCode?,
      @get:JsonProperty("A")
      val message: String?
    ) : GetLocalMediaResponse(Method.ERROR) {
      /**
       * Each parameter defaults to the current value, so copySafe(message = "x") keeps the
       * existing code and replaces only the message.
       */
      fun copySafe(
        code: GetLocalMediaErrorCode? = this.code,
        message: String? = this.message
      ): GetLocalMediaError {
        return copy(
          code = code,
          message = message
        )
      }

      companion object {
        /**
         * Both fields default to null, so GetLocalMediaError() builds an error with neither code
         * nor message.
         */
        operator fun invoke(
          code: GetLocalMediaErrorCode? = null,
          message: String? = null
        ): GetLocalMediaError {
          return GetLocalMediaError(code, message)
        }

        /**
         * Jackson calls this creator, binding JSON "B" to code and "A" to message. Both are
         * nullable, so an error with neither key still deserializes.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("B") code: GetLocalMediaErrorCode?,
          @JsonProperty("A") message: String?
        ): GetLocalMediaError {
          return GetLocalMediaError(code, message)
        }
      }
    }

    /**
     * One page of media references plus an Int continuationIndex. Each list element carries its
     * own "A?" discriminator, so an element can be an image or a video.
     */
    @ConsistentCopyVisibility
    data class GetLocalMediaResult private constructor(
      @get:JsonProperty("A")
      val results: List<LocalMediaReference>,
      @get:JsonProperty("B")
      val continuationIndex: Int
    ) : GetLocalMediaResponse(Method.SUCCESS) {
      /**
       * Parameters default to the current values, so copySafe(results = newList) keeps the
       * continuationIndex.
       */
      fun copySafe(
        results: List<LocalMediaReference> = this.results,
        continuationIndex: Int = this.continuationIndex
      ): GetLocalMediaResult {
        return copy(
          results = results,
          continuationIndex = continuationIndex
        )
      }

      companion object {
        /**
         * results defaults to an empty list, but continuationIndex has no default and must always
         * be passed.
         */
        operator fun invoke(
          results: List<LocalMediaReference> = emptyList(),
          continuationIndex: Int
        ): GetLocalMediaResult {
          return GetLocalMediaResult(results, continuationIndex)
        }

        /**
         * A null "A" becomes an empty list, so {"A?":"A","A":null,"B":20} yields results = [] and
         * continuationIndex = 20.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") results: List<LocalMediaReference>?,
          @JsonProperty("B") continuationIndex: Int
        ): GetLocalMediaResult {
          return GetLocalMediaResult(results ?: emptyList(), continuationIndex)
        }
      }
    }
  }

  /**
   * A folder entry with three required strings. Passing null for any of them to fromJson trips
   * Kotlin's non-null parameter check, and deserialization fails.
   */
  @ConsistentCopyVisibility
  data class LocalFolder private constructor(
    @get:JsonProperty("A")
    val localFolderId: String,
    @get:JsonProperty("B")
    val localFolderName: String,
    @get:JsonProperty("C")
    val thumbnailUrl: String
  ) {
    /**
     * Any argument left out keeps the current value. For example, copySafe(localFolderName =
     * "New") keeps the id and thumbnail.
     */
    fun copySafe(
      localFolderId: String = this.localFolderId,
      localFolderName: String = this.localFolderName,
      thumbnailUrl: String = this.thumbnailUrl
    ): LocalFolder {
      return copy(
        localFolderId = localFolderId,
        localFolderName = localFolderName,
        thumbnailUrl = thumbnailUrl
      )
    }

    companion object {
      operator fun invoke(
        localFolderId: String,
        localFolderName: String,
        thumbnailUrl: String
      ): LocalFolder {
        return LocalFolder(localFolderId, localFolderName, thumbnailUrl)
      }

      /**
       * Binds "A", "B" and "C" to id, name and thumbnail URL. Unlike the list-taking creators,
       * there is no null fallback here.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") localFolderId: String,
        @JsonProperty("B") localFolderName: String,
        @JsonProperty("C") thumbnailUrl: String
      ): LocalFolder {
        return LocalFolder(localFolderId, localFolderName, thumbnailUrl)
      }
    }
  }

  /**
   * limit is nullable in the field and in fromJson, but invoke requires an Int, so only
   * deserialized instances can hold a null limit.
   */
  @ConsistentCopyVisibility
  data class OpenMediaPickerRequest private constructor(
    @get:JsonProperty("A")
    val supportedMimeTypes: List<String>,
    @get:JsonProperty("B")
    val limit: Int?
  ) {
    /**
     * Only the MIME type list can be replaced; the limit is carried over unchanged.
     */
    fun copySafe(
      supportedMimeTypes: List<String> = this.supportedMimeTypes
    ): OpenMediaPickerRequest {
      return copy(supportedMimeTypes = supportedMimeTypes)
    }

    companion object {
      operator fun invoke(
        supportedMimeTypes: List<String> = emptyList(),
        limit: Int
      ): OpenMediaPickerRequest {
        return OpenMediaPickerRequest(supportedMimeTypes, limit)
      }

      /**
       * A null "A" becomes an empty MIME list, and a null "B" stays a null limit.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") supportedMimeTypes: List<String>?,
        @JsonProperty("B") limit: Int?
      ): OpenMediaPickerRequest {
        return OpenMediaPickerRequest(supportedMimeTypes ?: emptyList(), limit)
      }
    }
  }


  /**
   * Uses the same "A?" key as the responses. "G" selects an image and "H" a video, so an element
   * inside a response object carries its own "A?" next to the outer one.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  @JsonSubTypes(
    JsonSubTypes.Type(name = "G", value = LocalMediaReference.LocalMediaImage::class),
    JsonSubTypes.Type(name = "H", value = LocalMediaReference.LocalMediaVideo::class)
  )
  /**
   * Holds the fields shared by images and videos. Each subclass overrides every open val with a
   * getter annotated with its JSON letter, so the wire names come from the subclass. type is
   * ignored by Jackson and set by each subclass to match its variant.
   */
  sealed class LocalMediaReference(
    @field:JsonIgnore val type: Type,
    open val localMediaKey: String,
    open val mimeType: String?,
    open val width: Int,
    open val height: Int,
    open val thumbnailUrl: String,
    open val created: Long?,
    open val updated: Long?,
  ) {

    /**
     * Mirrors the subtype: IMAGE for LocalMediaImage and VIDEO for LocalMediaVideo.
     */
    enum class Type {
      IMAGE,
      VIDEO;
    }

    /**
     * Uses the shared keys "A" to "E", "I" and "J", plus lowercase "c" for imageUrl. Lowercase
     * keys are distinct from uppercase ones because Jackson matches property names
     * case-sensitively by default.
     */
    @ConsistentCopyVisibility
    data class LocalMediaImage private constructor(
      @get:JsonProperty("A") override val localMediaKey: String,
      @get:JsonProperty("B") override val mimeType: String?,
      @get:JsonProperty("C") override val width: Int,
      @get:JsonProperty("D") override val height: Int,
      @get:JsonProperty("E") override val thumbnailUrl: String,
      @get:JsonProperty("I") override val created: Long?,
      @get:JsonProperty("J") override val updated: Long?,
      @get:JsonProperty("c") val imageUrl: String,
    ) : LocalMediaReference(
      type = Type.IMAGE,
      localMediaKey = localMediaKey,
      mimeType = mimeType,
      width = width,
      height = height,
      thumbnailUrl = thumbnailUrl,
      created = created,
      updated = updated
    ) {

      // Public counterpart of the private generated copy
      fun copySafe(
        localMediaKey: String = this.localMediaKey,
        mimeType: String? = this.mimeType,
        width: Int = this.width,
        height: Int = this.height,
        thumbnailUrl: String = this.thumbnailUrl,
        created: Long? = this.created,
        updated: Long? = this.updated,
        imageUrl: String = this.imageUrl
      ): LocalMediaImage = copy(
        localMediaKey, mimeType, width, height, thumbnailUrl,
        created, updated, imageUrl
      )

      companion object {
        // Arguments pass to the constructor positionally in declaration order, so the creator's
        // parameter order must stay aligned with the constructor's. mimeType, created and updated
        // may be null, while every other field is required.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") localMediaKey: String,
          @JsonProperty("B") mimeType: String?,
          @JsonProperty("C") width: Int,
          @JsonProperty("D") height: Int,
          @JsonProperty("E") thumbnailUrl: String,
          @JsonProperty("I") created: Long?,
          @JsonProperty("J") updated: Long?,
          @JsonProperty("c") imageUrl: String
        ): LocalMediaImage = LocalMediaImage(
          localMediaKey, mimeType, width, height, thumbnailUrl,
          created, updated, imageUrl
        )

        // Optional parameters sit between required ones, so callers must use named arguments to
        // skip them. For example, invoke(localMediaKey = "k", width = 1, height = 1, thumbnailUrl
        // = "t", imageUrl = "u") leaves mimeType, created and updated null.
        operator fun invoke(
          localMediaKey: String,
          mimeType: String? = null,
          width: Int,
          height: Int,
          thumbnailUrl: String,
          created: Long? = null,
          updated: Long? = null,
          imageUrl: String
        ): LocalMediaImage = LocalMediaImage(
          localMediaKey, mimeType, width, height, thumbnailUrl,
          created, updated, imageUrl
        )
      }
    }

    /**
     * Extends the shared keys with "a" for duration, "b" for videoUrl and "d" for durationUs. Both
     * duration fields are nullable and set independently, and no check relates one to the other.
     */
    @ConsistentCopyVisibility
    data class LocalMediaVideo private constructor(
      @get:JsonProperty("A") override val localMediaKey: String,
      @get:JsonProperty("B") override val mimeType: String?,
      @get:JsonProperty("C") override val width: Int,
      @get:JsonProperty("D") override val height: Int,
      @get:JsonProperty("E") override val thumbnailUrl: String,
      @get:JsonProperty("I") override val created: Long?,
      @get:JsonProperty("J") override val updated: Long?,
      @get:JsonProperty("a") val duration: Long?,
      @get:JsonProperty("b") val videoUrl: String,
      @get:JsonProperty("d") val durationUs: Long?
    ) : LocalMediaReference(
      type = Type.VIDEO,
      localMediaKey = localMediaKey,
      mimeType = mimeType,
      width = width,
      height = height,
      thumbnailUrl = thumbnailUrl,
      created = created,
      updated = updated,
    ) {

      // Public counterpart of the private generated copy
      fun copySafe(
        localMediaKey: String = this.localMediaKey,
        mimeType: String? = this.mimeType,
        width: Int = this.width,
        height: Int = this.height,
        thumbnailUrl: String = this.thumbnailUrl,
        created: Long? = this.created,
        updated: Long? = this.updated,
        duration: Long? = this.duration,
        videoUrl: String = this.videoUrl,
        durationUs: Long? = this.durationUs
      ): LocalMediaVideo = copy(
        localMediaKey, mimeType, width, height, thumbnailUrl, created,
        updated, duration, videoUrl, durationUs
      )

      companion object {
        // Passes all ten values positionally in constructor order. Only videoUrl, the key,
        // thumbnail and dimensions are required.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") localMediaKey: String,
          @JsonProperty("B") mimeType: String?,
          @JsonProperty("C") width: Int,
          @JsonProperty("D") height: Int,
          @JsonProperty("E") thumbnailUrl: String,
          @JsonProperty("I") created: Long?,
          @JsonProperty("J") updated: Long?,
          @JsonProperty("a") duration: Long?,
          @JsonProperty("b") videoUrl: String,
          @JsonProperty("d") durationUs: Long?
        ): LocalMediaVideo = LocalMediaVideo(
          localMediaKey, mimeType, width, height, thumbnailUrl, created,
          updated, duration, videoUrl, durationUs
        )

        // Named arguments are needed to skip the defaulted mimeType, created, updated, duration
        // and durationUs, since videoUrl follows them.
        operator fun invoke(
          localMediaKey: String,
          mimeType: String? = null,
          width: Int,
          height: Int,
          thumbnailUrl: String,
          created: Long? = null,
          updated: Long? = null,
          duration: Long? = null,
          videoUrl: String,
          durationUs: Long? = null
        ): LocalMediaVideo = LocalMediaVideo(
          localMediaKey, mimeType, width, height, thumbnailUrl, created,
          updated, duration, videoUrl, durationUs
        )
      }
    }
  }

/**
 * Same discriminator scheme as the other responses. A success nests its reference with its own
 * tag, for example {"A?":"A","A":{"A?":"H",...}}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = GetLocalMediaByUriResponse.GetLocalMediaByUriResult::class),
    JsonSubTypes.Type(name = "B", value = GetLocalMediaByUriResponse.GetLocalMediaByUriError::class),
)
/**
 * The JSON annotation targets the backing field, so Jackson skips method and relies on "A?" to
 * mark the variant.
 */
sealed class GetLocalMediaByUriResponse(
    @field:JsonIgnore
    val method: Method,
) {
    enum class Method {
        SUCCESS,
        ERROR,
    }

    /**
     * Wraps exactly one reference. fromJson has no null fallback, so a missing "A" fails
     * deserialization.
     */
    data class GetLocalMediaByUriResult private constructor(
        @get:JsonProperty("A")
        val result: LocalMediaReference,
    ) : GetLocalMediaByUriResponse(Method.SUCCESS) {
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") result: LocalMediaReference,
            ) = GetLocalMediaByUriResult(
                result = result,
            )

            /**
             * Builds the wrapper directly from a reference already in hand, with no default.
             */
            operator fun invoke(
                result: LocalMediaReference,
            ) = GetLocalMediaByUriResult(
                result = result,
            )
        }

        /**
         * Defaults to the current result, so calling it with no arguments yields an equal copy.
         */
        fun copySafe(
            result: LocalMediaReference = this.result,
        ) = copy(
            result = result,
        )
    }

    /**
     * Uses the same key layout as GetLocalMediaError: "B" for the code and "A" for the message.
     */
    data class GetLocalMediaByUriError private constructor(
        @get:JsonProperty("B")
        val code: GetLocalMediaErrorCode?,

        @get:JsonProperty("A")
        val message: String?,
    ) : GetLocalMediaByUriResponse(Method.ERROR) {
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("B") code: GetLocalMediaErrorCode?,
                @JsonProperty("A") message: String?,
            ) = GetLocalMediaByUriError(
                code = code,
                message = message,
            )

            /**
             * Both fields default to null, matching the creator's tolerance of missing keys.
             */
            operator fun invoke(
                code: GetLocalMediaErrorCode? = null,
                message: String? = null,
            ) = GetLocalMediaByUriError(
                code = code,
                message = message,
            )
        }

        fun copySafe(
            code: GetLocalMediaErrorCode? = this.code,
            message: String? = this.message,
        ) = copy(
            code = code,
            message = message,
        )
    }
}

/**
 * The picker has three outcomes. "A" is a selection, "B" an error and "C" a cancellation.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?",
)
@JsonSubTypes(
  JsonSubTypes.Type(
    value = OpenMediaPickerResponse.OpenMediaPickerResult::class,
    name = "A",
  ),
  JsonSubTypes.Type(
    value = OpenMediaPickerResponse.OpenMediaPickerError::class,
    name = "B",
  ),
  JsonSubTypes.Type(
    value = OpenMediaPickerResponse.OpenMediaPickerCanceled::class,
    name = "C",
  ),
)
/**
 * Each subclass fixes method in its super-constructor call, and Jackson ignores the field.
 */
sealed class OpenMediaPickerResponse(
  @field:JsonIgnore
  val method: Method,

) {

  /**
   * CANCELED exists only here, matching the extra cancellation subtype.
   */
  enum class Method {
    SUCCESS,
    ERROR,
    CANCELED,
  }

  /**
   * Carries a primary media item under "A" and a list under "D". Only "A" is required.
   */
  data class OpenMediaPickerResult private constructor(
    @get:JsonProperty("A")
    val media: LocalMediaReference,

    @get:JsonProperty("D")
    val mediaList: List<LocalMediaReference>,

  ) : OpenMediaPickerResponse(Method.SUCCESS) {

    /**
     * Either argument left out keeps the current value.
     */
    fun copySafe(
      media: LocalMediaReference = this.media,
      mediaList: List<LocalMediaReference> = this.mediaList,
    ): OpenMediaPickerResult = copy(media, mediaList)

    companion object {
      // A null "D" becomes an empty list, while a null "A" fails the non-null media parameter.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") media: LocalMediaReference,
        @JsonProperty("D") mediaList: List<LocalMediaReference>?,
      ): OpenMediaPickerResult = OpenMediaPickerResult(media, mediaList ?: emptyList())

      // mediaList defaults to empty, so invoke(item) builds a single-item result.
      operator fun invoke(
        media: LocalMediaReference,
        mediaList: List<LocalMediaReference> = emptyList(),
      ): OpenMediaPickerResult = OpenMediaPickerResult(media, mediaList)
    }
  }

  /**
   * Holds only an optional message under "A"; unlike the other error types, it has no code.
   */
  data class OpenMediaPickerError private constructor(
    @get:JsonProperty("A")
    val message: String?,

  ) : OpenMediaPickerResponse(Method.ERROR) {

    fun copySafe(message: String? = this.message): OpenMediaPickerError = copy(message)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") message: String?): OpenMediaPickerError = OpenMediaPickerError(message)

      // With no argument it builds an error whose message is null.
      operator fun invoke(message: String? = null): OpenMediaPickerError = OpenMediaPickerError(message)
    }
  }

  /**
   * A single shared instance that carries no fields of its own and is identified only by its
   * discriminator "C".
   */
  object OpenMediaPickerCanceled : OpenMediaPickerResponse(Method.CANCELED)
}

/**
 * Folder responses use "A" for a listing and "B" for an error.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  JsonSubTypes.Type(value = GetLocalFoldersResponse.GetLocalFoldersResult::class, name = "A"),
  JsonSubTypes.Type(value = GetLocalFoldersResponse.GetLocalFoldersError::class, name = "B")
)
/**
 * method is ignored by Jackson and fixed by each subclass.
 */
sealed class GetLocalFoldersResponse(
  @JsonIgnore
  val method: Method,
) {
  enum class Method {
    SUCCESS,
    ERROR,
  }

  /**
   * A page of folders plus a nullable String continuation under "B".
   */
  @ConsistentCopyVisibility
  data class GetLocalFoldersResult private constructor(
    @get:JsonProperty("A")
    val results: List<LocalFolder>,
    @get:JsonProperty("B")
    val continuation: String?,
  ) : GetLocalFoldersResponse(Method.SUCCESS) {

    /**
     * Neither parameter has a default, so both must be passed. For example, copySafe(results,
     * null) replaces the list and clears the continuation.
     */
    fun copySafe(results: List<LocalFolder>, continuation: String?) =
      copy(results = results, continuation = continuation)

    companion object {
      // With no arguments it builds an empty result with a null continuation.
      operator fun invoke(
        results: List<LocalFolder> = emptyList(),
        continuation: String? = null,
      ): GetLocalFoldersResult = GetLocalFoldersResult(results, continuation)

      // A null "A" becomes an empty folder list, and a null "B" stays null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        results: List<LocalFolder>?,
        @JsonProperty("B")
        continuation: String?,
      ): GetLocalFoldersResult = GetLocalFoldersResult(
        results = results ?: emptyList(),
        continuation = continuation,
      )
    }
  }

  /**
   * Holds only an optional message under "A".
   */
  @ConsistentCopyVisibility
  data class GetLocalFoldersError private constructor(
    @get:JsonProperty("A")
    val message: String?,
  ) : GetLocalFoldersResponse(Method.ERROR) {

    /**
     * The message must be passed explicitly because there is no default.
     */
    fun copySafe(message: String?) = copy(message = message)

    companion object {
      operator fun invoke(message: String? = null): GetLocalFoldersError =
        GetLocalFoldersError(message)

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        message: String?
      ): GetLocalFoldersError = GetLocalFoldersError(message)
    }
  }
}

/**
 * A request with no payload; its type alone carries the meaning.
 */
object GetCapabilitiesRequest

/**
 * Reports one capability flag under JSON key "A".
 */
@ConsistentCopyVisibility
data class GetCapabilitiesResponse private constructor(
  @get:JsonProperty("A")
  val supportsTimestamps: Boolean,
) {

  fun copySafe(supportsTimestamps: Boolean) = copy(supportsTimestamps = supportsTimestamps)

  companion object {
    // Without an argument the flag is false.
    operator fun invoke(supportsTimestamps: Boolean = false): GetCapabilitiesResponse =
      GetCapabilitiesResponse(supportsTimestamps)

    // "A" binds to a non-null Boolean parameter.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      supportsTimestamps: Boolean
    ): GetCapabilitiesResponse = GetCapabilitiesResponse(supportsTimestamps)
  }
}

/**
 * Asks for folders limited to the given MIME types, with an optional String continuation under
 * "B".
 */
@ConsistentCopyVisibility
data class GetLocalFoldersRequest private constructor(
  @get:JsonProperty("A")
  val supportedMimeTypes: List<String>,
  @get:JsonProperty("B")
  val continuation: String?,
) {

  /**
   * Both arguments are required, so keeping a value means passing it back in.
   */
  fun copySafe(supportedMimeTypes: List<String>, continuation: String?) =
    copy(supportedMimeTypes = supportedMimeTypes, continuation = continuation)

  companion object {
    // With no arguments it builds a request with no MIME types and a null continuation.
    operator fun invoke(
      supportedMimeTypes: List<String> = emptyList(),
      continuation: String? = null,
    ): GetLocalFoldersRequest = GetLocalFoldersRequest(supportedMimeTypes, continuation)

    // A null "A" becomes an empty MIME list.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      supportedMimeTypes: List<String>?,
      @JsonProperty("B")
      continuation: String?,
    ): GetLocalFoldersRequest = GetLocalFoldersRequest(
      supportedMimeTypes = supportedMimeTypes ?: emptyList(),
      continuation = continuation,
    )
  }
}

/**
 * Carries one required URI string under "A".
 */
@ConsistentCopyVisibility
data class GetLocalMediaByUriRequest private constructor(
  @get:JsonProperty("A")
  val mediaUri: String,
) {

  /**
   * The URI must be passed because there is no default.
   */
  fun copySafe(mediaUri: String) = copy(mediaUri = mediaUri)

  companion object {
    // Builds the request from a URI with no validation of its content.
    operator fun invoke(mediaUri: String): GetLocalMediaByUriRequest =
      GetLocalMediaByUriRequest(mediaUri)

    // A null "A" fails the non-null parameter, so deserialization fails.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      mediaUri: String
    ): GetLocalMediaByUriRequest = GetLocalMediaByUriRequest(mediaUri)
  }
}

/**
 * A response with no payload, used only as a marker.
 */
object OpenPermissionSettingsResponse

/**
 * A request with no payload, used only as a marker.
 */
object OpenPermissionSettingsRequest

/**
 * @param supportedMimeTypes list of media mimeTypes supported by the caller
 * @param continuationIndex offset in continuation
 * @param limit limit the number of LocalMedia returned in response
 * @param query search query
 * @param localFolderId id to search for specific local folder
 */
data class GetLocalMediaRequest private constructor(
    @get:JsonProperty("A")
    val supportedMimeTypes: List<String>,

    @get:JsonProperty("B")
    val continuationIndex: Int,

    @get:JsonProperty("C")
    val limit: Int,

    @get:JsonProperty("D")
    val query: String?,

    @get:JsonProperty("E")
    val localFolderId: String?,
) {
    companion object {
        /**
         * A null "A" becomes an empty MIME list. "B" and "C" bind to non-null Ints, and query and
         * localFolderId may be null.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") supportedMimeTypes: List<String>?,
            @JsonProperty("B") continuationIndex: Int,
            @JsonProperty("C") limit: Int,
            @JsonProperty("D") query: String?,
            @JsonProperty("E") localFolderId: String?,
        ) = GetLocalMediaRequest(
            supportedMimeTypes = supportedMimeTypes ?: listOf(),
            continuationIndex = continuationIndex,
            limit = limit,
            query = query,
            localFolderId = localFolderId,
        )

        /**
         * continuationIndex and limit must always be given. For example, invoke(continuationIndex
         * = 0, limit = 50) leaves the MIME list empty and query and localFolderId null.
         */
        operator fun invoke(
            supportedMimeTypes: List<String> = listOf(),
            continuationIndex: Int,
            limit: Int,
            query: String? = null,
            localFolderId: String? = null,
        ) = GetLocalMediaRequest(
            supportedMimeTypes = supportedMimeTypes,
            continuationIndex = continuationIndex,
            limit = limit,
            query = query,
            localFolderId = localFolderId,
        )
    }

    /**
     * Every parameter defaults to the current value, so copySafe(continuationIndex = 50) requests
     * the next offset and keeps the other filters.
     */
    fun copySafe(
        supportedMimeTypes: List<String> = this.supportedMimeTypes,
        continuationIndex: Int = this.continuationIndex,
        limit: Int = this.limit,
        query: String? = this.query,
        localFolderId: String? = this.localFolderId,
    ) = copy(
        supportedMimeTypes = supportedMimeTypes,
        continuationIndex = continuationIndex,
        limit = limit,
        query = query,
        localFolderId = localFolderId,
    )
}
}
