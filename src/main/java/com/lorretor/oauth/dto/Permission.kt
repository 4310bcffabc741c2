package com.lorretor.oauth.dto

/**
 * Constants carry no explicit value, so they serialize by name; renaming one changes its wire
 * form.
 */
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
