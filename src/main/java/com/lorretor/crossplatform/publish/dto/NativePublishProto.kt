/*
 * Defines the JSON messages for native publishing and sharing: publish requests for many targets,
 * share sheet, URL sharing and open-in-default-app requests, and their result and error responses.
 * Sealed hierarchies carry a Jackson type id property whose value selects the subtype. Enums are
 * written either by constant name or by a short string with a strict reverse lookup. Every data
 * class hides its constructor and is built three ways: a companion invoke with defaults for Kotlin
 * callers, a @JsonCreator fromJson for Jackson, and copySafe for altered copies. All fields are
 * vals, so no field is reassigned after construction.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue
import com.lorretor.document.dto.DocumentBaseProto.Schema
import kotlin.jvm.JvmStatic
import com.lorretor.document.dto.DocumentBaseProto
import com.fasterxml.jackson.annotation.JsonSubTypes.Type
import com.fasterxml.jackson.annotation.JsonTypeInfo.As
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id
import com.lorretor.document.dto.DocumentBaseProto.DocumentExtensions

/**
 * Holds no state or behaviour of its own; every message type is nested inside it, so outside code
 * names them as NativePublishProto.X. Inside, siblings refer to each other by short name;
 * LaunchShareSheetResponse, for example, uses LaunchShareSheetErrorCode directly.
 */
class NativePublishProto {

  /**
   * Error codes for a failed share sheet launch, written to JSON as a short string instead of the
   * constant name. The value getter and fromValue must stay in step. A new constant needs a branch
   * in both, but the compiler enforces only the getter's when, because it covers the enum
   * exhaustively; fromValue matches plain strings and would simply never return the new constant.
   */
  enum class LaunchShareSheetErrorCode {
    LAUNCH_SHARE_SHEET_ERROR_UNKNOWN,
    LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND
    ;

    /**
     * Jackson serializes each constant as this string, so LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND
     * is written as "C". Renaming a constant leaves the wire format unchanged. Changing one of
     * these letters breaks any reader that expects the old one.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        LAUNCH_SHARE_SHEET_ERROR_UNKNOWN -> "B"
        LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND -> "C"
      }

    companion object {
      /**
       * Reverse of value, used by Jackson when reading. The match is exact and case sensitive. Any
       * other string throws IllegalArgumentException, which fails the enclosing deserialization
       * rather than falling back to LAUNCH_SHARE_SHEET_ERROR_UNKNOWN.
       */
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

    @ConsistentCopyVisibility
    data class ShareLocalFile private constructor(
      @get:JsonProperty("title") override val title: String?,
      @get:JsonProperty("text") override val text: String?,
      @get:JsonProperty("source") override val source: String?,
      @get:JsonProperty("fileToken") val fileToken: String
    ) : LaunchShareSheetRequest(ShareType.SHARE_LOCAL_FILE, title, text, source) {

      /**
       * Each parameter defaults to the current value, so only the named arguments change. An
       * explicit null clears an optional field: copySafe(text = null) drops the text, while
       * copySafe() returns a new instance equal to this one.
       */
      fun copySafe(
        title: String? = this.title,
        text: String? = this.text,
        source: String? = this.source,
        fileToken: String = this.fileToken
      ): ShareLocalFile = copy(title, text, source, fileToken)

      companion object {
        // Lets callers write ShareLocalFile(fileToken = t) despite the private constructor, with
        // the optional fields defaulting to null. Inside the companion, the same call syntax
        // resolves to the private constructor, so this does not call itself.
        operator fun invoke(
          title: String? = null,
          text: String? = null,
          source: String? = null,
          fileToken: String
        ): ShareLocalFile = ShareLocalFile(title, text, source, fileToken)

        // Jackson's factory creator, reading the four properties by name. @JvmStatic also puts a
        // static fromJson on ShareLocalFile itself, which is where Jackson looks for factory
        // creators. A body whose fileToken is missing or null is rejected because the parameter is
        // non-null, while absent optional fields arrive as null.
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
     * Same shape as ShareLocalFile, but it carries a url in place of fileToken. The url is stored
     * exactly as given; this type does no parsing or format check.
     */
    @ConsistentCopyVisibility
    data class ShareRemoteUrl private constructor(
      @get:JsonProperty("title") override val title: String?,
      @get:JsonProperty("text") override val text: String?,
      @get:JsonProperty("source") override val source: String?,
      @get:JsonProperty("url") val url: String
    ) : LaunchShareSheetRequest(ShareType.SHARE_REMOTE_URL, title, text, source) {

      /**
       * Builds the new instance through the private copy. For example, copySafe(url = u2) keeps
       * title, text and source and swaps only the link.
       */
      fun copySafe(
        title: String? = this.title,
        text: String? = this.text,
        source: String? = this.source,
        url: String = this.url
      ): ShareRemoteUrl = copy(title, text, source, url)

      companion object {
        // Only url is required. Omitted fields become null, the same values fromJson receives for
        // absent JSON properties, so both routes build equal objects from equal input.
        operator fun invoke(
          title: String? = null,
          text: String? = null,
          source: String? = null,
          url: String
        ): ShareRemoteUrl = ShareRemoteUrl(title, text, source, url)

        // The names in these @JsonProperty annotations must match the @get:JsonProperty names on
        // the fields. If they differ, a serialized request would not read back into the same
        // object.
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
   * Carries no data. Being a Kotlin object, it has a single instance that every request in code
   * refers to.
   */
  object GetPublishCapabilitiesRequest

  /**
   * Lists the native publish endpoints on offer and whether OAuth is available. oauthAvailable is
   * a nullable Boolean, so it has three states; null is distinct from false, and each reader must
   * decide how to treat it.
   */
  @ConsistentCopyVisibility
  data class GetPublishCapabilitiesResponse private constructor(
    @get:JsonProperty("nativeEndpoints") val nativeEndpoints: List<NativePublishEndpoint>,
    @get:JsonProperty("oauthAvailable") val oauthAvailable: Boolean?
  ) {
    /**
     * copy passes the list reference along, and this method makes no defensive copy. If a
     * MutableList is passed here, later changes to it show through both the old and the new
     * response.
     */
    fun copySafe(
      nativeEndpoints: List<NativePublishEndpoint> = this.nativeEndpoints,
      oauthAvailable: Boolean? = this.oauthAvailable
    ): GetPublishCapabilitiesResponse = copy(nativeEndpoints, oauthAvailable)

    companion object {
      // Defaults to an empty endpoint list and a null OAuth flag, so
      // GetPublishCapabilitiesResponse() describes a platform with no native endpoints and no
      // OAuth answer.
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

  /**
   * Result of asking to open a file in the default app: either a result with an optional app name
   * or an error with a code. The type id values "A" and "B" are fixed here, apart from the Kotlin
   * class names. Renaming a class does not change the JSON, but changing these strings breaks
   * existing readers.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "A",
          value = OpenInDefaultAppResponse.OpenInDefaultAppResult::class),
      JsonSubTypes.Type(
          name = "B",
          value = OpenInDefaultAppResponse.OpenInDefaultAppError::class)
  )
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      property = "A?",
      include = JsonTypeInfo.As.PROPERTY)
  /**
   * type mirrors the subtype for in-code branching and is ignored by Jackson. The subclass
   * constructors set it, RESULT for OpenInDefaultAppResult and ERROR for OpenInDefaultAppError, so
   * it cannot disagree with the actual class.
   */
  sealed class OpenInDefaultAppResponse(@JsonIgnore val type: Type) {
    /**
     * appName may be null. Success is shown by the subtype, not by this field, so a result with a
     * null name still reports success.
     */
    data class OpenInDefaultAppResult private constructor(
        @get:JsonProperty("A")
        val appName: String?
    ) : OpenInDefaultAppResponse(type = Type.RESULT) {
      companion object {
        /**
         * The field key "A" differs from the type id key "A?", so both fit in one JSON object, for
         * example {"A?":"A","A":name}. Jackson takes the first key to select this class and passes
         * the second to this creator.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") appName: String?
        ): OpenInDefaultAppResult = OpenInDefaultAppResult(appName = appName)

        /**
         * appName defaults to null, so OpenInDefaultAppResult() is a valid success with no name.
         */
        operator fun invoke(
            appName: String? = null
        ): OpenInDefaultAppResult = OpenInDefaultAppResult(appName = appName)
      }

      /**
       * The only field is appName; copySafe(appName = null) clears it, and copySafe() yields an
       * equal instance.
       */
      fun copySafe(
          appName: String? = this.appName
      ): OpenInDefaultAppResult = copy(appName = appName)
    }

    /**
     * code is required and written under "A", message is optional under "B". A full error looks
     * like {"A?":"B","A":"D","B":text}, where "D" is NO_APP_SUPPORT written through
     * OpenInDefaultAppErrorCode.value.
     */
    data class OpenInDefaultAppError private constructor(
        @get:JsonProperty("A")
        val code: OpenInDefaultAppErrorCode,
        @get:JsonProperty("B")
        val message: String?
    ) : OpenInDefaultAppResponse(type = Type.ERROR) {
      companion object {
        /**
         * If the code string is unknown, OpenInDefaultAppErrorCode.fromValue throws. The whole
         * error then fails to parse instead of falling back to OPEN_IN_DEFAULT_APP_ERROR_UNKNOWN.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") code: OpenInDefaultAppErrorCode,
            @JsonProperty("B") message: String?
        ): OpenInDefaultAppError = OpenInDefaultAppError(code = code, message = message)

        /**
         * message defaults to null, but a code must always be supplied, since there is no default
         * error code.
         */
        operator fun invoke(
            code: OpenInDefaultAppErrorCode,
            message: String? = null
        ): OpenInDefaultAppError = OpenInDefaultAppError(code = code, message = message)
      }

      fun copySafe(
          code: OpenInDefaultAppErrorCode = this.code,
          message: String? = this.message
      ): OpenInDefaultAppError = copy(code = code, message = message)
    }

    /**
     * Plain in-code tag that is never written to JSON, so its names do not need to match the wire
     * type ids "A" and "B".
     */
    enum class Type {
      RESULT, ERROR
    }
  }

  /**
   * Publish outcome with three cases: success, draft and error. Unlike the letter-coded
   * hierarchies, the type id here is the readable property "type", with values equal to the Type
   * constant names, so {"type":"RESULT"} is a complete success message.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "RESULT",
          value = PublishResponse.PublishResult::class),
      JsonSubTypes.Type(
          name = "ERROR",
          value = PublishResponse.PublishError::class),
      JsonSubTypes.Type(
          name = "DRAFT",
          value = PublishResponse.PublishDraft::class)
  )
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      property = "type",
      include = JsonTypeInfo.As.PROPERTY)
  sealed class PublishResponse(@JsonIgnore val type: Type) {
    /**
     * Has no fields: on the wire it is only the type id.
     */
    object PublishResult : PublishResponse(type = Type.RESULT)

    /**
     * Also has no fields and differs from PublishResult only by its DRAFT type id. A when over
     * Type or over this sealed class must therefore handle three cases, not two.
     */
    object PublishDraft : PublishResponse(type = Type.DRAFT)

    /**
     * Both code and message are non-null, unlike the other error types here, whose message is
     * optional. A JSON error with no message, or a null one, is rejected during deserialization.
     */
    data class PublishError private constructor(
        @get:JsonProperty("code")
        val code: PublishErrorCode,
        @get:JsonProperty("message")
        val message: String
    ) : PublishResponse(type = Type.ERROR) {
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("code") code: PublishErrorCode,
            @JsonProperty("message") message: String
        ): PublishError = PublishError(code = code, message = message)

        operator fun invoke(
            code: PublishErrorCode,
            message: String
        ): PublishError = PublishError(code = code, message = message)
      }

      /**
       * message is non-null, so copySafe cannot clear it; callers replace it with another string
       * instead.
       */
      fun copySafe(
          code: PublishErrorCode = this.code,
          message: String = this.message
      ): PublishError = copy(code = code, message = message)
    }

    enum class Type {
      RESULT, ERROR, DRAFT
    }
  }

  /**
   * Asks to publish a URL with an optional title and text, written under the keys "A", "B" and
   * "C". It belongs to no polymorphic hierarchy, so its JSON carries no type id, and the receiver
   * must already know the type it expects.
   */
  data class PublishUrlRequest private constructor(
      @get:JsonProperty("A")
      val url: String,
      @get:JsonProperty("B")
      val title: String?,
      @get:JsonProperty("C")
      val text: String?
  ) {
    companion object {
      /**
       * url must be present and non-null. title and text arrive as null when absent, the same as
       * invoke's defaults.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") url: String,
          @JsonProperty("B") title: String?,
          @JsonProperty("C") text: String?
      ): PublishUrlRequest = PublishUrlRequest(url = url, title = title, text = text)

      operator fun invoke(
          url: String,
          title: String? = null,
          text: String? = null
      ): PublishUrlRequest = PublishUrlRequest(url = url, title = title, text = text)
    }

    /**
     * Positional fields in copy are bypassed here by named arguments, so reordering the
     * constructor parameters would not mix up url, title and text.
     */
    fun copySafe(
        url: String = this.url,
        title: String? = this.title,
        text: String? = this.text
    ): PublishUrlRequest = copy(url = url, title = title, text = text)
  }

  enum class PublishErrorCode {
    UNKNOWN_PUBLISH_ERROR,
    PERMISSIONS_DENIED,
    NOT_ENOUGH_SPACE_FAIL_TO_SAVE_TO_CAMERA_ROLL_ERROR,
    UNSUPPORTED_FILE_FORMAT,
    FAIL_TO_LOCATE_EXPORTED_FILE,
    PUBLISH_ENDPOINT_NOT_SUPPORTED,
    UNKNOWN_FAIL_TO_SAVE_TO_CAMERA_ROLL_ERROR,
    FACEBOOK_EXCEEDED_PAGE_LIMIT
  }

/**
 * Outcome of launching a share sheet, in three cases. The type id under "A?" is "A" for
 * LaunchShareSheetResult, "B" for LaunchShareSheetError and "C" for LaunchShareSheetCanceled;
 * these letters are set here alone and not derived from Type.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
@JsonSubTypes(
    value = [
        JsonSubTypes.Type(name = "A", value = LaunchShareSheetResponse.LaunchShareSheetResult::class),
        JsonSubTypes.Type(name = "B", value = LaunchShareSheetResponse.LaunchShareSheetError::class),
        JsonSubTypes.Type(name = "C", value = LaunchShareSheetResponse.LaunchShareSheetCanceled::class)
    ]
)
sealed class LaunchShareSheetResponse(@JsonIgnore val type: Type) {
    object LaunchShareSheetResult : LaunchShareSheetResponse(Type.RESULT)

    object LaunchShareSheetCanceled : LaunchShareSheetResponse(Type.CANCELED)

    /**
     * code is written through LaunchShareSheetErrorCode.value. An error with
     * LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND is therefore written as
     * {"A?":"B","A":"C","B":message}, where the message may be null.
     */
    data class LaunchShareSheetError private constructor(
        @get:JsonProperty("A") val code: LaunchShareSheetErrorCode,
        @get:JsonProperty("B") val message: String?
    ) : LaunchShareSheetResponse(Type.ERROR) {

        // Public copy that validates the code, since the generated copy is private
        fun copySafe(
            code: LaunchShareSheetErrorCode = this.code,
            message: String? = this.message
        ): LaunchShareSheetError = copy(code, message)

        /**
         * fromJson and invoke both reach the private constructor with the same two values; invoke
         * only adds a null default for message.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: LaunchShareSheetErrorCode,
                @JsonProperty("B") message: String?
            ): LaunchShareSheetError = LaunchShareSheetError(code, message)

            operator fun invoke(
                code: LaunchShareSheetErrorCode,
                message: String? = null
            ): LaunchShareSheetError = LaunchShareSheetError(code, message)
        }
    }

    enum class Type {
        RESULT, ERROR, CANCELED
    }
}


/**
 * Registers one JSON type id for each of the 34 concrete PublishRequest subtypes. Each id equals
 * the name of the Target constant that the subtype passes to its parent; for example, Qq is
 * registered as "QQ" and built with Target.QQ. If a subtype is left out of this list, JSON naming
 * its id cannot be read.
 */
@JsonSubTypes(
    JsonSubTypes.Type(
        value = PublishRequest.ShareSheet::class ,
        name = "SHARE_SHEET"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Instagram::class ,
        name = "INSTAGRAM"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Whatsapp::class ,
        name = "WHATSAPP"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.ARPreview::class ,
        name = "AR_PREVIEW"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.AnimatedPhoto::class ,
        name = "ANIMATED_PHOTO"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.FacebookProfile::class ,
        name = "FACEBOOK_PROFILE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.File::class ,
        name = "FILE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.GooglePhotos::class ,
        name = "GOOGLE_PHOTOS"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.FacebookMessenger::class ,
        name = "FACEBOOK_MESSENGER"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.GoogleDrive::class ,
        name = "GOOGLE_DRIVE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Gmail::class ,
        name = "GMAIL"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.WhatsappBusiness::class ,
        name = "WHATSAPP_BUSINESS"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.LineMessenger::class ,
        name = "LINE_MESSENGER"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.FacebookPages::class ,
        name = "FACEBOOK_PAGES"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.TelegramMessenger::class ,
        name = "TELEGRAM_MESSENGER"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.FacebookLite::class ,
        name = "FACEBOOK_LITE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Viber::class ,
        name = "VIBER"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Snapchat::class ,
        name = "SNAPCHAT"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Email::class ,
        name = "EMAIL"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Imessage::class ,
        name = "IMESSAGE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Clipboard::class ,
        name = "CLIPBOARD"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.IcloudDrive::class ,
        name = "ICLOUD_DRIVE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Video::class ,
        name = "VIDEO"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.InstagramPost::class ,
        name = "INSTAGRAM_POST"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.InstagramStory::class ,
        name = "INSTAGRAM_STORY"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Qq::class ,
        name = "QQ"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Wechat::class ,
        name = "WECHAT"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.WechatMoments::class ,
        name = "WECHAT_MOMENTS"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Weibo::class ,
        name = "WEIBO"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.TikTok::class ,
        name = "TIKTOK"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Douyin::class ,
        name = "DOUYIN"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.FacebookStory::class ,
        name = "FACEBOOK_STORY"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.LinkedIn::class ,
        name = "LINKEDIN"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Redbook::class ,
        name = "REDBOOK"
    )
)
/**
 * The type id is written under "target", the same name as the ignored Kotlin field. A Douyin
 * request therefore looks like {"target":"DOUYIN","fileToken":t,"documentId":d,"schema":s}.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME ,
    include = JsonTypeInfo.As.PROPERTY ,
    property = "target"
)
/**
 * Every target shares a required fileToken plus optional documentId and schema; only ShareSheet,
 * Wechat and LinkedIn add fields of their own. The base keeps the values it is given. Each subtype
 * overrides the open properties with annotated getters, and those getters are what Jackson writes.
 * target comes only from subclass constructors and is never read from JSON.
 */
sealed class PublishRequest(
    @get:JsonIgnore val target: Target ,
    open val fileToken: String ,
    open val documentId: String? ,
    open val schema: Schema?
) {
    // In-code tag for each subtype, one-to-one with the registered type ids. It is not the same
    // list as NativePublishEndpoint: SHARE_SHEET exists only here.
    enum class Target {
        SHARE_SHEET ,
        INSTAGRAM ,
        WHATSAPP ,
        AR_PREVIEW ,
        ANIMATED_PHOTO ,
        FACEBOOK_PROFILE ,
        FILE ,
        GOOGLE_PHOTOS ,
        FACEBOOK_MESSENGER ,
        GOOGLE_DRIVE ,
        GMAIL ,
        WHATSAPP_BUSINESS ,
        LINE_MESSENGER ,
        FACEBOOK_PAGES ,
        TELEGRAM_MESSENGER ,
        FACEBOOK_LITE ,
        VIBER ,
        SNAPCHAT ,
        EMAIL ,
        IMESSAGE ,
        CLIPBOARD ,
        ICLOUD_DRIVE ,
        VIDEO ,
        INSTAGRAM_POST ,
        INSTAGRAM_STORY ,
        QQ ,
        WECHAT ,
        WECHAT_MOMENTS ,
        WEIBO ,
        TIKTOK ,
        DOUYIN ,
        FACEBOOK_STORY ,
        LINKEDIN ,
        REDBOOK
    }
        // The common three-field shape, with Schema taken from DocumentBaseProto. Generated equals
        // and hashCode cover only the constructor fields, and data-class equals also requires the
        // same class, so a Douyin never equals an Email with identical fields.
        @ConsistentCopyVisibility
        data class Douyin private constructor(
            @get:JsonProperty("fileToken") override val fileToken: String,
            @get:JsonProperty("documentId") override val documentId: String?,
            @get:JsonProperty("schema") override val schema: Schema?
        ) : PublishRequest(Target.DOUYIN, fileToken, documentId, schema) {

            /**
             * Named arguments keep the three fields independent: copySafe(documentId = null)
             * clears the document id but keeps the token and schema.
             */
            fun copySafe(
                fileToken: String = this.fileToken,
                documentId: String? = this.documentId,
                schema: Schema? = this.schema
            ): Douyin {
                return copy(
                    fileToken = fileToken,
                    documentId = documentId,
                    schema = schema
                )
            }

            companion object {
                /**
                 * documentId and schema are nullable, and under Jackson's default settings absent
                 * properties come in as null. So {"target":"DOUYIN","fileToken":t} alone still
                 * builds a Douyin.
                 */
                @JsonCreator
                @JvmStatic
                @JvmName(name = "fromJson")
                fun fromJson(
                    @JsonProperty(value = "fileToken") fileToken: String,
                    @JsonProperty(value = "documentId") documentId: String?,
                    @JsonProperty(value = "schema") schema: Schema?
                ): PublishRequest.Douyin = Douyin(fileToken, documentId, schema)

                /**
                 * For code-side construction, Douyin(t) is enough; documentId and schema are left
                 * null.
                 */
                operator fun invoke(
                    fileToken: String,
                    documentId: String? = null,
                    schema: Schema? = null
                ): Douyin = Douyin(fileToken, documentId, schema)
            }
        }

        // Same fields and rules as Douyin. Only the Target constant, and so the EMAIL type id,
        // differs.
        @ConsistentCopyVisibility
        data class Email private constructor(
            @get:JsonProperty("fileToken") override val fileToken: String,
            @get:JsonProperty("documentId") override val documentId: String?,
            @get:JsonProperty("schema") override val schema: Schema?
        ) : PublishRequest(Target.EMAIL, fileToken, documentId, schema) {

            fun copySafe(
                fileToken: String = this.fileToken,
                documentId: String? = this.documentId,
                schema: Schema? = this.schema
            ): Email {
                return copy(
                    fileToken = fileToken,
                    documentId = documentId,
                    schema = schema
                )
            }

            /**
             * The return type is written as PublishRequest.Email, which names the same nested
             * class that invoke returns as Email.
             */
            companion object {
                @JsonCreator
                @JvmStatic
                @JvmName(name = "fromJson")
                fun fromJson(
                    @JsonProperty(value = "fileToken") fileToken: String,
                    @JsonProperty(value = "documentId") documentId: String?,
                    @JsonProperty(value = "schema") schema: Schema?
                ): PublishRequest.Email = Email(fileToken, documentId, schema)

                operator fun invoke(
                    fileToken: String,
                    documentId: String? = null,
                    schema: Schema? = null
                ): Email = Email(fileToken, documentId, schema)
            }
        }

        // Another plain three-field target, registered as FACEBOOK_LITE, with nothing beyond the
        // common fields.
        @ConsistentCopyVisibility
        data class FacebookLite private constructor(
            @get:JsonProperty("fileToken") override val fileToken: String,
            @get:JsonProperty("documentId") override val documentId: String?,
            @get:JsonProperty("schema") override val schema: Schema?
        ) : PublishRequest(Target.FACEBOOK_LITE, fileToken, documentId, schema) {

            fun copySafe(
                fileToken: String = this.fileToken,
                documentId: String? = this.documentId,
                schema: Schema? = this.schema
            ): FacebookLite {
                return copy(
                    fileToken = fileToken,
                    documentId = documentId,
                    schema = schema
                )
            }

            companion object {
                @JsonCreator
                @JvmStatic
                @JvmName(name = "fromJson")
                fun fromJson(
                    @JsonProperty(value = "fileToken") fileToken: String,
                    @JsonProperty(value = "documentId") documentId: String?,
                    @JsonProperty(value = "schema") schema: Schema?
                ): PublishRequest.FacebookLite = FacebookLite(fileToken, documentId, schema)

                operator fun invoke(
                    fileToken: String,
                    documentId: String? = null,
                    schema: Schema? = null
                ): FacebookLite = FacebookLite(fileToken, documentId, schema)
            }
        }

        // The modifiers come before the annotation here (override @get:JsonProperty), which Kotlin
        // accepts the same as the other order. The getters still carry the JSON names.
        @ConsistentCopyVisibility
        data class GoogleDrive private constructor(
                override @get:JsonProperty("fileToken") val fileToken: String,
                override @get:JsonProperty("documentId") val documentId: String?,
                override @get:JsonProperty("schema") val schema: Schema?)
            : PublishRequest(Target.GOOGLE_DRIVE, fileToken, documentId, schema) {

            /**
             * Passes the values to copy by position, so the order must match the constructor:
             * fileToken, documentId, schema.
             */
            fun copySafe(
                    fileToken: String = this.fileToken,
                    documentId: String? = this.documentId,
                    schema: Schema? = this.schema): GoogleDrive = copy(fileToken, documentId, schema)

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                        @JsonProperty("fileToken") fileToken: String,
                        @JsonProperty("documentId") documentId: String?,
                        @JsonProperty("schema") schema: Schema?): GoogleDrive = GoogleDrive(fileToken, documentId, schema)

                operator fun invoke(
                        fileToken: String,
                        documentId: String? = null,
                        schema: Schema? = null): GoogleDrive = GoogleDrive(fileToken, documentId, schema)
            }
        }

        // Plain three-field target registered as ICLOUD_DRIVE; it follows the same construction
        // and copy rules as GoogleDrive.
        @ConsistentCopyVisibility
        data class IcloudDrive private constructor(
                override @get:JsonProperty("fileToken") val fileToken: String,
                override @get:JsonProperty("documentId") val documentId: String?,
                override @get:JsonProperty("schema") val schema: Schema?)
            : PublishRequest(Target.ICLOUD_DRIVE, fileToken, documentId, schema) {

            fun copySafe(
                    fileToken: String = this.fileToken,
                    documentId: String? = this.documentId,
                    schema: Schema? = this.schema): IcloudDrive = copy(fileToken, documentId, schema)

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                        @JsonProperty("fileToken") fileToken: String,
                        @JsonProperty("documentId") documentId: String?,
                        @JsonProperty("schema") schema: Schema?): IcloudDrive = IcloudDrive(fileToken, documentId, schema)

                operator fun invoke(
                        fileToken: String,
                        documentId: String? = null,
                        schema: Schema? = null): IcloudDrive = IcloudDrive(fileToken, documentId, schema)
            }
        }

        // Plain three-field target registered as GOOGLE_PHOTOS. A missing fileToken in its JSON is
        // rejected like in every sibling.
        @ConsistentCopyVisibility
        data class GooglePhotos private constructor(
                override @get:JsonProperty("fileToken") val fileToken: String,
                override @get:JsonProperty("documentId") val documentId: String?,
                override @get:JsonProperty("schema") val schema: Schema?)
            : PublishRequest(Target.GOOGLE_PHOTOS, fileToken, documentId, schema) {

            fun copySafe(
                    fileToken: String = this.fileToken,
                    documentId: String? = this.documentId,
                    schema: Schema? = this.schema): GooglePhotos = copy(fileToken, documentId, schema)

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                        @JsonProperty("fileToken") fileToken: String,
                        @JsonProperty("documentId") documentId: String?,
                        @JsonProperty("schema") schema: Schema?): GooglePhotos = GooglePhotos(fileToken, documentId, schema)

                operator fun invoke(
                        fileToken: String,
                        documentId: String? = null,
                        schema: Schema? = null): GooglePhotos = GooglePhotos(fileToken, documentId, schema)
            }
        }

    // Writes the schema type as DocumentBaseProto.Schema, the same class other subtypes import
    // under the short name Schema.
    @ConsistentCopyVisibility
    data class Instagram
    private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: DocumentBaseProto.Schema?
    ) : PublishRequest(Target.INSTAGRAM, fileToken, documentId, schema) {

      // Positional copy, like GoogleDrive: the arguments must follow the constructor order.
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: DocumentBaseProto.Schema? = this.schema
      ): Instagram = copy(fileToken, documentId, schema)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): Instagram = Instagram(fileToken, documentId, schema)

        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: DocumentBaseProto.Schema? = null
        ): Instagram = Instagram(fileToken, documentId, schema)
      }
    }

    // Plain three-field target registered as IMESSAGE.
    @ConsistentCopyVisibility
    data class Imessage
    private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: DocumentBaseProto.Schema?
    ) : PublishRequest(Target.IMESSAGE, fileToken, documentId, schema) {

      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: DocumentBaseProto.Schema? = this.schema
      ): Imessage = copy(fileToken, documentId, schema)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): Imessage = Imessage(fileToken, documentId, schema)

        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: DocumentBaseProto.Schema? = null
        ): Imessage = Imessage(fileToken, documentId, schema)
      }
    }

    // Registered as INSTAGRAM_POST, separate from Instagram and InstagramStory. The three classes
    // have identical fields, so in JSON only the target value tells them apart.
    @ConsistentCopyVisibility
    data class InstagramPost
    private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: DocumentBaseProto.Schema?
    ) : PublishRequest(Target.INSTAGRAM_POST, fileToken, documentId, schema) {

      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: DocumentBaseProto.Schema? = this.schema
      ): InstagramPost = copy(fileToken, documentId, schema)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): InstagramPost = InstagramPost(fileToken, documentId, schema)

        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: DocumentBaseProto.Schema? = null
        ): InstagramPost = InstagramPost(fileToken, documentId, schema)
      }
    }

    // Registered as QQ, with the common three fields; its companion lists invoke before fromJson,
    // which has no effect on behaviour.
    data class Qq private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(Target.QQ, fileToken, documentId, schema) {

      companion object {
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ): Qq = Qq(fileToken, documentId, schema)

        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ): Qq = Qq(fileToken, documentId, schema)
      }

      /**
       * No return type is declared, so it is inferred from copy as Qq.
       */
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema
      ) = copy(
        fileToken = fileToken,
        documentId = documentId,
        schema = schema
      )
    }

    // Registered as REDBOOK, with the common three fields and the same inferred copySafe return
    // type as Qq.
    data class Redbook private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(Target.REDBOOK, fileToken, documentId, schema) {

      companion object {
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ): Redbook = Redbook(fileToken, documentId, schema)

        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ): Redbook = Redbook(fileToken, documentId, schema)
      }

      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema
      ) = copy(
        fileToken = fileToken,
        documentId = documentId,
        schema = schema
      )
    }

    // The only target with disablePreSaveBeforeSharing. The flag is a nullable Boolean, so true,
    // false and absent are three distinct values, and absent (null) is invoke's default.
    data class ShareSheet private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?,
      @get:JsonProperty("disablePreSaveBeforeSharing") val disablePreSaveBeforeSharing:
          Boolean?
    ) : PublishRequest(Target.SHARE_SHEET, fileToken, documentId, schema) {

      companion object {
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null,
          disablePreSaveBeforeSharing: Boolean? = null
        ): ShareSheet = ShareSheet(fileToken, documentId, schema, disablePreSaveBeforeSharing)

        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?,
          @JsonProperty("disablePreSaveBeforeSharing") disablePreSaveBeforeSharing: Boolean?
        ): ShareSheet = ShareSheet(fileToken, documentId, schema, disablePreSaveBeforeSharing)
      }

      /**
       * The flag defaults to its current value, so copySafe(fileToken = t) keeps whatever flag was
       * set; passing null returns it to unset.
       */
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema,
        disablePreSaveBeforeSharing: Boolean? =
            this.disablePreSaveBeforeSharing
      ) = copy(
        fileToken = fileToken,
        documentId = documentId,
        schema = schema,
        disablePreSaveBeforeSharing = disablePreSaveBeforeSharing
      )
    }

    // Uses named arguments and trailing commas throughout; its behaviour matches the positional
    // siblings with the same three fields.
    @ConsistentCopyVisibility
    @Suppress("ArrayInDataClass")
    data class TelegramMessenger private constructor(
      @get:JsonProperty("fileToken")
      override val fileToken: String,
      @get:JsonProperty("documentId")
      override val documentId: String?,
      @get:JsonProperty("schema")
      override val schema: Schema?,
    ) : PublishRequest(
        target = Target.TELEGRAM_MESSENGER,
        fileToken = fileToken,
        documentId = documentId,
        schema = schema,
    ) {
      /**
       * The return type is inferred from copy as TelegramMessenger.
       */
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema,
      ) = copy(
          fileToken = fileToken,
          documentId = documentId,
          schema = schema,
      )

      companion object {
        // Public factory in place of the private constructor.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null,
        ): TelegramMessenger = TelegramMessenger(
            fileToken = fileToken,
            documentId = documentId,
            schema = schema,
        )

        // The return type is inferred from the constructor call. The @JsonCreator and @JvmStatic
        // annotations still expose it to Jackson as a static factory.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken")
          fileToken: String,
          @JsonProperty("documentId")
          documentId: String?,
          @JsonProperty("schema")
          schema: Schema?,
        ) = TelegramMessenger(
            fileToken = fileToken,
            documentId = documentId,
            schema = schema,
        )
      }
    }

    // Registered as TIKTOK, with the common three fields and the same named-argument style as
    // TelegramMessenger.
    @ConsistentCopyVisibility
    @Suppress("ArrayInDataClass")
    data class TikTok private constructor(
      @get:JsonProperty("fileToken")
      override val fileToken: String,
      @get:JsonProperty("documentId")
      override val documentId: String?,
      @get:JsonProperty("schema")
      override val schema: Schema?,
    ) : PublishRequest(
        target = Target.TIKTOK,
        fileToken = fileToken,
        documentId = documentId,
        schema = schema,
    ) {
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema,
      ) = copy(
          fileToken = fileToken,
          documentId = documentId,
          schema = schema,
      )

      companion object {
        // Public factory in place of the private constructor.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null,
        ): TikTok = TikTok(
            fileToken = fileToken,
            documentId = documentId,
            schema = schema,
        )

        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken")
          fileToken: String,
          @JsonProperty("documentId")
          documentId: String?,
          @JsonProperty("schema")
          schema: Schema?,
        ) = TikTok(
            fileToken = fileToken,
            documentId = documentId,
            schema = schema,
        )
      }
    }

    // Registered as SNAPCHAT, with the common three fields. Like TikTok, all construction paths
    // pass the fields by name.
    @ConsistentCopyVisibility
    @Suppress("ArrayInDataClass")
    data class Snapchat private constructor(
      @get:JsonProperty("fileToken")
      override val fileToken: String,
      @get:JsonProperty("documentId")
      override val documentId: String?,
      @get:JsonProperty("schema")
      override val schema: Schema?,
    ) : PublishRequest(
        target = Target.SNAPCHAT,
        fileToken = fileToken,
        documentId = documentId,
        schema = schema,
    ) {
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema,
      ) = copy(
          fileToken = fileToken,
          documentId = documentId,
          schema = schema,
      )

      companion object {
        // Public factory in place of the private constructor.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null,
        ): Snapchat = Snapchat(
            fileToken = fileToken,
            documentId = documentId,
            schema = schema,
        )

        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken")
          fileToken: String,
          @JsonProperty("documentId")
          documentId: String?,
          @JsonProperty("schema")
          schema: Schema?,
        ) = Snapchat(
            fileToken = fileToken,
            documentId = documentId,
            schema = schema,
        )
      }
    }
    /**
     * Publish request for the [Target.VIBER] target.
     */
    @ConsistentCopyVisibility
    data class Viber private constructor(
        @get:JsonProperty("fileToken")
        override val fileToken: String,
        @get:JsonProperty("documentId")
        override val documentId: String?,
        @get:JsonProperty("schema")
        override val schema: Schema?
    ) : PublishRequest(Target.VIBER, fileToken, documentId,
        schema) {

      /**
       * Positional copy, so the argument order must follow the constructor.
       */
      fun copySafe(
          fileToken: String = this.fileToken,
          documentId: String? = this.documentId,
          schema: Schema? = this.schema
      ): Viber = copy(fileToken, documentId, schema)

      companion object {
        // A body that names VIBER as target but lacks fileToken fails here, because the parameter
        // is non-null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("fileToken") fileToken: String,
            @JsonProperty("documentId") documentId: String?,
            @JsonProperty("schema") schema: Schema?
        ): Viber = Viber(fileToken, documentId, schema)

        operator fun invoke(
            fileToken: String,
            documentId: String? = null,
            schema: Schema? = null
        ): Viber = Viber(fileToken, documentId, schema)
      }
    }

    /**
     * Publish request for the [Target.VIDEO] target.
     */
    @ConsistentCopyVisibility
    data class Video private constructor(
        @get:JsonProperty("fileToken")
        override val fileToken: String,
        @get:JsonProperty("documentId")
        override val documentId: String?,
        @get:JsonProperty("schema")
        override val schema: Schema?
    ) : PublishRequest(Target.VIDEO, fileToken, documentId,
        schema) {

      /**
       * For example, copySafe(schema = s2) keeps fileToken and documentId and swaps only the
       * schema.
       */
      fun copySafe(
          fileToken: String = this.fileToken,
          documentId: String? = this.documentId,
          schema: Schema? = this.schema
      ): Video = copy(fileToken, documentId, schema)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("fileToken") fileToken: String,
            @JsonProperty("documentId") documentId: String?,
            @JsonProperty("schema") schema: Schema?
        ): Video = Video(fileToken, documentId, schema)

        operator fun invoke(
            fileToken: String,
            documentId: String? = null,
            schema: Schema? = null
        ): Video = Video(fileToken, documentId, schema)
      }
    }
    // Besides the common fields, carries documentExtensions, typed
    // DocumentBaseProto.DocumentExtensions, and a separate documentExtension string. Nothing here
    // checks one against the other, so either, both or neither may be null.
    @ConsistentCopyVisibility
    public data class Wechat private constructor(
      @get:JsonProperty("fileToken")
      public override val fileToken: String,
      @get:JsonProperty("documentId")
      public override val documentId: String?,
      @get:JsonProperty("schema")
      public override val schema: Schema?,
      @get:JsonProperty("documentExtensions")
      public val documentExtensions: DocumentExtensions?,
      @get:JsonProperty("documentExtension")
      public val documentExtension: String?
    ) : PublishRequest(Target.WECHAT, fileToken, documentId, schema) {
      /**
       * Copies this message; omitted arguments keep their current values.
       */
      public fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema,
        documentExtensions: DocumentExtensions? = this.documentExtensions,
        documentExtension: String? = this.documentExtension
      ): Wechat = copy(
          fileToken = fileToken,
          documentId = documentId,
          schema = schema,
          documentExtensions = documentExtensions,
          documentExtension = documentExtension
      )

      public companion object {
        // Takes five properties. A client that sends only the common three still gets a Wechat
        // with both extension fields null.
        @JsonCreator
        @JvmStatic
        public fun fromJson(
          @JsonProperty("fileToken")
          fileToken: String,
          @JsonProperty("documentId")
          documentId: String?,
          @JsonProperty("schema")
          schema: Schema?,
          @JsonProperty("documentExtensions")
          documentExtensions: DocumentExtensions?,
          @JsonProperty("documentExtension")
          documentExtension: String?
        ): Wechat = Wechat(fileToken, documentId, schema, documentExtensions, documentExtension)

        // The extension fields default to null, so Wechat(t) equals what fromJson builds from a
        // body holding only fileToken.
        public operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null,
          documentExtensions: DocumentExtensions? = null,
          documentExtension: String? = null
        ): Wechat = Wechat(fileToken, documentId, schema, documentExtensions, documentExtension)
      }
    }

    // Unlike Wechat, carries no extension fields. A documentExtensions property in its JSON is
    // therefore an unknown property, which Jackson rejects by default unless it is configured to
    // ignore unknown properties.
    @ConsistentCopyVisibility
    public data class WechatMoments private constructor(
      @get:JsonProperty("fileToken")
      public override val fileToken: String,
      @get:JsonProperty("documentId")
      public override val documentId: String?,
      @get:JsonProperty("schema")
      public override val schema: Schema?
    ) : PublishRequest(Target.WECHAT_MOMENTS, fileToken, documentId, schema) {
      /**
       * Copies this message; omitted arguments keep their current values.
       */
      public fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema
      ): WechatMoments = copy(
          fileToken = fileToken,
          documentId = documentId,
          schema = schema
      )

      public companion object {
        @JsonCreator
        @JvmStatic
        public fun fromJson(
          @JsonProperty("fileToken")
          fileToken: String,
          @JsonProperty("documentId")
          documentId: String?,
          @JsonProperty("schema")
          schema: Schema?
        ): WechatMoments = WechatMoments(fileToken, documentId, schema)

        public operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ): WechatMoments = WechatMoments(fileToken, documentId, schema)
      }
    }

    /**
     * Publish to Facebook Messenger.
     */
    @ConsistentCopyVisibility
    data class FacebookMessenger private constructor(
        @get:JsonProperty("fileToken") override val fileToken: String,
        @get:JsonProperty("documentId") override val documentId: String?,
        @get:JsonProperty("schema") override val schema: DocumentBaseProto.Schema?
    ) : PublishRequest(
        target = Target.FACEBOOK_MESSENGER,
        fileToken = fileToken,
        documentId = documentId,
        schema = schema
    ) {

      /**
       * Positional copy over the common three fields; schema is written as
       * DocumentBaseProto.Schema.
       */
      fun copySafe(
          fileToken: String = this.fileToken,
          documentId: String? = this.documentId,
          schema: DocumentBaseProto.Schema? = this.schema
      ): FacebookMessenger = copy(fileToken, documentId, schema)

      companion object {
        // Registered as FACEBOOK_MESSENGER. Absent documentId and schema arrive as null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("fileToken") fileToken: String,
            @JsonProperty("documentId") documentId: String?,
            @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): FacebookMessenger = FacebookMessenger(fileToken, documentId, schema)

        operator fun invoke(
            fileToken: String,
            documentId: String? = null,
            schema: DocumentBaseProto.Schema? = null
        ): FacebookMessenger = FacebookMessenger(fileToken, documentId, schema)
      }
    }

    /**
     * Publish to Facebook Profile.
     */
    @ConsistentCopyVisibility
    data class FacebookProfile private constructor(
        @get:JsonProperty("fileToken") override val fileToken: String,
        @get:JsonProperty("documentId") override val documentId: String?,
        @get:JsonProperty("schema") override val schema: DocumentBaseProto.Schema?
    ) : PublishRequest(
        target = Target.FACEBOOK_PROFILE,
        fileToken = fileToken,
        documentId = documentId,
        schema = schema
    ) {

      /**
       * Keeps the current values for any omitted argument; passing null clears documentId or
       * schema.
       */
      fun copySafe(
          fileToken: String = this.fileToken,
          documentId: String? = this.documentId,
          schema: DocumentBaseProto.Schema? = this.schema
      ): FacebookProfile = copy(fileToken, documentId, schema)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("fileToken") fileToken: String,
            @JsonProperty("documentId") documentId: String?,
            @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): FacebookProfile = FacebookProfile(fileToken, documentId, schema)

        operator fun invoke(
            fileToken: String,
            documentId: String? = null,
            schema: DocumentBaseProto.Schema? = null
        ): FacebookProfile = FacebookProfile(fileToken, documentId, schema)
      }
    }

    /**
     * Publish to Facebook Page.
     */
    @ConsistentCopyVisibility
    data class FacebookPages private constructor(
        @get:JsonProperty("fileToken") override val fileToken: String,
        @get:JsonProperty("documentId") override val documentId: String?,
        @get:JsonProperty("schema") override val schema: DocumentBaseProto.Schema?
    ) : PublishRequest(
        target = Target.FACEBOOK_PAGES,
        fileToken = fileToken,
        documentId = documentId,
        schema = schema
    ) {

      /**
       * Same three-field copy as FacebookProfile, for the FACEBOOK_PAGES target.
       */
      fun copySafe(
          fileToken: String = this.fileToken,
          documentId: String? = this.documentId,
          schema: DocumentBaseProto.Schema? = this.schema
      ): FacebookPages = copy(fileToken, documentId, schema)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("fileToken") fileToken: String,
            @JsonProperty("documentId") documentId: String?,
            @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): FacebookPages = FacebookPages(fileToken, documentId, schema)

        operator fun invoke(
            fileToken: String,
            documentId: String? = null,
            schema: DocumentBaseProto.Schema? = null
        ): FacebookPages = FacebookPages(fileToken, documentId, schema)
      }
    }

    // Registered as FACEBOOK_STORY. Every construction call names its arguments, so the three
    // fields cannot be swapped by position.
    @Suppress("unused")
    data class FacebookStory
    private constructor(
        @get:JsonProperty("fileToken") override val fileToken: String ,
        @get:JsonProperty("documentId") override val documentId: String? ,
        @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(
        target = Target.FACEBOOK_STORY ,
        fileToken = fileToken ,
        documentId = documentId ,
        schema = schema
    ) {
        fun copySafe(
            fileToken: String = this.fileToken ,
            documentId: String? = this.documentId ,
            schema: Schema? = this.schema
        ): FacebookStory =
            copy(
                fileToken = fileToken ,
                documentId = documentId ,
                schema = schema
            )

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("fileToken") fileToken: String ,
                @JsonProperty("documentId") documentId: String? ,
                @JsonProperty("schema") schema: Schema?
            ): FacebookStory =
                FacebookStory(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )

            operator fun invoke(
                fileToken: String ,
                documentId: String? = null ,
                schema: Schema? = null
            ): FacebookStory =
                FacebookStory(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )
        }
    }

    // Registered as FILE, with the common three fields and the same named-argument construction as
    // FacebookStory.
    @Suppress("unused")
    data class File
    private constructor(
        @get:JsonProperty("fileToken") override val fileToken: String ,
        @get:JsonProperty("documentId") override val documentId: String? ,
        @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(
        target = Target.FILE ,
        fileToken = fileToken ,
        documentId = documentId ,
        schema = schema
    ) {
        fun copySafe(
            fileToken: String = this.fileToken ,
            documentId: String? = this.documentId ,
            schema: Schema? = this.schema
        ): File =
            copy(
                fileToken = fileToken ,
                documentId = documentId ,
                schema = schema
            )

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("fileToken") fileToken: String ,
                @JsonProperty("documentId") documentId: String? ,
                @JsonProperty("schema") schema: Schema?
            ): File =
                File(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )

            operator fun invoke(
                fileToken: String ,
                documentId: String? = null ,
                schema: Schema? = null
            ): File =
                File(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )
        }
    }

    // Registered as GMAIL. Its fileToken is required and the other two fields are optional, as in
    // every plain target.
    @Suppress("unused")
    data class Gmail
    private constructor(
        @get:JsonProperty("fileToken") override val fileToken: String ,
        @get:JsonProperty("documentId") override val documentId: String? ,
        @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(
        target = Target.GMAIL ,
        fileToken = fileToken ,
        documentId = documentId ,
        schema = schema
    ) {
        fun copySafe(
            fileToken: String = this.fileToken ,
            documentId: String? = this.documentId ,
            schema: Schema? = this.schema
        ): Gmail =
            copy(
                fileToken = fileToken ,
                documentId = documentId ,
                schema = schema
            )

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("fileToken") fileToken: String ,
                @JsonProperty("documentId") documentId: String? ,
                @JsonProperty("schema") schema: Schema?
            ): Gmail =
                Gmail(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )

            operator fun invoke(
                fileToken: String ,
                documentId: String? = null ,
                schema: Schema? = null
            ): Gmail =
                Gmail(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )
        }
    }

    // Registered as INSTAGRAM_STORY. Its constructor passes named arguments to PublishRequest, so
    // the base receives the fields by name.
    @ConsistentCopyVisibility
    data class InstagramStory private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(
        target = Target.INSTAGRAM_STORY,
        fileToken = fileToken,
        documentId = documentId,
        schema = schema
      ) {

      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema
      ): InstagramStory = copy(
          fileToken = fileToken,
          documentId = documentId,
          schema = schema
      )

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ): InstagramStory = InstagramStory(fileToken, documentId, schema)

        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ): InstagramStory = InstagramStory(fileToken, documentId, schema)
      }
    }

    // Registered as LINE_MESSENGER, with the common three fields and the same structure as
    // InstagramStory.
    @ConsistentCopyVisibility
    data class LineMessenger private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(
        target = Target.LINE_MESSENGER,
        fileToken = fileToken,
        documentId = documentId,
        schema = schema
      ) {

      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema
      ): LineMessenger = copy(
          fileToken = fileToken,
          documentId = documentId,
          schema = schema
      )

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ): LineMessenger = LineMessenger(fileToken, documentId, schema)

        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ): LineMessenger = LineMessenger(fileToken, documentId, schema)
      }
    }

    // Adds an optional text beside the common fields. It is the only PublishRequest subtype with a
    // text property, and it is separate from the text on LaunchShareSheetRequest.
    @ConsistentCopyVisibility
    data class LinkedIn private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?,
      @get:JsonProperty("text") val text: String?
    ) : PublishRequest(
        target = Target.LINKEDIN,
        fileToken = fileToken,
        documentId = documentId,
        schema = schema
      ) {

      /**
       * text defaults to its current value like the other fields; copySafe(text = null) removes
       * it.
       */
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema,
        text: String? = this.text
      ): LinkedIn = copy(
          fileToken = fileToken,
          documentId = documentId,
          schema = schema,
          text = text
      )

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?,
          @JsonProperty("text") text: String?
        ): LinkedIn = LinkedIn(fileToken, documentId, schema, text)

        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null,
          text: String? = null
        ): LinkedIn = LinkedIn(fileToken, documentId, schema, text)
      }
    }

    // copySafe, fromJson and invoke all infer their return type as Weibo from the copy or
    // constructor call.
    @ConsistentCopyVisibility
    data class Weibo private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(Target.WEIBO, fileToken, documentId, schema) {

      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema
      ) = copy(fileToken, documentId, schema)

      companion object {
        @JvmStatic @JsonCreator fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ) = Weibo(fileToken, documentId, schema)

        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ) = Weibo(fileToken, documentId, schema)
      }
    }

    // Registered as WHATSAPP, with the common three fields and inferred return types like Weibo.
    @ConsistentCopyVisibility
    data class Whatsapp private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(Target.WHATSAPP, fileToken, documentId, schema) {

      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema
      ) = copy(fileToken, documentId, schema)

      companion object {
        @JvmStatic @JsonCreator fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ) = Whatsapp(fileToken, documentId, schema)

        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ) = Whatsapp(fileToken, documentId, schema)
      }
    }

    // Registered as WHATSAPP_BUSINESS, separate from Whatsapp. The two share their fields, so in
    // JSON only the target value tells them apart.
    @ConsistentCopyVisibility
    data class WhatsappBusiness
    private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(Target.WHATSAPP_BUSINESS, fileToken, documentId, schema) {

      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema
      ) = copy(fileToken, documentId, schema)

      companion object {
        @JvmStatic @JsonCreator fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ) = WhatsappBusiness(fileToken, documentId, schema)

        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ) = WhatsappBusiness(fileToken, documentId, schema)
      }
    }

        // Declares its companion before copySafe. Member order has no effect on behaviour or on
        // the JSON.
        data class ARPreview private constructor(
            @get:JsonProperty("fileToken")
            override val fileToken: String,
            @get:JsonProperty("documentId")
            override val documentId: String?,
            @get:JsonProperty("schema")
            override val schema: Schema?
        ) : PublishRequest(
            Target.AR_PREVIEW,
            fileToken,
            documentId,
            schema
        ) {
            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("fileToken")
                    fileToken: String,
                    @JsonProperty("documentId")
                    documentId: String?,
                    @JsonProperty("schema")
                    schema: Schema?
                ): ARPreview {
                    return ARPreview(fileToken, documentId, schema)
                }

                operator fun invoke(
                    fileToken: String,
                    documentId: String? = null,
                    schema: Schema? = null
                ): ARPreview {
                    return ARPreview(fileToken, documentId, schema)
                }
            }

            // Public counterpart of the private generated copy
            fun copySafe(
                fileToken: String = this.fileToken,
                documentId: String? = this.documentId,
                schema: Schema? = this.schema
            ): ARPreview {
                return copy(fileToken, documentId, schema)
            }
        }

        // Registered as ANIMATED_PHOTO, with the common three fields and the same block-bodied
        // factories as ARPreview.
        data class AnimatedPhoto private constructor(
            @get:JsonProperty("fileToken")
            override val fileToken: String,
            @get:JsonProperty("documentId")
            override val documentId: String?,
            @get:JsonProperty("schema")
            override val schema: Schema?
        ) : PublishRequest(
            Target.ANIMATED_PHOTO,
            fileToken,
            documentId,
            schema
        ) {
            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("fileToken")
                    fileToken: String,
                    @JsonProperty("documentId")
                    documentId: String?,
                    @JsonProperty("schema")
                    schema: Schema?
                ): AnimatedPhoto {
                    return AnimatedPhoto(fileToken, documentId, schema)
                }

                operator fun invoke(
                    fileToken: String,
                    documentId: String? = null,
                    schema: Schema? = null
                ): AnimatedPhoto {
                    return AnimatedPhoto(fileToken, documentId, schema)
                }
            }

            // Public counterpart of the private generated copy
            fun copySafe(
                fileToken: String = this.fileToken,
                documentId: String? = this.documentId,
                schema: Schema? = this.schema
            ): AnimatedPhoto {
                return copy(fileToken, documentId, schema)
            }
        }

        // Registered as CLIPBOARD. It still requires a fileToken like every other target.
        data class Clipboard private constructor(
            @get:JsonProperty("fileToken")
            override val fileToken: String,
            @get:JsonProperty("documentId")
            override val documentId: String?,
            @get:JsonProperty("schema")
            override val schema: Schema?
        ) : PublishRequest(
            Target.CLIPBOARD,
            fileToken,
            documentId,
            schema
        ) {
            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("fileToken")
                    fileToken: String,
                    @JsonProperty("documentId")
                    documentId: String?,
                    @JsonProperty("schema")
                    schema: Schema?
                ): Clipboard {
                    return Clipboard(fileToken, documentId, schema)
                }

                operator fun invoke(
                    fileToken: String,
                    documentId: String? = null,
                    schema: Schema? = null
                ): Clipboard {
                    return Clipboard(fileToken, documentId, schema)
                }
            }

            // Public counterpart of the private generated copy
            fun copySafe(
                fileToken: String = this.fileToken,
                documentId: String? = this.documentId,
                schema: Schema? = this.schema
            ): Clipboard {
                return copy(fileToken, documentId, schema)
            }
        }

    companion object
}

/**
 * The names overlap with PublishRequest.Target, but SHARE_SHEET has no entry here and KAKAO has no
 * Target. The order differs too, since WHATSAPP and INSTAGRAM are swapped, so converting by
 * ordinal would mismatch. Converting by name works for the shared entries, while
 * Target.valueOf("KAKAO") throws. Written to JSON by constant name.
 */
enum class NativePublishEndpoint {
    WHATSAPP,
    INSTAGRAM,
    AR_PREVIEW,
    ANIMATED_PHOTO,
    FACEBOOK_PROFILE,
    FILE,
    GOOGLE_PHOTOS,
    FACEBOOK_MESSENGER,
    GOOGLE_DRIVE,
    GMAIL,
    WHATSAPP_BUSINESS,
    LINE_MESSENGER,
    FACEBOOK_PAGES,
    TELEGRAM_MESSENGER,
    FACEBOOK_LITE,
    VIBER,
    SNAPCHAT,
    EMAIL,
    IMESSAGE,
    CLIPBOARD,
    ICLOUD_DRIVE,
    VIDEO,
    INSTAGRAM_POST,
    INSTAGRAM_STORY,
    QQ,
    WECHAT,
    WECHAT_MOMENTS,
    WEIBO,
    TIKTOK,
    DOUYIN,
    FACEBOOK_STORY,
    LINKEDIN,
    REDBOOK,
    KAKAO
}

/**
 * Names the file to check by fileToken, written under the key "A". With no type id, its JSON is
 * only {"A":token}.
 */
data class OpenInDefaultAppCapabilitiesRequest private constructor(
    @get:JsonProperty("A")
    val fileToken: String
) {

    // Public copy that validates the token, since the generated copy is private
    fun copySafe(fileToken: String = this.fileToken): OpenInDefaultAppCapabilitiesRequest =
        copy(fileToken)

    /**
     * Replaces the generated toString with the same format. A field added to the class will not
     * appear in the output until this line is edited too.
     */
    override fun toString(): String = "OpenInDefaultAppCapabilitiesRequest(fileToken=$fileToken)"

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") fileToken: String): OpenInDefaultAppCapabilitiesRequest =
            OpenInDefaultAppCapabilitiesRequest(fileToken)

        operator fun invoke(fileToken: String): OpenInDefaultAppCapabilitiesRequest =
            OpenInDefaultAppCapabilitiesRequest(fileToken)
    }
}

/**
 * Carries only an optional error string under "A". There is no separate status field, so callers
 * can only check whether error is null.
 */
@ConsistentCopyVisibility
data class PublishUrlResponse private constructor(
      @get:JsonProperty("A") val error: String? = null
  ) {
    /**
     * Hand-written in the generated format; new fields must be added here by hand or they will be
     * missing from the output.
     */
    override fun toString(): String = "PublishUrlResponse(" +
          "error=$error" +
          ")"

    fun copySafe(
          error: String? = this.error
          ): PublishUrlResponse = copy(
          error = error
          )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") error: String?
          ): PublishUrlResponse = PublishUrlResponse(
          error = error
          )

      operator fun invoke(
          error: String? = null
          ): PublishUrlResponse = PublishUrlResponse(
          error = error
          )
    }
  }

/**
 * Has a single constant and is written by name. Any other string fails to read under Jackson's
 * default settings.
 */
enum class ShareUrlErrorCode {
    SHARE_URL_ERROR_UNKNOWN
}

/**
 * Shares a URL to one of two targets. The type id under "target" takes the values WECHAT or KAKAO,
 * the same as the Target constant names.
 */
@JsonTypeInfo(
      include = JsonTypeInfo.As.PROPERTY,
      property = "target",
      use = JsonTypeInfo.Id.NAME
      )
  @JsonSubTypes(
      value = arrayOf(
          JsonSubTypes.Type(name = "WECHAT", value = ShareUrlRequest.WechatUrl::class),
          JsonSubTypes.Type(name = "KAKAO", value = ShareUrlRequest.KakaoUrl::class)
          )
      )
  /**
   * Both subclasses pass all five values explicitly. target is fixed by each subclass and ignored
   * by Jackson, and url is the only required content field.
   */
  sealed class ShareUrlRequest(
    @JsonIgnore
    val target: Target,
    open val url: String,
    open val title: String? = null,
    open val description: String? = null,
    open val thumbnailUrl: String? = null
  ) {
    enum class Target {
      WECHAT, KAKAO
    }

    // url and thumbnailUrl are both stored as unchecked strings; title, description and
    // thumbnailUrl may be null.
    @ConsistentCopyVisibility
    data class WechatUrl private constructor(
        @get:JsonProperty("url") override val url: String,
        @get:JsonProperty("title") override val title: String? = null,
        @get:JsonProperty("description") override val description: String? = null,
        @get:JsonProperty("thumbnailUrl") override val thumbnailUrl: String? = null
      ) : ShareUrlRequest(
          target = Target.WECHAT,
          url = url,
          title = title,
          description = description,
          thumbnailUrl = thumbnailUrl
          ) {
      /**
       * Hand-written in the generated format. A new field must be added here as well, or it will
       * be missing from logs that print the object.
       */
      override fun toString(): String = "WechatUrl(" +
          "url=$url, " +
          "title=$title, " +
          "description=$description, " +
          "thumbnailUrl=$thumbnailUrl" +
          ")"

      fun copySafe(
          url: String = this.url,
          title: String? = this.title,
          description: String? = this.description,
          thumbnailUrl: String? = this.thumbnailUrl
          ): WechatUrl = copy(
          url = url,
          title = title,
          description = description,
          thumbnailUrl = thumbnailUrl
          )

      companion object {
        // Jackson calls this creator with every parameter, passing null for absent ones, so the
        // constructor's default values play no part in deserialization.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("url") url: String,
            @JsonProperty("title") title: String?,
            @JsonProperty("description") description: String?,
            @JsonProperty("thumbnailUrl") thumbnailUrl: String?
            ): WechatUrl = WechatUrl(
            url = url,
            title = title,
            description = description,
            thumbnailUrl = thumbnailUrl
            )

        // Only url is required; Kotlin callers get null for the other three, matching a JSON body
        // that has only url.
        operator fun invoke(
            url: String,
            title: String? = null,
            description: String? = null,
            thumbnailUrl: String? = null
            ): WechatUrl = WechatUrl(
            url = url,
            title = title,
            description = description,
            thumbnailUrl = thumbnailUrl
            )
      }
    }

    // Field-for-field twin of WechatUrl. Only the Target and type id differ, and equals never
    // matches across the two classes.
    @ConsistentCopyVisibility
    data class KakaoUrl private constructor(
        @get:JsonProperty("url") override val url: String,
        @get:JsonProperty("title") override val title: String? = null,
        @get:JsonProperty("description") override val description: String? = null,
        @get:JsonProperty("thumbnailUrl") override val thumbnailUrl: String? = null
      ) : ShareUrlRequest(
          target = Target.KAKAO,
          url = url,
          title = title,
          description = description,
          thumbnailUrl = thumbnailUrl
          ) {
      /**
       * Same hand-written format as WechatUrl's toString, with the class name changed.
       */
      override fun toString(): String = "KakaoUrl(" +
          "url=$url, " +
          "title=$title, " +
          "description=$description, " +
          "thumbnailUrl=$thumbnailUrl" +
          ")"

      fun copySafe(
          url: String = this.url,
          title: String? = this.title,
          description: String? = this.description,
          thumbnailUrl: String? = this.thumbnailUrl
          ): KakaoUrl = copy(
          url = url,
          title = title,
          description = description,
          thumbnailUrl = thumbnailUrl
          )

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("url") url: String,
            @JsonProperty("title") title: String?,
            @JsonProperty("description") description: String?,
            @JsonProperty("thumbnailUrl") thumbnailUrl: String?
            ): KakaoUrl = KakaoUrl(
            url = url,
            title = title,
            description = description,
            thumbnailUrl = thumbnailUrl
            )

        operator fun invoke(
            url: String,
            title: String? = null,
            description: String? = null,
            thumbnailUrl: String? = null
            ): KakaoUrl = KakaoUrl(
            url = url,
            title = title,
            description = description,
            thumbnailUrl = thumbnailUrl
            )
      }
    }
  }

/**
 * Letter-coded like the other responses: the "A?" property carries "A" for ShareUrlResult and "B"
 * for ShareUrlError.
 */
@JsonTypeInfo(
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?",
      use = JsonTypeInfo.Id.NAME
      )
  @JsonSubTypes(
      value = arrayOf(
          JsonSubTypes.Type(name = "A", value = ShareUrlResponse.ShareUrlResult::class),
          JsonSubTypes.Type(name = "B", value = ShareUrlResponse.ShareUrlError::class)
          )
      )
  /**
   * type is ignored by Jackson and set by each subclass, so branching on it always agrees with the
   * actual class.
   */
  sealed class ShareUrlResponse(
    @JsonIgnore
    val type: Type
  ) {
    enum class Type {
      RESULT, ERROR
    }

    // Has no fields: on the wire a success is only its type id.
    object ShareUrlResult : ShareUrlResponse(type = Type.RESULT)

    // code is a ShareUrlErrorCode written by name. With its single constant, an error reads
    // {"A?":"B","A":"SHARE_URL_ERROR_UNKNOWN","B":message}, where the message may be null.
    @ConsistentCopyVisibility
    data class ShareUrlError private constructor(
        @get:JsonProperty("A")
        val code: ShareUrlErrorCode,
        @get:JsonProperty("B")
        val message: String? = null
      ) : ShareUrlResponse(type = Type.ERROR) {
      /**
       * Hand-written toString in the generated format, listing both fields.
       */
      override fun toString(): String = "ShareUrlError(" +
          "code=$code, " +
          "message=$message" +
          ")"

      fun copySafe(
          code: ShareUrlErrorCode = this.code,
          message: String? = this.message
          ): ShareUrlError = copy(
          code = code,
          message = message
          )

      companion object {
        // An error without a code, or with an unknown code name, fails here; a missing message
        // becomes null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") code: ShareUrlErrorCode,
            @JsonProperty("B") message: String?
            ): ShareUrlError = ShareUrlError(
            code = code,
            message = message
            )

        operator fun invoke(
            code: ShareUrlErrorCode,
            message: String? = null
            ): ShareUrlError = ShareUrlError(
            code = code,
            message = message
            )
      }
    }
  }

/**
 * Same single-field shape as OpenInDefaultAppCapabilitiesRequest, using the key "A". Neither
 * carries a type id, so for the same token their JSON is identical, and the receiver must tell
 * them apart by context.
 */
data class OpenInDefaultAppRequest private constructor(
    @get:JsonProperty("A") val fileToken: String
) {

    fun copySafe(
        fileToken: String = this.fileToken
    ): OpenInDefaultAppRequest = copy(fileToken = fileToken)

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") fileToken: String
        ): OpenInDefaultAppRequest = OpenInDefaultAppRequest(fileToken = fileToken)

        operator fun invoke(
            fileToken: String
        ): OpenInDefaultAppRequest = OpenInDefaultAppRequest(fileToken = fileToken)
    }
}

/**
 * Capability answer: the "A?" property carries "A" for capable and "B" for not capable.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?"
)
@JsonSubTypes(
    JsonSubTypes.Type(value = OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsCapable::class, name = "A"),
    JsonSubTypes.Type(value = OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsNotCapable::class, name = "B")
)
sealed class OpenInDefaultAppCapabilitiesResponse private constructor(
    @field:JsonIgnore val type: Type
) {

    enum class Type {
        CAPABLE,
        NOT_CAPABLE,
    }

    /**
     * capableAppNames may be empty. An empty list still arrives as the capable subtype, so
     * emptiness and capability are separate signals to the reader.
     */
    data class OpenInDefaultAppIsCapable private constructor(
        @get:JsonProperty("A") val capableAppNames: List<String>
    ) : OpenInDefaultAppCapabilitiesResponse(Type.CAPABLE) {

        /**
         * Like the other list holder, it passes the given list reference into the copy without
         * duplicating it.
         */
        fun copySafe(
            capableAppNames: List<String> = this.capableAppNames
        ): OpenInDefaultAppIsCapable = copy(capableAppNames = capableAppNames)

        companion object {
            // Defaults to an empty list, matching what fromJson produces for a missing list.
            operator fun invoke(
                capableAppNames: List<String> = emptyList()
            ): OpenInDefaultAppIsCapable = OpenInDefaultAppIsCapable(capableAppNames = capableAppNames)

            // A missing list is read as an empty one
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") capableAppNames: List<String>?
            ): OpenInDefaultAppIsCapable = OpenInDefaultAppIsCapable(
                capableAppNames = capableAppNames ?: emptyList()
            )
        }
    }

    /**
     * reason is required and written through OpenInDefaultAppIsNotCapableReason.value; message is
     * optional under "B".
     */
    data class OpenInDefaultAppIsNotCapable private constructor(
        @get:JsonProperty("A") val reason: OpenInDefaultAppIsNotCapableReason,
        @get:JsonProperty("B") val message: String?
    ) : OpenInDefaultAppCapabilitiesResponse(Type.NOT_CAPABLE) {

        fun copySafe(
            reason: OpenInDefaultAppIsNotCapableReason = this.reason,
            message: String? = this.message
        ): OpenInDefaultAppIsNotCapable = copy(reason = reason, message = message)

        companion object {
            // Only the reason is mandatory; message defaults to null.
            operator fun invoke(
                reason: OpenInDefaultAppIsNotCapableReason,
                message: String? = null
            ): OpenInDefaultAppIsNotCapable = OpenInDefaultAppIsNotCapable(
                reason = reason,
                message = message,
            )

            // An unknown reason string throws inside fromValue, so this object fails to read
            // instead of falling back to NOT_CAPABLE_REASON_UNKNOWN.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") reason: OpenInDefaultAppIsNotCapableReason,
                @JsonProperty("B") message: String?
            ): OpenInDefaultAppIsNotCapable = OpenInDefaultAppIsNotCapable(
                reason = reason,
                message = message,
            )
        }
    }
}

enum class OpenInDefaultAppErrorCode(@get:JsonValue val value: String) {
    OPEN_IN_DEFAULT_APP_ERROR_UNKNOWN("B"),

    FILE_NOT_FOUND("C"),

    NO_APP_SUPPORT("D");

    companion object {
        /**
         * Exact, case-sensitive match: "d" or " D" throws IllegalArgumentException just like an
         * unknown letter.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): OpenInDefaultAppErrorCode = when (value) {
            "B" -> OPEN_IN_DEFAULT_APP_ERROR_UNKNOWN
            "C" -> FILE_NOT_FOUND
            "D" -> NO_APP_SUPPORT
            else -> throw IllegalArgumentException("unknown OpenInDefaultAppErrorCode value: $value")
        }
    }
}

/**
 * Uses the same scheme as OpenInDefaultAppErrorCode. The two enums use the letters B, C and D for
 * different constants, so a letter has meaning only together with the field that holds it.
 */
enum class OpenInDefaultAppIsNotCapableReason(@get:JsonValue val value: String) {
    NOT_CAPABLE_REASON_UNKNOWN("B"),

    // no file to open in app
    NO_FILE("C"),

    // no apps can open the file
    NO_APP_CAPABLE("D");

    companion object {
        /**
         * The else branch throws for anything other than "B", "C" or "D", so
         * NOT_CAPABLE_REASON_UNKNOWN is never chosen as a fallback for unrecognized input.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): OpenInDefaultAppIsNotCapableReason = when (value) {
            "B" -> NOT_CAPABLE_REASON_UNKNOWN
            "C" -> NO_FILE
            "D" -> NO_APP_CAPABLE
            else ->
                throw IllegalArgumentException("unknown OpenInDefaultAppIsNotCapableReason value: $value")
        }
    }
}
}
