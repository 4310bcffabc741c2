package com.lorretor.imports.dto

/**
 * Constant names double as serialized values, so keep them stable.
 */
enum class `ImportProto$ContentChannel` {
    PRODUCTION, ACQUISITION, PARTNERSHIP, ELEMENT_CREATOR, CANVA_GROUP, CREATORS_PROGRAM,
}
