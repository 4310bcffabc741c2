/*
 * Defines the JSON shape of native publish requests, in which each subclass ties one fixed publish
 * target to a file token plus an optional document id and schema. When reading, Jackson looks at
 * the "target" property, picks the nested subclass registered under that name and builds it
 * through that subclass's static fromJson creator. When writing, it emits the same name as
 * "target" next to the getter-annotated fields. Kotlin callers build requests through the
 * companion invoke operators and derive variants through copySafe, because every constructor is
 * private.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state of its own; it only scopes the request hierarchy, so callers refer to it as
 * NativePublishProto.PublishRequest.
 */
class NativePublishProto {
    /**
     * Maps each "target" string to a subclass; with Jackson's default settings, a target value not
     * listed here fails deserialization rather than falling back to some default type.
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
     * The type id is the logical name from the mapping above, stored as a sibling property, e.g.
     * {"target":"CLIPBOARD","fileToken":"t1"} selects Clipboard.
     */
    @JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        property = "target",
        use = JsonTypeInfo.Id.NAME
    )
    /**
     * The private constructor means only classes nested inside PublishRequest can extend it, and
     * each subclass hardcodes its own target instead of reading it from JSON; the field is ignored
     * so Jackson's type id is the only "target" in the output.
     */
    abstract class PublishRequest private constructor(
        @field:JsonIgnore val target: Target,
        open val fileToken: String,
        open val documentId: String?,
        open val schema: Schema?
    ) {

        // The generated equals checks the class as well as the three fields, so an ARPreview never
        // equals a Clipboard with the same token.
        data class ARPreview private constructor(
            @get:JsonProperty("fileToken")
            override val fileToken: String,
            @get:JsonProperty("documentId")
            override val documentId: String?,
            @get:JsonProperty("schema")
            override val schema: Schema?
        ) : PublishRequest(
            Target.AR_PREVIEW,
            fileToken,
            documentId,
            schema
        ) {
            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("fileToken")
                    fileToken: String,
                    @JsonProperty("documentId")
                    documentId: String?,
                    @JsonProperty("schema")
                    schema: Schema?
                ): ARPreview {
                    // Target is not a parameter; the subclass supplies AR_PREVIEW to the base
                    // constructor.
                    return ARPreview(fileToken, documentId, schema)
                }

                /**
                 * Gives constructor-like call syntax despite the private constructor, e.g.
                 * ARPreview("tok") yields documentId = null and schema = null.
                 */
                operator fun invoke(
                    fileToken: String,
                    documentId: String? = null,
                    schema: Schema? = null
                ): ARPreview {
                    return ARPreview(fileToken, documentId, schema)
                }
            }

            // Public counterpart of the private generated copy
            fun copySafe(
                fileToken: String = this.fileToken,
                documentId: String? = this.documentId,
                schema: Schema? = this.schema
            ): ARPreview {
                // copy keeps the concrete class and therefore the target, e.g. copySafe(documentId
                // = "d2") keeps the existing fileToken and schema.
                return copy(fileToken, documentId, schema)
            }
        }

        // Same pattern as ARPreview; only the fixed target ANIMATED_PHOTO and the return types
        // differ.
        data class AnimatedPhoto private constructor(
            @get:JsonProperty("fileToken")
            override val fileToken: String,
            @get:JsonProperty("documentId")
            override val documentId: String?,
            @get:JsonProperty("schema")
            override val schema: Schema?
        ) : PublishRequest(
            Target.ANIMATED_PHOTO,
            fileToken,
            documentId,
            schema
        ) {
            companion object {
                /**
                 * Static so Jackson's creator lookup finds it on the class; the parameter names
                 * must match the getter names for output to read back in.
                 */
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("fileToken")
                    fileToken: String,
                    @JsonProperty("documentId")
                    documentId: String?,
                    @JsonProperty("schema")
                    schema: Schema?
                ): AnimatedPhoto {
                    return AnimatedPhoto(fileToken, documentId, schema)
                }

                operator fun invoke(
                    fileToken: String,
                    documentId: String? = null,
                    schema: Schema? = null
                ): AnimatedPhoto {
                    // Unlike fromJson, this overload lets Kotlin callers omit documentId and
                    // schema.
                    return AnimatedPhoto(fileToken, documentId, schema)
                }
            }

            // Public counterpart of the private generated copy
            fun copySafe(
                fileToken: String = this.fileToken,
                documentId: String? = this.documentId,
                schema: Schema? = this.schema
            ): AnimatedPhoto {
                // Returns a new instance and leaves this one unchanged, since all properties are
                // vals.
                return copy(fileToken, documentId, schema)
            }
        }

        // Same pattern with the fixed target CLIPBOARD.
        data class Clipboard private constructor(
            @get:JsonProperty("fileToken")
            override val fileToken: String,
            @get:JsonProperty("documentId")
            override val documentId: String?,
            @get:JsonProperty("schema")
            override val schema: Schema?
        ) : PublishRequest(
            Target.CLIPBOARD,
            fileToken,
            documentId,
            schema
        ) {
            companion object {
                /**
                 * Tracing {"target":"CLIPBOARD","fileToken":"t1","schema":null}: Jackson resolves
                 * Clipboard from the mapping, then calls fromJson("t1", null, null).
                 */
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("fileToken")
                    fileToken: String,
                    @JsonProperty("documentId")
                    documentId: String?,
                    @JsonProperty("schema")
                    schema: Schema?
                ): Clipboard {
                    // The result reports target CLIPBOARD no matter what the caller passed, since
                    // only the subclass sets it.
                    return Clipboard(fileToken, documentId, schema)
                }

                operator fun invoke(
                    fileToken: String,
                    documentId: String? = null,
                    schema: Schema? = null
                ): Clipboard {
                    // Clipboard("t1") and fromJson("t1", null, null) produce equal instances.
                    return Clipboard(fileToken, documentId, schema)
                }
            }

            // Public counterpart of the private generated copy
            fun copySafe(
                fileToken: String = this.fileToken,
                documentId: String? = this.documentId,
                schema: Schema? = this.schema
            ): Clipboard {
                // Changed fields pass through the same private constructor, so the target stays
                // CLIPBOARD.
                return copy(fileToken, documentId, schema)
            }
        }

    }
}
