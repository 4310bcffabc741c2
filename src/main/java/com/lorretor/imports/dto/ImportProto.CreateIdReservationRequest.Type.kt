package com.lorretor.imports.dto

/**
 * Serialized by constant name, limited to VIDEO and MEDIA.
 */
enum class `ImportProto$CreateIdReservationRequest$Type` {
    VIDEO, MEDIA,
}
