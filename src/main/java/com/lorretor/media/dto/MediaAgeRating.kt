package com.lorretor.media.dto

/**
 * Serialised by constant name; declaration order need not match age order.
 */
public enum class MediaAgeRating {
    GENERAL,

    PARENTAL_GUIDANCE,

    GENERAL_5PLUS,

    PARENTAL_GUIDANCE_13PLUS,

    MATURE_15PLUS;
}
