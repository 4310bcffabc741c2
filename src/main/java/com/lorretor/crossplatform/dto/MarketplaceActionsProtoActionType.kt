/*
 * Enum of twenty-two action types. Unlike the letter-coded enums beside it, it declares no custom
 * value mapping, so only the constant names identify each value.
 */
package com.lorretor.crossplatform.dto

public enum class `MarketplaceActionsProto$Action$Type` {
    LINK,
    SUBSCRIBE,
    DOWNLOAD,
    FOLLOW,
    LIKE,
    DESIGN,
    ADD_TO_FOLDER,
    NAVIGATE_TO_FOLDER,
    REPORT_ITEM,
    REPORT_TEMPLATE,
    SHARE,
    UNLIST,
    DESIGN_WITH_MEDIA,
    DESIGN_WITH_TEMPLATE,
    DESIGN_WITH_CATEGORY,
    DESIGN_FROM_SPECS,
    NAVIGATE_TO_DOCUMENT,
    NAVIGATE_TO_HOME_SEARCH,
    EDIT_DOCUMENT,
    REMIX_DOCUMENT,
    SHARE_DOCUMENT,
    DESIGN_WITH_CUSTOM_DIMENSIONS
}
