/*
 * Defines the JSON request bodies for publishing a file to a chosen destination. PublishRequest is
 * a sealed base class. Each subclass fixes one Target value and carries a file token, plus an
 * optional document id and schema. Jackson picks the subclass from the "target" name when reading
 * and writes that name when writing, and it builds instances through each subclass's fromJson
 * factory. Outside code cannot reach a subclass's constructor or copy, so it creates requests
 * through the companion invoke and changes them through copySafe.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state or members of its own; it only groups PublishRequest and its subclasses under one
 * name.
 */
class NativePublishProto {

    // The concrete request type is chosen from the "target" property of the JSON.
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
     * With Id.NAME and As.PROPERTY, the subtype name from the list above is read from and written
     * to the "target" field, so "EMAIL" selects Email; by default, a name not in the list fails
     * deserialization.
     */
    @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "target", use = JsonTypeInfo.Id.NAME)
    sealed class PublishRequest(
        val target: Target,
        open val fileToken: String,
        open val documentId: String?,
        open val schema: Schema?
    ) {
        // The constructor is private, and @ConsistentCopyVisibility makes the generated copy
        // private as well, so outside code builds a Douyin only through invoke or fromJson. Each
        // override carries @get:JsonProperty so it serializes under that name, and the same values
        // are also passed up to the base.
        @ConsistentCopyVisibility
        data class Douyin private constructor(
            @get:JsonProperty("fileToken") override val fileToken: String,
            @get:JsonProperty("documentId") override val documentId: String?,
            @get:JsonProperty("schema") override val schema: Schema?
        ) : PublishRequest(Target.DOUYIN, fileToken, documentId, schema) {

            /**
             * Gives outside code access to the private copy. Each argument defaults to the current
             * value, so copySafe(documentId = "d2") keeps fileToken and schema and replaces only
             * the id.
             */
            fun copySafe(
                fileToken: String = this.fileToken,
                documentId: String? = this.documentId,
                schema: Schema? = this.schema
            ): Douyin {
                // copy is reachable here because this code is inside the class; it returns a new
                // instance and leaves this one unchanged.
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
                ): PublishRequest.Douyin = Douyin(fileToken, documentId, schema)

                /**
                 * Lets callers write Douyin(token) as if calling a constructor; Douyin("t1") gives
                 * null documentId and schema, whereas fromJson has no defaults.
                 */
                operator fun invoke(
                    fileToken: String,
                    documentId: String? = null,
                    schema: Schema? = null
                ): Douyin = Douyin(fileToken, documentId, schema)
            }
        }

        // Same shape as Douyin, passing Target.EMAIL. equals and hashCode use only the three
        // constructor properties, and the class check in equals keeps an Email from matching a
        // Douyin with the same values.
        @ConsistentCopyVisibility
        data class Email private constructor(
            @get:JsonProperty("fileToken") override val fileToken: String,
            @get:JsonProperty("documentId") override val documentId: String?,
            @get:JsonProperty("schema") override val schema: Schema?
        ) : PublishRequest(Target.EMAIL, fileToken, documentId, schema) {

            /**
             * Defaults are read from this, so copySafe() with no arguments returns an equal but
             * separate Email.
             */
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

            companion object {
                /**
                 * Jackson matches the fileToken, documentId and schema keys to these parameters by
                 * name; type handling consumes the "target" key, so it is not a parameter.
                 */
                @JsonCreator
                @JvmStatic
                @JvmName(name = "fromJson")
                fun fromJson(
                    @JsonProperty(value = "fileToken") fileToken: String,
                    @JsonProperty(value = "documentId") documentId: String?,
                    @JsonProperty(value = "schema") schema: Schema?
                ): PublishRequest.Email = Email(fileToken, documentId, schema)

                /**
                 * Gives constructor-style creation in code; documentId and schema may be left out,
                 * but fileToken may not.
                 */
                operator fun invoke(
                    fileToken: String,
                    documentId: String? = null,
                    schema: Schema? = null
                ): Email = Email(fileToken, documentId, schema)
            }
        }

        // Same pattern, passing Target.FACEBOOK_LITE. The class decides the target, so no argument
        // can give a FacebookLite a different one.
        @ConsistentCopyVisibility
        data class FacebookLite private constructor(
            @get:JsonProperty("fileToken") override val fileToken: String,
            @get:JsonProperty("documentId") override val documentId: String?,
            @get:JsonProperty("schema") override val schema: Schema?
        ) : PublishRequest(Target.FACEBOOK_LITE, fileToken, documentId, schema) {

            /**
             * Returns FacebookLite rather than PublishRequest, so callers keep the concrete type
             * after a change.
             */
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
                /**
                 * A null documentId or schema in the JSON is accepted as it is; only fileToken
                 * must be present and non-null.
                 */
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
    }
}
