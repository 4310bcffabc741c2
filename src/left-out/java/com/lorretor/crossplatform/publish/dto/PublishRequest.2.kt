/*
 * Defines the JSON-mapped requests that ask for a document to be published to a chosen target. The
 * sealed PublishRequest carries a file token plus an optional document id and schema, and each
 * subclass fixes its own Target. Jackson picks the subclass from the "target" property using the
 * names in JsonSubTypes, then builds it through that subclass's static fromJson creator.
 * Constructors and generated copy are private, so Kotlin callers build instances with invoke and
 * change them with copySafe, which keeps the target tied to the subclass.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state; it only groups the nested request types under one outer name.
 */
class NativePublishProto {

  /**
   * Request to publish a document.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(value = PublishRequest.ShareSheet::class, name = "SHARE_SHEET"),
      JsonSubTypes.Type(value = PublishRequest.Instagram::class, name = "INSTAGRAM"),
      JsonSubTypes.Type(value = PublishRequest.Whatsapp::class, name = "WHATSAPP"),
      JsonSubTypes.Type(value = PublishRequest.ARPreview::class, name = "AR_PREVIEW"),
      JsonSubTypes.Type(value = PublishRequest.AnimatedPhoto::class, name = "ANIMATED_PHOTO"),
      JsonSubTypes.Type(value = PublishRequest.FacebookProfile::class, name = "FACEBOOK_PROFILE"),
      JsonSubTypes.Type(value = PublishRequest.File::class, name = "FILE"),
      JsonSubTypes.Type(value = PublishRequest.GooglePhotos::class, name = "GOOGLE_PHOTOS"),
      JsonSubTypes.Type(value = PublishRequest.FacebookMessenger::class, name = "FACEBOOK_MESSENGER"),
      JsonSubTypes.Type(value = PublishRequest.GoogleDrive::class, name = "GOOGLE_DRIVE"),
      JsonSubTypes.Type(value = PublishRequest.Gmail::class, name = "GMAIL"),
      JsonSubTypes.Type(value = PublishRequest.WhatsappBusiness::class, name = "WHATSAPP_BUSINESS"),
      JsonSubTypes.Type(value = PublishRequest.LineMessenger::class, name = "LINE_MESSENGER"),
      JsonSubTypes.Type(value = PublishRequest.FacebookPages::class, name = "FACEBOOK_PAGES"),
      JsonSubTypes.Type(value = PublishRequest.TelegramMessenger::class, name = "TELEGRAM_MESSENGER"),
      JsonSubTypes.Type(value = PublishRequest.FacebookLite::class, name = "FACEBOOK_LITE"),
      JsonSubTypes.Type(value = PublishRequest.Viber::class, name = "VIBER"),
      JsonSubTypes.Type(value = PublishRequest.Snapchat::class, name = "SNAPCHAT"),
      JsonSubTypes.Type(value = PublishRequest.Email::class, name = "EMAIL"),
      JsonSubTypes.Type(value = PublishRequest.Imessage::class, name = "IMESSAGE"),
      JsonSubTypes.Type(value = PublishRequest.Clipboard::class, name = "CLIPBOARD"),
      JsonSubTypes.Type(value = PublishRequest.IcloudDrive::class, name = "ICLOUD_DRIVE"),
      JsonSubTypes.Type(value = PublishRequest.Video::class, name = "VIDEO"),
      JsonSubTypes.Type(value = PublishRequest.InstagramPost::class, name = "INSTAGRAM_POST"),
      JsonSubTypes.Type(value = PublishRequest.InstagramStory::class, name = "INSTAGRAM_STORY"),
      JsonSubTypes.Type(value = PublishRequest.Qq::class, name = "QQ"),
      JsonSubTypes.Type(value = PublishRequest.Wechat::class, name = "WECHAT"),
      JsonSubTypes.Type(value = PublishRequest.WechatMoments::class, name = "WECHAT_MOMENTS"),
      JsonSubTypes.Type(value = PublishRequest.Weibo::class, name = "WEIBO"),
      JsonSubTypes.Type(value = PublishRequest.TikTok::class, name = "TIKTOK"),
      JsonSubTypes.Type(value = PublishRequest.Douyin::class, name = "DOUYIN"),
      JsonSubTypes.Type(value = PublishRequest.FacebookStory::class, name = "FACEBOOK_STORY"),
      JsonSubTypes.Type(value = PublishRequest.LinkedIn::class, name = "LINKEDIN"),
      JsonSubTypes.Type(value = PublishRequest.Redbook::class, name = "REDBOOK")
  )
  /**
   * On read, Jackson takes the "target" string and maps it through JsonSubTypes, e.g.
   * {"target":"FACEBOOK_PAGES","fileToken":"t"} resolves to FacebookPages with documentId and
   * schema left null; an id with no registered entry fails by default.
   */
  @JsonTypeInfo(
      include = JsonTypeInfo.As.PROPERTY,
      property = "target",
      use = JsonTypeInfo.Id.NAME
  )
  /**
   * The private constructor is reachable only from nested subclasses, so a request's target is
   * always set by its subclass rather than by the caller or the JSON payload.
   */
  sealed class PublishRequest private constructor(
      open val target: Target,
      open val fileToken: String,
      open val documentId: String?,
      open val schema: DocumentBaseProto.Schema?
  ) {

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

      fun copySafe(
          fileToken: String = this.fileToken,
          documentId: String? = this.documentId,
          schema: DocumentBaseProto.Schema? = this.schema
      ): FacebookMessenger = copy(fileToken, documentId, schema)

      companion object {
        // This is Jackson's entry point. @JvmStatic emits it as a static method on
        // FacebookMessenger, which Jackson needs for a factory creator, and the explicit
        // @JsonProperty names bind JSON fields to parameters. It has no defaults, so every value
        // comes from the payload.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("fileToken") fileToken: String,
            @JsonProperty("documentId") documentId: String?,
            @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): FacebookMessenger = FacebookMessenger(fileToken, documentId, schema)

        // Lets Kotlin code write FacebookMessenger("tok") as if calling the private constructor,
        // with documentId and schema defaulting to null.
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
       * Same public copy route as in FacebookMessenger; the result always keeps target
       * FACEBOOK_PROFILE.
       */
      fun copySafe(
          fileToken: String = this.fileToken,
          documentId: String? = this.documentId,
          schema: DocumentBaseProto.Schema? = this.schema
      ): FacebookProfile = copy(fileToken, documentId, schema)

      companion object {
        // Static Jackson creator used when the type id is FACEBOOK_PROFILE.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("fileToken") fileToken: String,
            @JsonProperty("documentId") documentId: String?,
            @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): FacebookProfile = FacebookProfile(fileToken, documentId, schema)

        // Constructor-style factory; omitted documentId and schema become null.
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

      fun copySafe(
          fileToken: String = this.fileToken,
          documentId: String? = this.documentId,
          schema: DocumentBaseProto.Schema? = this.schema
      ): FacebookPages = copy(fileToken, documentId, schema)

      companion object {
        // Static Jackson creator used when the type id is FACEBOOK_PAGES.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("fileToken") fileToken: String,
            @JsonProperty("documentId") documentId: String?,
            @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): FacebookPages = FacebookPages(fileToken, documentId, schema)

        // Constructor-style factory; omitted documentId and schema become null.
        operator fun invoke(
            fileToken: String,
            documentId: String? = null,
            schema: DocumentBaseProto.Schema? = null
        ): FacebookPages = FacebookPages(fileToken, documentId, schema)
      }
    }

    /**
     * Each instance of this enum describes a Target that can be published to.
     */
    enum class Target {
      /**
       * Each constant name equals one type-id string in JsonSubTypes, e.g. FACEBOOK_PAGES, so keep
       * both in step when renaming or adding a target.
       */
      SHARE_SHEET,
      IMESSAGE,
      INSTAGRAM,
      WHATSAPP,
      FILE,
      AR_PREVIEW,
      ANIMATED_PHOTO,
      FACEBOOK_PROFILE,
      GOOGLE_PHOTOS,
      GOOGLE_DRIVE,
      FACEBOOK_MESSENGER,
      GMAIL,
      WHATSAPP_BUSINESS,
      LINE_MESSENGER,
      FACEBOOK_PAGES,
      TELEGRAM_MESSENGER,
      FACEBOOK_LITE,
      VIBER,
      SNAPCHAT,
      CLIPBOARD,
      ICLOUD_DRIVE,
      EMAIL,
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
      REDBOOK
    }

    // An empty companion still gives PublishRequest a named receiver, so extension members can be
    // called as PublishRequest.name.
    companion object
  }
}
