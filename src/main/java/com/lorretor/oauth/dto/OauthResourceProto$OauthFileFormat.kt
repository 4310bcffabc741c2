package com.lorretor.oauth.dto

/**
 * File formats an OAuth resource can take; renaming a constant changes its name() value.
 */
public enum class `OauthResourceProto$OauthFileFormat` {
    PNG,
    PDF,
    JPG,
    PPTX,
    MP4,
    GIF
}
