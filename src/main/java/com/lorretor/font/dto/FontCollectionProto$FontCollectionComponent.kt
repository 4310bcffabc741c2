/*
 * A single-constant enum whose only value is COLLECTION_KEYWORDS.
 */
package com.lorretor.font.dto

enum class `FontCollectionProto$FontCollectionComponent` {
    COLLECTION_KEYWORDS;
}
