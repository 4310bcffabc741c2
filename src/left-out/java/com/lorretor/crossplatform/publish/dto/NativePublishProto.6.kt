/*
 * Defines the JSON request objects for publishing a file to a chosen target, read and written with
 * Jackson. Jackson picks the concrete nested subclass from the "target" property, using the
 * name-to-class table on the sealed base. Each subclass shown has a private constructor, so it is
 * built only through its companion: `invoke` for Kotlin callers with nullable fields defaulted, or
 * `fromJson` for Jackson. `copySafe` then derives changed instances by forwarding every field to
 * the data-class `copy`.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonSubTypes.Type
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeInfo.As
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id

/**
 * Holds no state or members of its own, only the nested request hierarchy, so it works purely as
 * an enclosing scope.
 */
class NativePublishProto {
    
  /**
   * The subtype id is read from and written to a plain "target" property beside the data fields,
   * so {"target":"QQ","fileToken":"t"} becomes a Qq with documentId and schema left null.
   */
  @JsonTypeInfo(
    include = As.PROPERTY,
    use = Id.NAME,
    property = "target"
  )
  /**
   * Each logical name here must match a listed subclass; a "target" value not in this table fails
   * deserialization unless the mapper is set up otherwise.
   */
  @JsonSubTypes(
    Type(value = PublishRequest.ShareSheet::class, name = "SHARE_SHEET"),
    Type(value = PublishRequest.Instagram::class, name = "INSTAGRAM"),
    Type(value = PublishRequest.Whatsapp::class, name = "WHATSAPP"),
    Type(value = PublishRequest.ARPreview::class, name = "AR_PREVIEW"),
    Type(value = PublishRequest.AnimatedPhoto::class, name = "ANIMATED_PHOTO"),
    Type(value = PublishRequest.FacebookProfile::class, name = "FACEBOOK_PROFILE"),
    Type(value = PublishRequest.File::class, name = "FILE"),
    Type(value = PublishRequest.GooglePhotos::class, name = "GOOGLE_PHOTOS"),
    Type(
      value = PublishRequest.FacebookMessenger::class,
      name = "FACEBOOK_MESSENGER"
    ),
    Type(value = PublishRequest.GoogleDrive::class, name = "GOOGLE_DRIVE"),
    Type(value = PublishRequest.Gmail::class, name = "GMAIL"),
    Type(
      value = PublishRequest.WhatsappBusiness::class,
      name = "WHATSAPP_BUSINESS"
    ),
    Type(value = PublishRequest.LineMessenger::class, name = "LINE_MESSENGER"),
    Type(value = PublishRequest.FacebookPages::class, name = "FACEBOOK_PAGES"),
    Type(
      value = PublishRequest.TelegramMessenger::class,
      name = "TELEGRAM_MESSENGER"
    ),
    Type(value = PublishRequest.FacebookLite::class, name = "FACEBOOK_LITE"),
    Type(value = PublishRequest.Viber::class, name = "VIBER"),
    Type(value = PublishRequest.Snapchat::class, name = "SNAPCHAT"),
    Type(value = PublishRequest.Email::class, name = "EMAIL"),
    Type(value = PublishRequest.Imessage::class, name = "IMESSAGE"),
    Type(value = PublishRequest.Clipboard::class, name = "CLIPBOARD"),
    Type(value = PublishRequest.IcloudDrive::class, name = "ICLOUD_DRIVE"),
    Type(value = PublishRequest.Video::class, name = "VIDEO"),
    Type(value = PublishRequest.InstagramPost::class, name = "INSTAGRAM_POST"),
    Type(value = PublishRequest.InstagramStory::class, name = "INSTAGRAM_STORY"),
    Type(value = PublishRequest.Qq::class, name = "QQ"),
    Type(value = PublishRequest.Wechat::class, name = "WECHAT"),
    Type(value = PublishRequest.WechatMoments::class, name = "WECHAT_MOMENTS"),
    Type(value = PublishRequest.Weibo::class, name = "WEIBO"),
    Type(value = PublishRequest.TikTok::class, name = "TIKTOK"),
    Type(value = PublishRequest.Douyin::class, name = "DOUYIN"),
    Type(value = PublishRequest.FacebookStory::class, name = "FACEBOOK_STORY"),
    Type(value = PublishRequest.LinkedIn::class, name = "LINKEDIN"),
    Type(value = PublishRequest.Redbook::class, name = "REDBOOK")
  )
  /**
   * The `target` parameter has no val, so the base class neither stores nor exposes it; each
   * subclass passes a fixed Target constant, and the JSON "target" comes from the type info above.
   * The fields are open so subclasses can override them with their own annotated getters.
   */
  sealed class PublishRequest(
    target: Target,
    open val fileToken: String,
    open val documentId: String?,
    open val schema: Schema?
  ) {

    // Qq carries only the three common fields and passes Target.QQ to the base.
    data class Qq private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(Target.QQ, fileToken, documentId, schema) {

      companion object {
        /**
         * Lets callers write Qq("token") as if calling the constructor, with documentId and schema
         * defaulting to null.
         */
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ): Qq = Qq(fileToken, documentId, schema)

        /**
         * JvmStatic makes this a static factory on Qq that Jackson can use as a creator. Absent
         * JSON fields arrive as null, so a missing fileToken is rejected by Kotlin's non-null
         * parameter check.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: Schema?
        ): Qq = Qq(fileToken, documentId, schema)
      }

      /**
       * Every parameter defaults to the current value, so qq.copySafe(schema = s) keeps the
       * fileToken and documentId and replaces only the schema.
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

    // Same shape and construction rules as Qq, but it passes Target.REDBOOK to the base.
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

    // Adds one nullable flag to the common fields; null means the flag was not supplied.
    data class ShareSheet private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: Schema?,
      @get:JsonProperty("disablePreSaveBeforeSharing") val disablePreSaveBeforeSharing:
          Boolean?
    ) : PublishRequest(Target.SHARE_SHEET, fileToken, documentId, schema) {

      companion object {
        /**
         * The flag defaults to null like the other optional fields, so ShareSheet("token") stays
         * valid.
         */
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null,
          disablePreSaveBeforeSharing: Boolean? = null
        ): ShareSheet = ShareSheet(fileToken, documentId, schema, disablePreSaveBeforeSharing)

        /**
         * The flag is nullable, so JSON without "disablePreSaveBeforeSharing" still deserializes,
         * with the flag set to null.
         */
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
       * Unlike the Qq and Redbook versions, this also carries the flag, so copies keep its current
       * value unless it is passed in.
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
  }
}
