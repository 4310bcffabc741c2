package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is chosen from the "target" property in the JSON, whose value must be WECHAT or
 * KAKAO as listed below.
 */
@JsonTypeInfo(
      include = JsonTypeInfo.As.PROPERTY,
      property = "target",
      use = JsonTypeInfo.Id.NAME
      )
  /**
   * Each Target value needs an entry here, or Jackson cannot deserialize that target and cannot
   * write its name.
   */
  @JsonSubTypes(
      value = arrayOf(
          JsonSubTypes.Type(name = "WECHAT", value = `NativePublishProto$ShareUrlRequest`.WechatUrl::class),
          JsonSubTypes.Type(name = "KAKAO", value = `NativePublishProto$ShareUrlRequest`.KakaoUrl::class)
          )
      )
  sealed class `NativePublishProto$ShareUrlRequest`(
    @JsonIgnore
    val target: Target,
    open val url: String,
    open val title: String? = null,
    open val description: String? = null,
    open val thumbnailUrl: String? = null
  ) {
    // Keep in step with the names in @JsonSubTypes; each subclass fixes its own value in its super
    // call.
    enum class Target {
      WECHAT, KAKAO
    }

    // Fields are overridden so the @get:JsonProperty names apply to the subclass getters that
    // Jackson serializes.
    @ConsistentCopyVisibility
    data class WechatUrl private constructor(
        @get:JsonProperty("url") override val url: String,
        @get:JsonProperty("title") override val title: String? = null,
        @get:JsonProperty("description") override val description: String? = null,
        @get:JsonProperty("thumbnailUrl") override val thumbnailUrl: String? = null
      ) : `NativePublishProto$ShareUrlRequest`(
          target = Target.WECHAT,
          url = url,
          title = title,
          description = description,
          thumbnailUrl = thumbnailUrl
          ) {
      override fun toString(): String = "WechatUrl(" +
          "url=$url, " +
          "title=$title, " +
          "description=$description, " +
          "thumbnailUrl=$thumbnailUrl" +
          ")"

      /**
       * This is the public way to change fields, because copy() is private here. It still builds a
       * WechatUrl, so target stays WECHAT.
       */
      fun copySafe(
          url: String = this.url,
          title: String? = this.title,
          description: String? = this.description,
          thumbnailUrl: String? = this.thumbnailUrl
          ): WechatUrl = copy(
          url = url,
          title = title,
          description = description,
          thumbnailUrl = thumbnailUrl
          )

      companion object {
        // url is non-null, so JSON that omits it or sends null cannot build an instance. The other
        // three may be absent and come in as null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("url") url: String,
            @JsonProperty("title") title: String?,
            @JsonProperty("description") description: String?,
            @JsonProperty("thumbnailUrl") thumbnailUrl: String?
            ): WechatUrl = WechatUrl(
            url = url,
            title = title,
            description = description,
            thumbnailUrl = thumbnailUrl
            )

        operator fun invoke(
            url: String,
            title: String? = null,
            description: String? = null,
            thumbnailUrl: String? = null
            ): WechatUrl = WechatUrl(
            url = url,
            title = title,
            description = description,
            thumbnailUrl = thumbnailUrl
            )
      }
    }

    // Same shape as WechatUrl. Only the fixed target differs, and so does the type name written to
    // JSON.
    @ConsistentCopyVisibility
    data class KakaoUrl private constructor(
        @get:JsonProperty("url") override val url: String,
        @get:JsonProperty("title") override val title: String? = null,
        @get:JsonProperty("description") override val description: String? = null,
        @get:JsonProperty("thumbnailUrl") override val thumbnailUrl: String? = null
      ) : `NativePublishProto$ShareUrlRequest`(
          target = Target.KAKAO,
          url = url,
          title = title,
          description = description,
          thumbnailUrl = thumbnailUrl
          ) {
      override fun toString(): String = "KakaoUrl(" +
          "url=$url, " +
          "title=$title, " +
          "description=$description, " +
          "thumbnailUrl=$thumbnailUrl" +
          ")"

      fun copySafe(
          url: String = this.url,
          title: String? = this.title,
          description: String? = this.description,
          thumbnailUrl: String? = this.thumbnailUrl
          ): KakaoUrl = copy(
          url = url,
          title = title,
          description = description,
          thumbnailUrl = thumbnailUrl
          )

      companion object {
        // A missing url is rejected just as it is for WechatUrl.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("url") url: String,
            @JsonProperty("title") title: String?,
            @JsonProperty("description") description: String?,
            @JsonProperty("thumbnailUrl") thumbnailUrl: String?
            ): KakaoUrl = KakaoUrl(
            url = url,
            title = title,
            description = description,
            thumbnailUrl = thumbnailUrl
            )

        operator fun invoke(
            url: String,
            title: String? = null,
            description: String? = null,
            thumbnailUrl: String? = null
            ): KakaoUrl = KakaoUrl(
            url = url,
            title = title,
            description = description,
            thumbnailUrl = thumbnailUrl
            )
      }
    }
  }
