package com.lorretor.crossplatform.dto

/**
 * The enum names are the values that appear in JSON.
 */
@Suppress("ClassName")
enum class `ObsaLinProto$DownloadErrorCode` {
    UNKNOWN_DOWNLOAD_ERROR,
    TIMEOUT_ERROR
}
