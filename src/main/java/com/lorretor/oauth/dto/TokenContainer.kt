package com.lorretor.oauth.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is picked by the letter under property "A?", which only the type tag uses, so it
 * stays apart from the "A" payload field each subtype writes.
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
/**
 * The type field is kept out of JSON; it is derived from the subclass, which the type tag already
 * decides.
 */
sealed class TokenContainer(@field:JsonIgnore val type: Type) {
    enum class Type { LINK_TOKEN, ID_TOKEN, HUAWEI_TOKEN }
    @ConsistentCopyVisibility
    data class HuaweiTokenContainer private constructor(
            @get:JsonProperty("A")
            val authorizationCode: String,
            @get:JsonProperty("B")
            val idToken: String?
    ) : TokenContainer(Type.HUAWEI_TOKEN) {
        /**
         * Constructor and copy are private, so copySafe is the only way to get a changed instance
         * outside the class.
         */
        fun copySafe(authorizationCode: String = this.authorizationCode, idToken: String?  = this.idToken) = copy(authorizationCode = authorizationCode, idToken = idToken)
        companion object{
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") authorizationCode: String, @JsonProperty("B") idToken: String?) = HuaweiTokenContainer(authorizationCode, idToken)
            // Callers can omit idToken, which then defaults to null.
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
        /**
         * Returns a new container; the encrypted token is passed as given with no checks.
         */
        fun copySafe(encryptedLinkToken: String = this.encryptedLinkToken) = copy(encryptedLinkToken = encryptedLinkToken)
        companion object{
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") encryptedLinkToken: String) = LinkTokenContainer(encryptedLinkToken)
            operator fun invoke(encryptedLinkToken: String) = LinkTokenContainer(encryptedLinkToken)
        }
    }
}
