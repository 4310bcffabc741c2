/*
 * Defines JSON request messages for publishing, with one subclass for each share target under a
 * sealed base. When reading JSON, Jackson uses the "target" property to pick the subclass and
 * builds it through that subclass's @JsonCreator factory. When writing, Jackson emits the same
 * target name along with the getters marked @JsonProperty. Each subclass hides its constructor, so
 * callers build instances through the companion's invoke with defaults and derive changed
 * instances through copySafe.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto.DocumentExtensions
import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * This holder has no members of its own and only nests the request hierarchy.
 */
public final class NativePublishProto {
  /**
   * Maps each "target" string to a subclass, for example "WECHAT_MOMENTS" to WechatMoments.
   * Renaming an entry changes both the value written and the value accepted, and a name that is
   * not listed here makes Jackson fail to resolve the type.
   */
  @JsonSubTypes(
    value = [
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
    ]
  )
  /**
   * With NAME and PROPERTY, the type name sits inside the same JSON object, as in
   * {"target":"WECHAT","fileToken":...}, rather than in a wrapper object.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "target"
  )
  /**
   * Each subclass passes a Target argument, but it is not kept as a property here, and the JSON
   * "target" value comes from the subtype mapping above. In Wechat and WechatMoments, fileToken is
   * non-null while documentId and schema may be null.
   */
  public sealed class PublishRequest(
    target: Target,
    public open val fileToken: String,
    public open val documentId: String?,
    public open val schema: Schema?
  ) {
    // The annotation gives the generated copy the same private visibility as the constructor, so
    // copySafe is the public way to derive a changed instance. Equality and hashCode cover all
    // five properties, including both extension fields.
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

      /**
       * Provides two entry points: fromJson for Jackson, which must list every property
       * explicitly, and invoke, which lets Kotlin callers write Wechat("token") with the other
       * four properties defaulting to null.
       */
      public companion object {
        // JvmStatic exposes a static method that Jackson can find as the creator, and each
        // parameter is bound by its JSON property name. A null fileToken is rejected by Kotlin's
        // non-null parameter check before construction.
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

        // For example, Wechat("t", documentId = "d") yields an instance whose schema,
        // documentExtensions and documentExtension are all null.
        public operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null,
          documentExtensions: DocumentExtensions? = null,
          documentExtension: String? = null
        ): Wechat = Wechat(fileToken, documentId, schema, documentExtensions, documentExtension)
      }
    }

    // Follows the same pattern as Wechat but has only the three base fields, so neither its JSON
    // nor its equality involves extension fields.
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

      /**
       * As in Wechat, fromJson serves Jackson and invoke serves Kotlin callers, and both reach the
       * private constructor.
       */
      public companion object {
        // Fills each of the three fields from the JSON property of the same name, and a missing or
        // null fileToken fails the non-null parameter check.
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

        // For example, WechatMoments("t") yields null documentId and schema, matching what
        // copySafe keeps unless they are overridden.
        public operator fun invoke(
          fileToken: String,
          documentId: String? = null,
          schema: Schema? = null
        ): WechatMoments = WechatMoments(fileToken, documentId, schema)
      }
    }
  }
}
