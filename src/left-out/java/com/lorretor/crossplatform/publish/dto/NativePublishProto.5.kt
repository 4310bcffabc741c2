/*
 * Models publish requests as a sealed hierarchy that Jackson reads and writes polymorphically,
 * keyed on the "target" field. On input, Jackson reads target, finds the matching subtype name and
 * builds that class through its static fromJson factory. On output, the target getter writes the
 * same field. Each variant fixes its own Target constant in its super call, hides its constructor,
 * and offers invoke for code callers and copySafe for edits, so the shown constructors, factories
 * and copies cannot produce a variant whose target disagrees with its class.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kotlin.jvm.JvmStatic

// This file shows part of the class NativePublishProto.PublishRequest. It covers the abstract base
// with its subtype and type-id annotations, and the Imessage, Instagram and InstagramPost variants.
// Members declared in other parts and used here:
//   val documentId: String?
//   val fileToken: String
//   val schema: DocumentBaseProto.Schema?
//   enum class Target
object NativePublishProto {

  /**
   * Jackson matches each name against the incoming target value to choose the class, and a value
   * with no entry fails deserialization. For a round trip, each name has to equal what its subtype
   * writes for target, as INSTAGRAM does for Instagram.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "SHARE_SHEET", value = PublishRequest.ShareSheet::class),
    JsonSubTypes.Type(name = "INSTAGRAM", value = PublishRequest.Instagram::class),
    JsonSubTypes.Type(name = "WHATSAPP", value = PublishRequest.Whatsapp::class),
    JsonSubTypes.Type(name = "AR_PREVIEW", value = PublishRequest.ARPreview::class),
    JsonSubTypes.Type(name = "ANIMATED_PHOTO", value = PublishRequest.AnimatedPhoto::class),
    JsonSubTypes.Type(name = "FACEBOOK_PROFILE", value = PublishRequest.FacebookProfile::class),
    JsonSubTypes.Type(name = "FILE", value = PublishRequest.File::class),
    JsonSubTypes.Type(name = "GOOGLE_PHOTOS", value = PublishRequest.GooglePhotos::class),
    JsonSubTypes.Type(name = "FACEBOOK_MESSENGER", value = PublishRequest.FacebookMessenger::class),
    JsonSubTypes.Type(name = "GOOGLE_DRIVE", value = PublishRequest.GoogleDrive::class),
    JsonSubTypes.Type(name = "GMAIL", value = PublishRequest.Gmail::class),
    JsonSubTypes.Type(name = "WHATSAPP_BUSINESS", value = PublishRequest.WhatsappBusiness::class),
    JsonSubTypes.Type(name = "LINE_MESSENGER", value = PublishRequest.LineMessenger::class),
    JsonSubTypes.Type(name = "FACEBOOK_PAGES", value = PublishRequest.FacebookPages::class),
    JsonSubTypes.Type(name = "TELEGRAM_MESSENGER", value = PublishRequest.TelegramMessenger::class),
    JsonSubTypes.Type(name = "FACEBOOK_LITE", value = PublishRequest.FacebookLite::class),
    JsonSubTypes.Type(name = "VIBER", value = PublishRequest.Viber::class),
    JsonSubTypes.Type(name = "SNAPCHAT", value = PublishRequest.Snapchat::class),
    JsonSubTypes.Type(name = "EMAIL", value = PublishRequest.Email::class),
    JsonSubTypes.Type(name = "IMESSAGE", value = PublishRequest.Imessage::class),
    JsonSubTypes.Type(name = "CLIPBOARD", value = PublishRequest.Clipboard::class),
    JsonSubTypes.Type(name = "ICLOUD_DRIVE", value = PublishRequest.IcloudDrive::class),
    JsonSubTypes.Type(name = "VIDEO", value = PublishRequest.Video::class),
    JsonSubTypes.Type(name = "INSTAGRAM_POST", value = PublishRequest.InstagramPost::class),
    JsonSubTypes.Type(name = "INSTAGRAM_STORY", value = PublishRequest.InstagramStory::class),
    JsonSubTypes.Type(name = "QQ", value = PublishRequest.Qq::class),
    JsonSubTypes.Type(name = "WECHAT", value = PublishRequest.Wechat::class),
    JsonSubTypes.Type(name = "WECHAT_MOMENTS", value = PublishRequest.WechatMoments::class),
    JsonSubTypes.Type(name = "WEIBO", value = PublishRequest.Weibo::class),
    JsonSubTypes.Type(name = "TIKTOK", value = PublishRequest.TikTok::class),
    JsonSubTypes.Type(name = "DOUYIN", value = PublishRequest.Douyin::class),
    JsonSubTypes.Type(name = "FACEBOOK_STORY", value = PublishRequest.FacebookStory::class),
    JsonSubTypes.Type(name = "LINKEDIN", value = PublishRequest.LinkedIn::class),
    JsonSubTypes.Type(name = "REDBOOK", value = PublishRequest.Redbook::class)
  )
  /**
   * EXISTING_PROPERTY makes the ordinary target property serve as the type id, so serialization
   * writes target once through the getter below instead of adding a separate type field.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "target", use = JsonTypeInfo.Id.NAME)
  sealed class PublishRequest(
    @get:JsonProperty(value = "target", required = true) open val target: Target,
    @get:JsonProperty(value = "fileToken", required = true) open val fileToken: String,
    @get:JsonProperty(value = "documentId", required = false) open val documentId: String?,
    @get:JsonProperty(value = "schema", required = false) open val schema: DocumentBaseProto.Schema?
  ) {

    // ConsistentCopyVisibility makes the generated copy as private as the constructor, so copySafe
    // is the public way to change fields.
    @ConsistentCopyVisibility
    data class Instagram
    // Private, so instances come only from invoke, fromJson or copySafe, and each of these passes
    // Target.INSTAGRAM through the super call.
    private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: DocumentBaseProto.Schema?
    ) : PublishRequest(Target.INSTAGRAM, fileToken, documentId, schema) {

      // Delegates to the private copy, with each argument defaulting to the current value. Target
      // is not a parameter, so a copy stays INSTAGRAM.
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: DocumentBaseProto.Schema? = this.schema
      ): Instagram = copy(fileToken, documentId, schema)

      companion object {
        // JvmStatic emits fromJson as a static method on the Instagram class, the form Jackson
        // uses when an annotated factory serves as the creator.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): Instagram = Instagram(fileToken, documentId, schema)

        // Lets callers write Instagram(token) despite the private constructor; Instagram("t1")
        // yields documentId null, schema null and target INSTAGRAM.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: DocumentBaseProto.Schema? = null
        ): Instagram = Instagram(fileToken, documentId, schema)
      }
    }

    @ConsistentCopyVisibility
    data class Imessage
    // Passes Target.IMESSAGE. An Imessage and an Instagram with equal fields are still unequal,
    // because data class equals checks the runtime class first.
    private constructor(
      @get:JsonProperty("fileToken") override val fileToken: String,
      @get:JsonProperty("documentId") override val documentId: String?,
      @get:JsonProperty("schema") override val schema: DocumentBaseProto.Schema?
    ) : PublishRequest(Target.IMESSAGE, fileToken, documentId, schema) {

      // For example, msg.copySafe(documentId = "d2") keeps fileToken and schema from msg, replaces
      // only documentId, and the result still carries IMESSAGE.
      fun copySafe(
        fileToken: String = this.fileToken,
        documentId: String? = this.documentId,
        schema: DocumentBaseProto.Schema? = this.schema
      ): Imessage = copy(fileToken, documentId, schema)

      companion object {
        // Target is not a parameter because the JSON target value has already chosen Imessage and
        // the constructor supplies IMESSAGE. fileToken is a non-null Kotlin parameter, so a null
        // or absent value fails Kotlin's parameter check rather than producing an instance.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): Imessage = Imessage(fileToken, documentId, schema)

        // Only fileToken is mandatory here. documentId and schema default to null, matching their
        // required = false flags on the base getters.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: DocumentBaseProto.Schema? = null
        ): Imessage = Imessage(fileToken, documentId, schema)
      }
    }

    @ConsistentCopyVisibility
    data class InstagramPost
    // Passes Target.INSTAGRAM_POST, so JSON with target "INSTAGRAM_POST" maps here while
    // "INSTAGRAM" maps to Instagram, even though both classes carry identical fields.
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
        // When documentId or schema is absent from the JSON, Jackson supplies null for these
        // nullable parameters and the instance is still built.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("fileToken") fileToken: String,
          @JsonProperty("documentId") documentId: String?,
          @JsonProperty("schema") schema: DocumentBaseProto.Schema?
        ): InstagramPost = InstagramPost(fileToken, documentId, schema)

        // InstagramPost("t2", schema = s) leaves documentId null and fixes target to
        // INSTAGRAM_POST.
        operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: DocumentBaseProto.Schema? = null
        ): InstagramPost = InstagramPost(fileToken, documentId, schema)
      }
    }
  }
}
