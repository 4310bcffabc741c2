package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Because the constructor is private, copy() is private too, so instances come only from fromJson,
 * invoke and copySafe.
 */
@ConsistentCopyVisibility
data class `ProfileProto$User` private constructor(
        /** The unique identifier of the user. */
        @get:JsonProperty("id")
        val id: String,
        /** The username of the user. If the user does not have a username then this value will be unset. */
        @get:JsonProperty("username")
        val username: String?,
        /** The email address of the user. */
        @get:JsonProperty("email")
        val email: String?,
        /** The status of the user's email */
        @get:JsonProperty("emailStatus")
        val emailStatus: com.lorretor.profile.dto.`ProfileProto$EmailStatus`?,
        @get:JsonProperty("personalBrand")
        val personalBrand: String?,
        @get:JsonProperty("displayName")
        val displayName: String?,
        @get:JsonProperty("avatar")
        val avatar: com.lorretor.profile.dto.`ProfileProto$AvatarBundle`?,
        @get:JsonProperty("locale")
        val locale: String,
        /** The country code of the user. */
        @get:JsonProperty("countryCode")
        val countryCode: String?,
        @get:JsonProperty("status")
        val status: com.lorretor.profile.dto.`ProfileProto$UserStatus`?,
        @get:JsonProperty("managingBrand")
        val managingBrand: String?) {
    /**
     * Compares all eleven fields, including those that toString leaves out, so two users that
     * print the same can still be unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is com.lorretor.profile.dto.`ProfileProto$User`) {
            return false
        }

        // Nullable fields match when both are null, because Kotlin != handles null on either side.
        if (this.id != other.id) {
            return false
        }
        if (this.username != other.username) {
            return false
        }
        if (this.email != other.email) {
            return false
        }
        if (this.emailStatus != other.emailStatus) {
            return false
        }
        if (this.personalBrand != other.personalBrand) {
            return false
        }
        if (this.displayName != other.displayName) {
            return false
        }
        if (this.avatar != other.avatar) {
            return false
        }
        if (this.locale != other.locale) {
            return false
        }
        if (this.countryCode != other.countryCode) {
            return false
        }
        if (this.status != other.status) {
            return false
        }
        return this.managingBrand == other.managingBrand
    }

    /**
     * Uses the same fields as equals, so equal users always hash alike; a null field adds 0 before
     * the next multiply by 31.
     */
    override fun hashCode(): Int {
        // id and locale are non-null, so they are hashed directly, without a null fallback.
        var hashCode = this.id.hashCode()
        hashCode = 31 * hashCode + (this.username?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (this.email?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (this.emailStatus?.hashCode()
                ?: 0)
        hashCode = 31 * hashCode + (this.personalBrand?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (this.displayName?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (this.avatar?.hashCode() ?: 0)
        hashCode = 31 * hashCode + this.locale.hashCode()
        hashCode = 31 * hashCode + (this.countryCode?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (this.status?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (this.managingBrand?.hashCode() ?: 0)
        return hashCode
    }

    // Only a subset of the fields is printed
    override fun toString(): String {
        // username, email, displayName, locale and countryCode are never printed, so logging an
        // instance does not expose them.
        val mutableString = StringBuilder(com.lorretor.profile.dto.`ProfileProto$User`::class.java.simpleName)
                .append("{")
                .append("id=").append(this.id).append(", ")
                .append("emailStatus=").append(this.emailStatus).append(", ")
                .append("personalBrand=").append(this.personalBrand).append(", ")
                .append("avatar=").append(this.avatar).append(", ")
                .append("status=").append(this.status).append(", ")
                .append("managingBrand=").append(this.managingBrand).append("}")
        return mutableString.toString()
    }

    /**
     * There is no avatar parameter, so the copy always keeps this instance's avatar, including a
     * null one.
     */
    fun copySafe(id: String = this.id,
            username: String? = this.username,
            email: String? = this.email,
            emailStatus: com.lorretor.profile.dto.`ProfileProto$EmailStatus`? = this.emailStatus,
            personalBrand: String? = this.personalBrand,
            displayName: String? = this.displayName,
            locale: String = this.locale,
            countryCode: String? = this.countryCode,
            status: com.lorretor.profile.dto.`ProfileProto$UserStatus`? = this.status,
            managingBrand: String? = this.managingBrand) =
            copy(
            id = id,
            username = username,
            email = email,
            emailStatus = emailStatus,
            personalBrand = personalBrand,
            displayName = displayName,
            locale = locale,
            countryCode = countryCode,
            status = status,
            managingBrand = managingBrand
    )

    companion object {
        // Jackson builds instances through this method; @JvmStatic exposes it as a static method
        // on the class. Unlike invoke, it accepts a null avatar.
        @JvmStatic
        @JsonCreator
        fun fromJson(
                @JsonProperty("id") id: String,
                @JsonProperty("username") username: String?,
                @JsonProperty("email") email: String?,
                @JsonProperty("emailStatus") emailStatus: com.lorretor.profile.dto.`ProfileProto$EmailStatus`?,
                @JsonProperty("personalBrand") personalBrand: String?,
                @JsonProperty("displayName") displayName: String?,
                @JsonProperty("avatar") avatar: com.lorretor.profile.dto.`ProfileProto$AvatarBundle`?,
                @JsonProperty("locale") locale: String,
                @JsonProperty("countryCode") countryCode: String?,
                @JsonProperty("status") status: com.lorretor.profile.dto.`ProfileProto$UserStatus`?,
                @JsonProperty("managingBrand") managingBrand: String?)
                :
                com.lorretor.profile.dto.`ProfileProto$User` = com.lorretor.profile.dto.`ProfileProto$User`(
                id = id,
                username = username,
                email = email,
                emailStatus = emailStatus,
                personalBrand = personalBrand,
                displayName = displayName,
                avatar = avatar,
                locale = locale,
                countryCode = countryCode,
                status = status,
                managingBrand = managingBrand
        )

        // Kotlin call sites use this in place of the private constructor. Unlike fromJson, avatar
        // is non-null and has no default, so avatar and locale must always be passed, while the
        // other nullable fields default to null.
        operator fun invoke(
                /** The unique identifier of the user. */
                id: String,
                /** The username of the user. If the user does not have a username then this value will be unset. */
                username: String? = null,
                /** The email address of the user. */
                email: String? = null,
                /** The status of the user's email */
                emailStatus: com.lorretor.profile.dto.`ProfileProto$EmailStatus`? = null,
                personalBrand: String? = null,
                displayName: String? = null,
                avatar: com.lorretor.profile.dto.`ProfileProto$AvatarBundle`,
                locale: String,
                /** The country code of the user. */
                countryCode: String? = null,
                status: com.lorretor.profile.dto.`ProfileProto$UserStatus`? = null,
                managingBrand: String? = null): com.lorretor.profile.dto.`ProfileProto$User` = com.lorretor.profile.dto.`ProfileProto$User`(
                id = id,
                username = username,
                email = email,
                emailStatus = emailStatus,
                personalBrand = personalBrand,
                displayName = displayName,
                avatar = avatar,
                locale = locale,
                countryCode = countryCode,
                status = status,
                managingBrand = managingBrand
        )
    }
}
