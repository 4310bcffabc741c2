package com.lorretor.crossplatform.publish.dto

/**
 * A new code has to be added here before ShareUrlError can deserialize it; until then, an unknown
 * name fails to map.
 */
enum class `NativePublishProto$ShareUrlErrorCode` {
    SHARE_URL_ERROR_UNKNOWN
}
