/*
 * Defines the request objects that tell a native publish flow which destination to send a file to,
 * written to and read from JSON by Jackson. The nested sealed class carries the shared fields: a
 * required file token, an optional document id and an optional schema. Each subclass fixes its own
 * destination and may add fields, as LinkedIn does with text. JSON names the subclass through a
 * "target" property. Constructors are private, so values are built through the companion `invoke`,
 * rebuilt by Jackson through `fromJson`, and changed only through `copySafe`.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Serves only as a namespace for the nested request hierarchy and holds no state of its own.
 */
class NativePublishProto {

  /**
   * Maps each "target" name to a subclass. Adding a subclass needs an entry here, or Jackson
   * cannot read that name back.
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
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "target"
  )
  sealed class PublishRequest(
    @get:JsonIgnore val target: Target,
    open val fileToken: String,
    open val documentId: String?,
    open val schema: Schema?
  ) {

    // `@ConsistentCopyVisibility` makes the generated `copy` as private as the constructor.
    // Outside code therefore uses `copySafe` instead, and `target` stays INSTAGRAM_STORY on every
    // copy.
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

      /**
       * Each parameter defaults to the current value, so only named arguments change. For example,
       * `story.copySafe(documentId = null)` keeps the same fileToken and schema and clears only
       * the document id.
       */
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
        // Because the constructor is private, `@JvmStatic` exposes this factory as a static method
        // that Jackson can call as the creator. If `documentId` or `schema` is missing from the
        // JSON, it arrives here as null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ): InstagramStory = InstagramStory(fileToken, documentId, schema)

        // Lets callers write `InstagramStory("tok")` as if calling a constructor. documentId and
        // schema then default to null.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ): InstagramStory = InstagramStory(fileToken, documentId, schema)
      }
    }

    // Has the same three fields and the same creation paths as InstagramStory, but its target is
    // fixed to LINE_MESSENGER.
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

      /**
       * Copies through the private `copy`, so the result keeps the LINE_MESSENGER target. Any
       * argument that is left out keeps its current value.
       */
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
        // Serves as Jackson's static creator, since the constructor is private. Nullable
        // properties missing from the JSON arrive as null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ): LineMessenger = LineMessenger(fileToken, documentId, schema)

        // Constructor-style entry point for code. Only fileToken is required.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ): LineMessenger = LineMessenger(fileToken, documentId, schema)
      }
    }

    // Adds an optional `text` field, serialized under "text", on top of the shared fields. Its
    // target is fixed to LINKEDIN.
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
       * Includes `text` among the copied fields, so `copySafe(text = "hi")` changes only the text
       * and keeps the file token, document id and schema.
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
        // Jackson's creator for LinkedIn. Its parameters must match the four getter names, or
        // round-tripping drops fields. A missing "text" arrives as null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?,
          @JsonProperty("text") text: String?
        ): LinkedIn = LinkedIn(fileToken, documentId, schema, text)

        // text defaults to null along with documentId and schema, so `LinkedIn("tok")` builds a
        // request that carries no message.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null,
          text: String? = null
        ): LinkedIn = LinkedIn(fileToken, documentId, schema, text)
      }
    }
  }
}
