/*
 * Models publish requests that Jackson reads and writes as one polymorphic JSON shape, in which a
 * "target" property names the concrete request type. Each target is a data class holding a file
 * token, an optional document id and an optional schema. Its constructor and its generated copy
 * are private, so code builds instances through the companion invoke, Jackson builds them through
 * the companion fromJson, and changes go through copySafe. The getter-level JsonProperty names
 * keep the JSON field names fixed as fileToken, documentId and schema.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

// This file shows part of the class NativePublishProto.PublishRequest: the Viber and Video
// request types, each with its data class members and companion factory methods. The rest of
// the class, including the member listed below, lives in other parts.
// Members used here, declared in other parts:
//   enum class Target
class NativePublishProto private constructor() {

  /**
   * When writing, Jackson adds "target" with the subtype name listed here. When reading, it looks
   * that value up to pick the class, so {"target":"VIBER","fileToken":"t1"} becomes a Viber. A
   * target value missing from this list is rejected by default, so each new subtype needs an entry
   * here.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "target")
  @JsonSubTypes(
      JsonSubTypes.Type(value = ShareSheet::class, name = "SHARE_SHEET"),
      JsonSubTypes.Type(value = Instagram::class, name = "INSTAGRAM"),
      JsonSubTypes.Type(value = Whatsapp::class, name = "WHATSAPP"),
      JsonSubTypes.Type(value = ARPreview::class, name = "AR_PREVIEW"),
      JsonSubTypes.Type(value = AnimatedPhoto::class, name = "ANIMATED_PHOTO"),
      JsonSubTypes.Type(value = FacebookProfile::class, name = "FACEBOOK_PROFILE"),
      JsonSubTypes.Type(value = File::class, name = "FILE"),
      JsonSubTypes.Type(value = GooglePhotos::class, name = "GOOGLE_PHOTOS"),
      JsonSubTypes.Type(value = FacebookMessenger::class, name = "FACEBOOK_MESSENGER"),
      JsonSubTypes.Type(value = GoogleDrive::class, name = "GOOGLE_DRIVE"),
      JsonSubTypes.Type(value = Gmail::class, name = "GMAIL"),
      JsonSubTypes.Type(value = WhatsappBusiness::class, name = "WHATSAPP_BUSINESS"),
      JsonSubTypes.Type(value = LineMessenger::class, name = "LINE_MESSENGER"),
      JsonSubTypes.Type(value = FacebookPages::class, name = "FACEBOOK_PAGES"),
      JsonSubTypes.Type(value = TelegramMessenger::class, name = "TELEGRAM_MESSENGER"),
      JsonSubTypes.Type(value = FacebookLite::class, name = "FACEBOOK_LITE"),
      JsonSubTypes.Type(value = Viber::class, name = "VIBER"),
      JsonSubTypes.Type(value = Snapchat::class, name = "SNAPCHAT"),
      JsonSubTypes.Type(value = Email::class, name = "EMAIL"),
      JsonSubTypes.Type(value = Imessage::class, name = "IMESSAGE"),
      JsonSubTypes.Type(value = Clipboard::class, name = "CLIPBOARD"),
      JsonSubTypes.Type(value = IcloudDrive::class, name = "ICLOUD_DRIVE"),
      JsonSubTypes.Type(value = Video::class, name = "VIDEO"),
      JsonSubTypes.Type(value = InstagramPost::class, name = "INSTAGRAM_POST"),
      JsonSubTypes.Type(value = InstagramStory::class, name = "INSTAGRAM_STORY"),
      JsonSubTypes.Type(value = Qq::class, name = "QQ"),
      JsonSubTypes.Type(value = Wechat::class, name = "WECHAT"),
      JsonSubTypes.Type(value = WechatMoments::class, name = "WECHAT_MOMENTS"),
      JsonSubTypes.Type(value = Weibo::class, name = "WEIBO"),
      JsonSubTypes.Type(value = TikTok::class, name = "TIKTOK"),
      JsonSubTypes.Type(value = Douyin::class, name = "DOUYIN"),
      JsonSubTypes.Type(value = FacebookStory::class, name = "FACEBOOK_STORY"),
      JsonSubTypes.Type(value = LinkedIn::class, name = "LINKEDIN"),
      JsonSubTypes.Type(value = Redbook::class, name = "REDBOOK")
  )
  /**
   * The private constructor lets only classes nested in this body extend it, which limits the
   * request kinds to the ones declared here.
   */
  abstract class PublishRequest private constructor(
      target: Target,
      open val fileToken: String,
      open val documentId: String?,
      open val schema: Schema?
  ) {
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
       * Stands in for copy, which is private like the constructor. Each argument defaults to the
       * current value, so copySafe(documentId = "d2") keeps fileToken and schema and replaces only
       * the id.
       */
      fun copySafe(
          fileToken: String = this.fileToken,
          documentId: String? = this.documentId,
          schema: Schema? = this.schema
      ): Viber = copy(fileToken, documentId, schema)

      companion object {
        // JvmStatic puts fromJson on the class itself as a static method, where Jackson looks for
        // a JsonCreator factory. Properties absent from the JSON arrive as null, so documentId and
        // schema may be left out. Because fileToken is non-null, input without it fails in this
        // call.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("fileToken") fileToken: String,
            @JsonProperty("documentId") documentId: String?,
            @JsonProperty("schema") schema: Schema?
        ): Viber = Viber(fileToken, documentId, schema)

        // Lets callers write Viber("t1") as if calling a constructor, with documentId and schema
        // defaulting to null. Unlike fromJson, it carries no JSON annotations.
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
       * As with Viber, copySafe replaces only the named fields and returns a new Video, leaving
       * this one unchanged.
       */
      fun copySafe(
          fileToken: String = this.fileToken,
          documentId: String? = this.documentId,
          schema: Schema? = this.schema
      ): Video = copy(fileToken, documentId, schema)

      companion object {
        // Jackson calls this factory once "target":"VIDEO" has selected this class. As in
        // Viber.fromJson, a missing documentId or schema becomes null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("fileToken") fileToken: String,
            @JsonProperty("documentId") documentId: String?,
            @JsonProperty("schema") schema: Schema?
        ): Video = Video(fileToken, documentId, schema)

        // For example, Video("t1", schema = s) builds a request with a null documentId and the
        // given schema.
        operator fun invoke(
            fileToken: String,
            documentId: String? = null,
            schema: Schema? = null
        ): Video = Video(fileToken, documentId, schema)
      }
    }
  }
}
