package com.lorretor.font.dto

/**
 * Selects how a single font family is looked up.
 */
enum class `FontRpcProto$GetFontFamilyRequest$Type` {
    /**
     * Retrieve a font family using its id.
     */
    BY_ID,

    /**
     * Retrieve a font family using its ref.
     */
    BY_REF;
}
