package com.lorretor.oauth.dto

/**
 * Upload destinations reported in OAuth upload metrics; one constant per platform and account
 * kind.
 */
enum class `OauthMetricsProto$UploadMetrics$Type` {
    FACEBOOK_GROUP,
    FACEBOOK_PAGE,
    INSTAGRAM,
    LINKEDIN_PAGE,
    LINKEDIN_DEFAULT,
    TWITTER_DEFAULT,
    PINTEREST,
    ;
}
