package com.lorretor.imports.dto

/**
 * Constant names are the wire form; renaming breaks existing JSON.
 */
enum class `ImportProto$ExternalVideoSource` {
    PIXABAY_VIDEO, PEXELS_VIDEO, GETTY_VIDEO, CANVA_VIDEO, VCG_VIDEO, ARTLIST_VIDEO,
}
