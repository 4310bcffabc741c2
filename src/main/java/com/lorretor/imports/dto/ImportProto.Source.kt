package com.lorretor.imports.dto

/**
 * Constant names are the serialized values; renaming breaks existing JSON.
 */
enum class `ImportProto$Source` {
    PEXELS, PIXABAY, GETTY, VCG, UNSPLASH, WEB_UPLOADER, CANVA, GETTY_SIGNATURE, CONTENT_APP, AUDIOSOCKET,
}
