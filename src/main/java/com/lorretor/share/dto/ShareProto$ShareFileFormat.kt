package com.lorretor.share.dto

/**
 * Share file formats; renaming a constant changes name().
 */
public enum class `ShareProto$ShareFileFormat` {
    PNG,
    PDF,
    JPG,
    PPTX,
    MP4,
    GIF
}
