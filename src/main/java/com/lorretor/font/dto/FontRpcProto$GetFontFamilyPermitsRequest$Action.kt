package com.lorretor.font.dto

/**
 * The intended usage of the requested font family permits.
 */
enum class `FontRpcProto$GetFontFamilyPermitsRequest$Action` {
    /** A font family version can be used to view a document.  */
    DOCUMENT_VIEW,
    /** A font family version can be used to export a document. */
    EXPORT;
}
