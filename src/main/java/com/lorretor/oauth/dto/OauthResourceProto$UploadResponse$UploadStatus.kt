package com.lorretor.oauth.dto

/**
 * Upload state has only two values; nothing lies between UNCOMPLETED and COMPLETED.
 */
public enum class `OauthResourceProto$UploadResponse$UploadStatus` {
    UNCOMPLETED,
    COMPLETED
}
