/*
 * Declares the shared OAuth vocabulary: providers, requestable permissions, the token containers a
 * login can carry, and the client origin of a request. TokenContainer is a sealed hierarchy that
 * Jackson reads and writes polymorphically, picking the subclass from a one-letter type id. Each
 * subclass also records a Type enum for Kotlin code to branch on. Each container and OauthOrigin
 * has its own JSON factory, and an unknown origin code fails instead of falling back to a default.
 */
package com.lorretor.oauth.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class OauthProto {
  enum class Platform {
      APPLE,
      ATLASSIAN,
      CLEVER,
      DROPBOX,
      FACEBOOK,
      GITHUB,
      GOOGLE,
      GOOGLEADS,
      GOOGLEAPPLICENSING,
      GOOGLE_DATA_WORKFLOWS,
      GOOGLE_GMAIL,
      GOOGLE_DRIVE_PUBLISH,
      GOOGLE_LICENSE_REPORTING,
      HUAWEI,
      INSTAGRAM,
      KAKAO,
      KEYCLOAK,
      LARK,
      LINE,
      LINKEDIN,
      MAILCHIMP,
      MICROSOFT,
      NAVER,
      OPENAI,
      PINTEREST,
      QQ,
      SLACK,
      TRELLO,
      TUMBLR,
      TURKEY_EDU,
      TWITTER,
      WECHAT,
      WEIBO,
      YAHOO_JP
  }

  enum class Permission {
      GET_BASIC_PROFILE,
      GET_EMAIL,
      GET_METRICS,
      GET_GROUP_METRICS,
      GET_PAGE_METRICS,
      GET_INSTAGRAM_METRICS,
      PUBLISH,
      PUBLISH_TO_GROUP,
      PUBLISH_TO_PAGE,
      PUBLISH_TO_STORAGE,
      PUBLISH_TO_ADS,
      PUBLISH_TO_INSTAGRAM,
      PUBLISH_TO_GMAIL,
      DOWNLOAD_FROM_PAGE,
      DOWNLOAD_FROM_PHOTOS,
      DOWNLOAD_FROM_STORAGE,
      CHT_WRITE_TICKETS,
      ONBOARD_APP_LICENSING
  }

  /**
   * Serialized containers carry the subtype name in a property called "A?": LinkTokenContainer is
   * "A", IdTokenContainer "B" and HuaweiTokenContainer "C". A new subclass needs an entry here, or
   * Jackson cannot resolve it when reading.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
          JsonSubTypes.Type(
                  name = "A", value = TokenContainer.LinkTokenContainer::class
          ),
          JsonSubTypes.Type(
                  name = "B", value = TokenContainer.IdTokenContainer::class
          ),
          JsonSubTypes.Type(
                  name = "C", value = TokenContainer.HuaweiTokenContainer::class
          )
  )
  sealed class TokenContainer(@field:JsonIgnore val type: Type) {
      enum class Type { LINK_TOKEN, ID_TOKEN, HUAWEI_TOKEN }
      /**
       * In JSON, authorizationCode is the field "A" and idToken is "B"; of the two, only idToken
       * may be null.
       */
      @ConsistentCopyVisibility
      data class HuaweiTokenContainer private constructor(
              @get:JsonProperty("A")
              val authorizationCode: String,
              @get:JsonProperty("B")
              val idToken: String?
      ) : TokenContainer(Type.HUAWEI_TOKEN) {
          /**
           * Both fields can be replaced, and passing idToken = null clears the token.
           */
          fun copySafe(authorizationCode: String = this.authorizationCode, idToken: String?  = this.idToken) = copy(authorizationCode = authorizationCode, idToken = idToken)
          companion object{
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("A") authorizationCode: String, @JsonProperty("B") idToken: String?) = HuaweiTokenContainer(authorizationCode, idToken)
              // idToken defaults to null, so a container can be built from the authorization code
              // alone.
              operator fun invoke(authorizationCode: String, idToken: String? = null) = HuaweiTokenContainer(authorizationCode, idToken = idToken)
          }
      }
      @ConsistentCopyVisibility
      data class IdTokenContainer private constructor(
              @get:JsonProperty("A")
              val idToken: String
      ) : TokenContainer(Type.ID_TOKEN) {
          fun copySafe(idToken: String = this.idToken) = copy(idToken = idToken)
          companion object{
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("A") idToken: String) = IdTokenContainer(idToken)
              operator fun invoke(idToken: String) = IdTokenContainer(idToken)
          }
      }
      @ConsistentCopyVisibility
      data class LinkTokenContainer private constructor(
              @get:JsonProperty("A")
              val encryptedLinkToken: String
      ) : TokenContainer(Type.LINK_TOKEN) {
          fun copySafe(encryptedLinkToken: String = this.encryptedLinkToken) = copy(encryptedLinkToken = encryptedLinkToken)
          companion object{
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("A") encryptedLinkToken: String) = LinkTokenContainer(encryptedLinkToken)
              operator fun invoke(encryptedLinkToken: String) = LinkTokenContainer(encryptedLinkToken)
          }
      }
  }

  /**
   * Each origin is stored as the one-letter code given in its constructor, and only that code,
   * never the enum name, goes to and comes from JSON.
   */
  enum class OauthOrigin(@get:JsonValue val value:String){
      CFE("A"),
      SCHEDULER("C"),
      IOS("D"),
      IOS_STORIES("E"),
      ANDROID("F"),
      HARMONY("H"),
      ELECTRON("G"),
      WECHAT_EMBEDDED_BROWSER("I");

      /**
       * fromValue scans all origins for an equal code. If none matches, it throws
       * IllegalArgumentException, so an unrecognized origin stops deserialization rather than
       * becoming null.
       */
      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String) = values().find { it.value == value }
              ?: throw IllegalArgumentException("unknown OauthOrigin value: $value")
      }
  }
}
