/*
 * Defines the JSON request bodies for publishing a document to a share destination, as a sealed
 * hierarchy that Jackson reads and writes polymorphically. When reading, the "target" property
 * picks a subclass by name, and that subclass's @JsonCreator builds it from fileToken, documentId
 * and schema. Each subclass hides its constructor, so code builds instances through the companion
 * invoke and derives changed ones through copySafe, while the subclass fixes its own Target
 * constant. The enum names, the subtype names and the constants passed to the superclass must stay
 * in step.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state of its own; it only groups the request types under one outer name.
 */
class NativePublishProto {
  /**
   * With Id.NAME and As.PROPERTY, Jackson writes the registered subtype name into a "target" field
   * of the object and, when reading into PublishRequest, uses that field to choose the class; by
   * default a missing or unregistered value makes deserialization fail.
   */
  @Suppress("ArrayInDataClass")
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "target",
  )
  /**
   * Each name is the exact string expected in "target", so
   * {"target":"TIKTOK","fileToken":"t1","documentId":null,"schema":null} is read as a TikTok; a
   * new destination needs an entry here as well as a Target constant.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "SHARE_SHEET", value = PublishRequest.ShareSheet::class
      ),
      JsonSubTypes.Type(
          name = "INSTAGRAM", value = PublishRequest.Instagram::class
      ),
      JsonSubTypes.Type(
          name = "WHATSAPP", value = PublishRequest.Whatsapp::class
      ),
      JsonSubTypes.Type(
          name = "AR_PREVIEW", value = PublishRequest.ARPreview::class
      ),
      JsonSubTypes.Type(
          name = "ANIMATED_PHOTO", value = PublishRequest.AnimatedPhoto::class
      ),
      JsonSubTypes.Type(
          name = "FACEBOOK_PROFILE", value = PublishRequest.FacebookProfile::class
      ),
      JsonSubTypes.Type(
          name = "FILE", value = PublishRequest.File::class
      ),
      JsonSubTypes.Type(
          name = "GOOGLE_PHOTOS", value = PublishRequest.GooglePhotos::class
      ),
      JsonSubTypes.Type(
          name = "FACEBOOK_MESSENGER", value = PublishRequest.FacebookMessenger::class
      ),
      JsonSubTypes.Type(
          name = "GOOGLE_DRIVE", value = PublishRequest.GoogleDrive::class
      ),
      JsonSubTypes.Type(
          name = "GMAIL", value = PublishRequest.Gmail::class
      ),
      JsonSubTypes.Type(
          name = "WHATSAPP_BUSINESS", value = PublishRequest.WhatsappBusiness::class
      ),
      JsonSubTypes.Type(
          name = "LINE_MESSENGER", value = PublishRequest.LineMessenger::class
      ),
      JsonSubTypes.Type(
          name = "FACEBOOK_PAGES", value = PublishRequest.FacebookPages::class
      ),
      JsonSubTypes.Type(
          name = "TELEGRAM_MESSENGER", value = PublishRequest.TelegramMessenger::class
      ),
      JsonSubTypes.Type(
          name = "FACEBOOK_LITE", value = PublishRequest.FacebookLite::class
      ),
      JsonSubTypes.Type(
          name = "VIBER", value = PublishRequest.Viber::class
      ),
      JsonSubTypes.Type(
          name = "SNAPCHAT", value = PublishRequest.Snapchat::class
      ),
      JsonSubTypes.Type(
          name = "EMAIL", value = PublishRequest.Email::class
      ),
      JsonSubTypes.Type(
          name = "IMESSAGE", value = PublishRequest.Imessage::class
      ),
      JsonSubTypes.Type(
          name = "CLIPBOARD", value = PublishRequest.Clipboard::class
      ),
      JsonSubTypes.Type(
          name = "ICLOUD_DRIVE", value = PublishRequest.IcloudDrive::class
      ),
      JsonSubTypes.Type(
          name = "VIDEO", value = PublishRequest.Video::class
      ),
      JsonSubTypes.Type(
          name = "INSTAGRAM_POST", value = PublishRequest.InstagramPost::class
      ),
      JsonSubTypes.Type(
          name = "INSTAGRAM_STORY", value = PublishRequest.InstagramStory::class
      ),
      JsonSubTypes.Type(
          name = "QQ", value = PublishRequest.Qq::class
      ),
      JsonSubTypes.Type(
          name = "WECHAT", value = PublishRequest.Wechat::class
      ),
      JsonSubTypes.Type(
          name = "WECHAT_MOMENTS", value = PublishRequest.WechatMoments::class
      ),
      JsonSubTypes.Type(
          name = "WEIBO", value = PublishRequest.Weibo::class
      ),
      JsonSubTypes.Type(
          name = "TIKTOK", value = PublishRequest.TikTok::class
      ),
      JsonSubTypes.Type(
          name = "DOUYIN", value = PublishRequest.Douyin::class
      ),
      JsonSubTypes.Type(
          name = "FACEBOOK_STORY", value = PublishRequest.FacebookStory::class
      ),
      JsonSubTypes.Type(
          name = "LINKEDIN", value = PublishRequest.LinkedIn::class
      ),
      JsonSubTypes.Type(
          name = "REDBOOK", value = PublishRequest.Redbook::class
      ))
  /**
   * target is a plain val that each subclass fixes in its superclass call, so callers never pass
   * it; the other three are open so the data subclasses can redeclare them as constructor
   * properties. Since target is not one of those, generated equals compares only the three fields,
   * though its class check still keeps a TikTok and a Snapchat with equal fields unequal.
   */
  sealed class PublishRequest(
    val target: Target,
    open val fileToken: String,
    open val documentId: String?,
    open val schema: Schema?,
  ) {

    // @ConsistentCopyVisibility makes the generated copy as private as the constructor, leaving
    // invoke, fromJson and copySafe as the only ways to get an instance; @get:JsonProperty names
    // the getters Jackson serializes.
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
       * Each parameter defaults to the current value, so copySafe(documentId = "d2") keeps
       * fileToken and schema and replaces only documentId; being a member, it can call the private
       * copy.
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

      /**
       * TelegramMessenger("tok") resolves to this invoke and yields documentId and schema both
       * null.
       */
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

        // Called by Jackson once "target" has chosen this class; @JvmStatic exposes it as a static
        // factory Jackson can find, and each @JsonProperty binds a parameter to the key of that
        // name. It has no defaults because Jackson fills every argument itself.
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

    // Same shape as TelegramMessenger; only the constant handed up differs, Target.TIKTOK,
    // matching the "TIKTOK" subtype name.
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
      /**
       * The result stays a TikTok with target TIKTOK, because target is not a copy parameter.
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

      /**
       * TikTok("tok") reaches this factory, with both optional fields null.
       */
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

        // Creator Jackson calls for objects whose "target" is "TIKTOK".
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

    // Same shape again, fixed to Target.SNAPCHAT.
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
      /**
       * Only the three passed fields can change; class and target stay Snapchat and SNAPCHAT.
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
        ): Snapchat = Snapchat(
            fileToken = fileToken,
            documentId = documentId,
            schema = schema,
        )

        // Creator for objects whose "target" is "SNAPCHAT"; documentId or schema absent from the
        // JSON arrive as null.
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

    // Value each subclass reports through target; for every subclass here, target.name equals the
    // string Jackson writes to the JSON "target" field. Ordinals follow declaration order, so
    // inserting a constant shifts the ordinal of every later one.
    enum class Target {
      SHARE_SHEET,
      INSTAGRAM,
      WHATSAPP,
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
      /**
       * Passed up by TelegramMessenger.
       */
      TELEGRAM_MESSENGER,
      FACEBOOK_LITE,
      VIBER,
      /**
       * Passed up by Snapchat.
       */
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
      /**
       * Passed up by TikTok.
       */
      TIKTOK,
      DOUYIN,
      FACEBOOK_STORY,
      LINKEDIN,
      REDBOOK,
    }
  }
}
