package com.lorretor.imports.dto

/**
 * Constant names are the serialized form; renaming breaks stored or sent data.
 */
enum class `ImportProto$ContentSubchannel` {
    MARKETPLACE_DESIGNER, TRULY_LOCAL, DIVERSITY_FUND, CANVA_SUBSIDIARY, INGREDIENT_STUDIO_PRODUCTION, CANVA_INTERNAL, CREATIVE_COMMONS_OPEN_LICENSE,
}
