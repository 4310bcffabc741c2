package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kotlin.jvm.JvmStatic

class NativePublishProto {

@JsonSubTypes(
    JsonSubTypes.Type(
        value = PublishRequest.ShareSheet::class ,
        name = "SHARE_SHEET"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Instagram::class ,
        name = "INSTAGRAM"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Whatsapp::class ,
        name = "WHATSAPP"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.ARPreview::class ,
        name = "AR_PREVIEW"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.AnimatedPhoto::class ,
        name = "ANIMATED_PHOTO"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.FacebookProfile::class ,
        name = "FACEBOOK_PROFILE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.File::class ,
        name = "FILE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.GooglePhotos::class ,
        name = "GOOGLE_PHOTOS"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.FacebookMessenger::class ,
        name = "FACEBOOK_MESSENGER"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.GoogleDrive::class ,
        name = "GOOGLE_DRIVE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Gmail::class ,
        name = "GMAIL"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.WhatsappBusiness::class ,
        name = "WHATSAPP_BUSINESS"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.LineMessenger::class ,
        name = "LINE_MESSENGER"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.FacebookPages::class ,
        name = "FACEBOOK_PAGES"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.TelegramMessenger::class ,
        name = "TELEGRAM_MESSENGER"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.FacebookLite::class ,
        name = "FACEBOOK_LITE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Viber::class ,
        name = "VIBER"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Snapchat::class ,
        name = "SNAPCHAT"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Email::class ,
        name = "EMAIL"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Imessage::class ,
        name = "IMESSAGE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Clipboard::class ,
        name = "CLIPBOARD"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.IcloudDrive::class ,
        name = "ICLOUD_DRIVE"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Video::class ,
        name = "VIDEO"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.InstagramPost::class ,
        name = "INSTAGRAM_POST"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.InstagramStory::class ,
        name = "INSTAGRAM_STORY"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Qq::class ,
        name = "QQ"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Wechat::class ,
        name = "WECHAT"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.WechatMoments::class ,
        name = "WECHAT_MOMENTS"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Weibo::class ,
        name = "WEIBO"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.TikTok::class ,
        name = "TIKTOK"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Douyin::class ,
        name = "DOUYIN"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.FacebookStory::class ,
        name = "FACEBOOK_STORY"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.LinkedIn::class ,
        name = "LINKEDIN"
    ),
    JsonSubTypes.Type(
        value = PublishRequest.Redbook::class ,
        name = "REDBOOK"
    )
)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME ,
    include = JsonTypeInfo.As.PROPERTY ,
    property = "target"
)
/**
 * Each subclass hard-wires its own Target in the super call, so target is never supplied by
 * callers or read from JSON fields other than the type discriminator; this keeps a request's class
 * and its target from disagreeing.
 */
sealed class PublishRequest(
    val target: Target ,
    open val fileToken: String ,
    open val documentId: String? ,
    open val schema: Schema?
) {
    // Entries mirror the names in @JsonSubTypes; adding a target means adding the enum entry, a
    // subclass passing it in its super call, and a matching JsonSubTypes.Type, or that target
    // cannot be read from JSON.
    enum class Target {
        SHARE_SHEET ,
        INSTAGRAM ,
        WHATSAPP ,
        AR_PREVIEW ,
        ANIMATED_PHOTO ,
        FACEBOOK_PROFILE ,
        FILE ,
        GOOGLE_PHOTOS ,
        FACEBOOK_MESSENGER ,
        GOOGLE_DRIVE ,
        GMAIL ,
        WHATSAPP_BUSINESS ,
        LINE_MESSENGER ,
        FACEBOOK_PAGES ,
        TELEGRAM_MESSENGER ,
        FACEBOOK_LITE ,
        VIBER ,
        SNAPCHAT ,
        EMAIL ,
        IMESSAGE ,
        CLIPBOARD ,
        ICLOUD_DRIVE ,
        VIDEO ,
        INSTAGRAM_POST ,
        INSTAGRAM_STORY ,
        QQ ,
        WECHAT ,
        WECHAT_MOMENTS ,
        WEIBO ,
        TIKTOK ,
        DOUYIN ,
        FACEBOOK_STORY ,
        LINKEDIN ,
        REDBOOK
    }

    // The constructor is private so that instances come only from fromJson or invoke, both of
    // which pass every field straight through with no checks; fileToken is non-null, while
    // documentId and schema may be null.
    @Suppress("unused")
    data class FacebookStory
    private constructor(
        @get:JsonProperty("fileToken") override val fileToken: String ,
        @get:JsonProperty("documentId") override val documentId: String? ,
        @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(
        target = Target.FACEBOOK_STORY ,
        fileToken = fileToken ,
        documentId = documentId ,
        schema = schema
    ) {
        // copySafe exposes the generated copy under a public name; its defaults repeat the current
        // values, so calling it with no arguments yields an equal instance, and target stays
        // FACEBOOK_STORY because the subclass fixes it.
        fun copySafe(
            fileToken: String = this.fileToken ,
            documentId: String? = this.documentId ,
            schema: Schema? = this.schema
        ): FacebookStory =
            copy(
                fileToken = fileToken ,
                documentId = documentId ,
                schema = schema
            )

        companion object {
            // @JvmStatic puts fromJson on the class itself so Jackson can find it as a static
            // factory; all three properties are bound by name, and a missing fileToken cannot
            // become a non-null String, so deserialization fails for it while absent documentId or
            // schema become null.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("fileToken") fileToken: String ,
                @JsonProperty("documentId") documentId: String? ,
                @JsonProperty("schema") schema: Schema?
            ): FacebookStory =
                FacebookStory(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )

            // Lets Kotlin callers write FacebookStory(token) despite the private constructor;
            // documentId and schema default to null here, unlike fromJson, which always takes all
            // three.
            operator fun invoke(
                fileToken: String ,
                documentId: String? = null ,
                schema: Schema? = null
            ): FacebookStory =
                FacebookStory(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )
        }
    }

    @Suppress("unused")
    data class File
    private constructor(
        @get:JsonProperty("fileToken") override val fileToken: String ,
        @get:JsonProperty("documentId") override val documentId: String? ,
        @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(
        target = Target.FILE ,
        fileToken = fileToken ,
        documentId = documentId ,
        schema = schema
    ) {
        // Same contract as FacebookStory.copySafe: fields may change, target stays FILE.
        fun copySafe(
            fileToken: String = this.fileToken ,
            documentId: String? = this.documentId ,
            schema: Schema? = this.schema
        ): File =
            copy(
                fileToken = fileToken ,
                documentId = documentId ,
                schema = schema
            )

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("fileToken") fileToken: String ,
                @JsonProperty("documentId") documentId: String? ,
                @JsonProperty("schema") schema: Schema?
            ): File =
                File(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )

            // Omitted documentId and schema default to null.
            operator fun invoke(
                fileToken: String ,
                documentId: String? = null ,
                schema: Schema? = null
            ): File =
                File(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )
        }
    }

    @Suppress("unused")
    data class Gmail
    private constructor(
        @get:JsonProperty("fileToken") override val fileToken: String ,
        @get:JsonProperty("documentId") override val documentId: String? ,
        @get:JsonProperty("schema") override val schema: Schema?
    ) : PublishRequest(
        target = Target.GMAIL ,
        fileToken = fileToken ,
        documentId = documentId ,
        schema = schema
    ) {
        // Same contract as FacebookStory.copySafe: fields may change, target stays GMAIL.
        fun copySafe(
            fileToken: String = this.fileToken ,
            documentId: String? = this.documentId ,
            schema: Schema? = this.schema
        ): Gmail =
            copy(
                fileToken = fileToken ,
                documentId = documentId ,
                schema = schema
            )

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("fileToken") fileToken: String ,
                @JsonProperty("documentId") documentId: String? ,
                @JsonProperty("schema") schema: Schema?
            ): Gmail =
                Gmail(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )

            // Omitted documentId and schema default to null.
            operator fun invoke(
                fileToken: String ,
                documentId: String? = null ,
                schema: Schema? = null
            ): Gmail =
                Gmail(
                    fileToken = fileToken ,
                    documentId = documentId ,
                    schema = schema
                )
        }
    }

}

}
