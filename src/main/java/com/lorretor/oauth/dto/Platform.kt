package com.lorretor.oauth.dto

/**
 * Constants serialize by name, so renaming or removing one breaks reading any stored value that
 * uses it.
 */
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
