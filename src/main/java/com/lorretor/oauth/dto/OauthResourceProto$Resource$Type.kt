package com.lorretor.oauth.dto

/**
 * Kinds of OAuth resource; code switching on this must cover all three.
 */
public enum class `OauthResourceProto$Resource$Type` {
    FILE,
    FOLDER,
    INSTAGRAM_ACCOUNT
}
