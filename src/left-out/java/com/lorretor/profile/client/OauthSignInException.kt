package com.lorretor.profile.client

import app.core.auth.oauth.SignInErrorType

class OauthSignInException(
    val type: SignInErrorType,
    override val message: String? = null,
    override val cause: Throwable? = null
) : RuntimeException(message, cause) {
    /**
     * Equality compares only type by identity, ignoring message and cause, and so does hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is OauthSignInException && this.type === other.type
    }

    override fun hashCode(): Int = type.hashCode()

    override fun toString(): String = "OauthSignInException(type=$type, message=$message, cause=$cause)"
}
