package com.lorretor.font.dto

/**
 * The type of import parameters.
 */
enum class `FontRpcProto$ImportParams$Type` {
    /** Import parameters for assisted import.  */
    ASSISTED_IMPORT_PARAMS,
    /** Import parameters for font family import.  */
    FONT_FAMILY_IMPORT_PARAMS,
    /**
     * These two constants carry no documentation, unlike the ones above.
     */
    FONTS_IMPORT_PARAMS,
    COPY_FONT_FAMILY_IMPORT_PARAMS;
}
