/*
 * Defines the JSON-mapped request that asks for a document to be published to one share
 * destination. When reading, Jackson uses the "target" property to pick a PublishRequest subtype
 * from the name table, then builds it through that subtype's fromJson creator. When writing, it
 * emits the subtype's name as "target" next to the fileToken, documentId and schema getters.
 * Kotlin code builds the same objects through each companion's invoke and derives changed copies
 * through copySafe, because the constructors and the generated copy stay private.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Acts here only as a namespace: it holds no state of its own, and PublishRequest is nested inside
 * it.
 */
class NativePublishProto {

  // Polymorphic publish request; the concrete type is chosen by the "target" JSON property.
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "target")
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
   * Each subtype passes its own Target constant and forwards its three values. The subtypes
   * override these open properties, so reading them through a PublishRequest reference returns the
   * subtype's values. Being sealed lets a when over a PublishRequest be exhaustive without an else
   * branch.
   */
  sealed class PublishRequest(
    target: Target,
    @JsonProperty("fileToken") open val fileToken: String,
    @JsonProperty("documentId") open val documentId: String?,
    @JsonProperty("schema") open val schema: Schema?
  ) {

    // Example: the JSON {"target":"WEIBO","fileToken":"t1"} becomes Weibo(fileToken = "t1",
    // documentId = null, schema = null), since by default Jackson passes null for creator
    // properties that are absent.
    @ConsistentCopyVisibility
    data class Weibo private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(Target.WEIBO, fileToken, documentId, schema) {

      /**
       * ConsistentCopyVisibility makes the generated copy as private as the constructor, so this
       * public wrapper is how outside code derives a changed instance. Every parameter defaults to
       * the current value, so copySafe(documentId = "d2") keeps fileToken and schema.
       */
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema
      ) = copy(fileToken, documentId, schema)

      companion object {
        // JvmStatic turns this into a static factory on Weibo that Jackson can call. A null or
        // absent fileToken fails Kotlin's non-null parameter check on this public function, so no
        // object is built.
        @JvmStatic @JsonCreator fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ) = Weibo(fileToken, documentId, schema)

        // Lets Kotlin callers write Weibo("token") as if calling the private constructor;
        // documentId and schema default to null.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ) = Weibo(fileToken, documentId, schema)
      }
    }

    // Same shape and construction rules as Weibo; only the Target constant passed to the base and
    // the JSON name WHATSAPP differ.
    @ConsistentCopyVisibility
    data class Whatsapp private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(Target.WHATSAPP, fileToken, documentId, schema) {

      /**
       * Goes through the private copy, so the result is again a Whatsapp with the same Target.
       */
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema
      ) = copy(fileToken, documentId, schema)

      companion object {
        // Arguments bind by their JsonProperty names, not by position, so the order of keys in the
        // JSON does not matter.
        @JvmStatic @JsonCreator fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ) = Whatsapp(fileToken, documentId, schema)

        // Unlike fromJson, this has defaults, so Whatsapp("t") and Whatsapp("t", null, null) are
        // equal data objects.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ) = Whatsapp(fileToken, documentId, schema)
      }
    }

    // Selected when target is WHATSAPP_BUSINESS; everything else follows the same pattern as
    // Whatsapp.
    @ConsistentCopyVisibility
    data class WhatsappBusiness
    // The constructor keyword on its own line still declares the primary constructor, kept private
    // like the others.
    private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(Target.WHATSAPP_BUSINESS, fileToken, documentId, schema) {

      // The positional arguments must stay in constructor order, because copy takes fileToken,
      // documentId and schema in that sequence.
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: Schema? = this.schema
      ) = copy(fileToken, documentId, schema)

      companion object {
        // Jackson calls this with the values of the JSON properties. A missing schema or
        // documentId gives null here rather than an error.
        @JvmStatic @JsonCreator fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ) = WhatsappBusiness(fileToken, documentId, schema)

        // This is the entry point for Kotlin callers; JSON input always goes through fromJson
        // instead.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ) = WhatsappBusiness(fileToken, documentId, schema)
      }
    }
  }
}
