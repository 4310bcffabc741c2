package com.lorretor.share.dto

/**
 * Upload key providers; renaming a constant changes name().
 */
public enum class `ShareProto$UploadKeyShare$UploadKeyProvider` {
    DROPBOX,
    WECHAT
}
