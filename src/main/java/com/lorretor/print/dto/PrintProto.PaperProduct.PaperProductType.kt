package com.lorretor.print.dto

/**
 * Splits some kinds by shape, so one invoice product type can correspond to several constants
 * here.
 */
enum class PaperProductType {
    BANNER,
    BUSINESS_CARD,
    BUSINESS_CARD_ROUNDED_CORNER,
    CANVAS_RECTANGLE,
    CANVAS_SQUARE,
    FLYER,
    FOLDED_CARD,
    GIFT_CERTIFICATE,
    INFOGRAPHIC,
    INVITATION,
    LETTERHEAD,
    MUG,
    NOTEBOOK,
    PHOTO_BOOK_LANDSCAPE,
    PHOTO_BOOK_SQUARE,
    POSTCARD,
    POSTER,
    RACK_CARD,
    RETRACTABLE_BANNER,
    SQUARE_CARD,
    STICKER_CIRCLE,
    STICKER_OVAL,
    STICKER_RECTANGLE,
    STICKER_SQUARE,
    TAG,
    TRIFOLD,
    WALL_CALENDAR,
    YARD_SIGN
}
