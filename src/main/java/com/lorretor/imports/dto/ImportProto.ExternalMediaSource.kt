package com.lorretor.imports.dto

/**
 * Constant names are the wire form; renaming breaks existing JSON.
 */
enum class `ImportProto$ExternalMediaSource` {
    PEXELS_MEDIA, PIXABAY_MEDIA, GETTY_MEDIA, VCG_MEDIA,
}
