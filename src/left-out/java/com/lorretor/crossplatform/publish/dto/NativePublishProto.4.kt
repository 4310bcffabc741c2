/*
 * Holds the JSON request types for publishing a file to a native share target, with each target as
 * its own subclass of one sealed type. Jackson picks the subclass from the "target" property by
 * looking up its registered name, then builds the object through that subclass's static fromJson
 * creator. Each subclass carries a required file token plus an optional document id and schema. In
 * code, callers build requests with the companion invoke and change them with copySafe, because
 * the constructor and the generated copy are private.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class NativePublishProto {
    /**
     * On reading, the "target" value must equal one of the names below, or Jackson cannot choose a
     * subclass; on writing, Jackson adds "target" from the same name. For example,
     * {"target":"GOOGLE_DRIVE","fileToken":"t1"} becomes a GoogleDrive with fileToken "t1".
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "target")
    @JsonSubTypes(*arrayOf(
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
    ))
    /**
     * The target parameter is passed by every subclass but is not kept as a property, so the JSON
     * "target" value comes only from the JsonSubTypes names above.
     */
    sealed class PublishRequest(
            target: Target,
            open val fileToken: String,
            open val documentId: String?,
            open val schema: Schema?) {

        // Jackson does not read this enum; it only sees the JsonSubTypes names. Nothing checks
        // that the two lists match, so a new target needs both a constant here and an entry above.
        enum class Target {
            FILE, GMAIL, EMAIL, SHARE_SHEET, IMESSAGE, CLIPBOARD, GOOGLE_PHOTOS, GOOGLE_DRIVE, ICLOUD_DRIVE, WHATSAPP_BUSINESS,
            WHATSAPP, LINE_MESSENGER, TELEGRAM_MESSENGER, FACEBOOK_PAGES, FACEBOOK_PROFILE, FACEBOOK_MESSENGER,
            ANIMATED_PHOTO, FACEBOOK_LITE, FACEBOOK_STORY, VIDEO, VIBER, SNAPCHAT, INSTAGRAM, INSTAGRAM_POST,
            INSTAGRAM_STORY, AR_PREVIEW, QQ, WECHAT, WECHAT_MOMENTS, WEIBO, TIKTOK, DOUYIN, LINKEDIN, REDBOOK
        }

        // ConsistentCopyVisibility makes the generated copy as private as the constructor, so
        // instances can only be made through fromJson, invoke or copySafe.
        @ConsistentCopyVisibility
        data class GoogleDrive private constructor(
                override @get:JsonProperty("fileToken") val fileToken: String,
                override @get:JsonProperty("documentId") val documentId: String?,
                override @get:JsonProperty("schema") val schema: Schema?)
            : PublishRequest(Target.GOOGLE_DRIVE, fileToken, documentId, schema) {

            /**
             * This is the public way to copy the request, since copy is private. Any argument left
             * out keeps its current value, so GoogleDrive("t1").copySafe(schema = s) keeps
             * fileToken "t1" and documentId null.
             */
            fun copySafe(
                    fileToken: String = this.fileToken,
                    documentId: String? = this.documentId,
                    schema: Schema? = this.schema): GoogleDrive = copy(fileToken, documentId, schema)

            companion object {
                // JvmStatic makes this a real static method, which Jackson needs in order to use
                // it as a factory creator. The non-null fileToken parameter means a JSON null
                // there fails Kotlin's parameter check, while missing documentId or schema arrive
                // as null.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                        @JsonProperty("fileToken") fileToken: String,
                        @JsonProperty("documentId") documentId: String?,
                        @JsonProperty("schema") schema: Schema?): GoogleDrive = GoogleDrive(fileToken, documentId, schema)

                // Lets callers write GoogleDrive("t1") as if calling the private constructor, with
                // documentId and schema defaulting to null.
                operator fun invoke(
                        fileToken: String,
                        documentId: String? = null,
                        schema: Schema? = null): GoogleDrive = GoogleDrive(fileToken, documentId, schema)
            }
        }

        // Same shape and rules as GoogleDrive, but its superclass call passes Target.ICLOUD_DRIVE,
        // and Jackson picks it when "target" is "ICLOUD_DRIVE".
        @ConsistentCopyVisibility
        data class IcloudDrive private constructor(
                override @get:JsonProperty("fileToken") val fileToken: String,
                override @get:JsonProperty("documentId") val documentId: String?,
                override @get:JsonProperty("schema") val schema: Schema?)
            : PublishRequest(Target.ICLOUD_DRIVE, fileToken, documentId, schema) {

            /**
             * Any argument left out keeps the current value; this is the only public way to get a
             * changed copy.
             */
            fun copySafe(
                    fileToken: String = this.fileToken,
                    documentId: String? = this.documentId,
                    schema: Schema? = this.schema): IcloudDrive = copy(fileToken, documentId, schema)

            companion object {
                // This is the Jackson creator for IcloudDrive. Every property name must match the
                // @get:JsonProperty names on the fields above so that the JSON written can be read
                // back.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                        @JsonProperty("fileToken") fileToken: String,
                        @JsonProperty("documentId") documentId: String?,
                        @JsonProperty("schema") schema: Schema?): IcloudDrive = IcloudDrive(fileToken, documentId, schema)

                // Gives constructor-style calls with nullable defaults for the optional fields,
                // for example IcloudDrive("t2").
                operator fun invoke(
                        fileToken: String,
                        documentId: String? = null,
                        schema: Schema? = null): IcloudDrive = IcloudDrive(fileToken, documentId, schema)
            }
        }

        // GooglePhotos uses the same three fields and the same creation routes. Its superclass
        // call passes Target.GOOGLE_PHOTOS, and Jackson selects it for the name "GOOGLE_PHOTOS".
        @ConsistentCopyVisibility
        data class GooglePhotos private constructor(
                override @get:JsonProperty("fileToken") val fileToken: String,
                override @get:JsonProperty("documentId") val documentId: String?,
                override @get:JsonProperty("schema") val schema: Schema?)
            : PublishRequest(Target.GOOGLE_PHOTOS, fileToken, documentId, schema) {

            /**
             * Changes only the named fields and keeps the rest, for example copySafe(documentId =
             * "d") keeps the old fileToken and schema.
             */
            fun copySafe(
                    fileToken: String = this.fileToken,
                    documentId: String? = this.documentId,
                    schema: Schema? = this.schema): GooglePhotos = copy(fileToken, documentId, schema)

            companion object {
                // This is the factory Jackson calls after it matches "GOOGLE_PHOTOS". fileToken
                // must be present and non-null, while documentId and schema may be absent.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                        @JsonProperty("fileToken") fileToken: String,
                        @JsonProperty("documentId") documentId: String?,
                        @JsonProperty("schema") schema: Schema?): GooglePhotos = GooglePhotos(fileToken, documentId, schema)

                // Callers that pass only a fileToken get null documentId and schema.
                operator fun invoke(
                        fileToken: String,
                        documentId: String? = null,
                        schema: Schema? = null): GooglePhotos = GooglePhotos(fileToken, documentId, schema)
            }
        }

    }
}
