package com.lorretor.export.website

/**
 * SCROLLING is the only value, so every page has this format.
 */
enum class WebsitePageFormatType {
    SCROLLING
}
