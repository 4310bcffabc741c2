/*
 * Defines three enums for print product previews: blend mode, preview component and preview type.
 * Each exposes a value property marked @get:JsonValue that Jackson writes. Each also has a
 * @JsonCreator fromValue that reads the same code back and throws IllegalArgumentException for any
 * code not in its table.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class PrintProductPreviewProto {

/**
 * MULTIPLY writes as B and SCREEN as C, and fromValue reverses exactly those two.
 */
enum class BlendMode {
    MULTIPLY,

    SCREEN;

    @get:JsonValue
    val value: kotlin.String
        get() {
            return when (this) {
                MULTIPLY -> "B"
                SCREEN -> "C"
            }
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: kotlin.String): BlendMode {
            return when (value) {
                "B" -> MULTIPLY
                "C" -> SCREEN
                else -> throw IllegalArgumentException("unknown BlendMode value: ${value}")
            }
        }
    }
}

/**
 * ASSET is the only component, so B is the only code fromValue accepts.
 */
enum class PreviewComponent {
    ASSET;

    @get:JsonValue
    val value: kotlin.String
        get() {
            return when (this) {
                ASSET -> "B"
            }
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: kotlin.String): PreviewComponent {
            return when (value) {
                "B" -> ASSET
                else -> throw IllegalArgumentException("unknown PreviewComponent value: ${value}")
            }
        }
    }
}

/**
 * Codes follow declaration order from B: PREVIEW_SMALL is B and MOCKUP is E, so fromValue("E")
 * returns MOCKUP and an A throws.
 */
enum class ProductPreviewType {
    PREVIEW_SMALL,

    PREVIEW_MEDIUM,

    PREVIEW_LARGE,

    MOCKUP;

    @get:JsonValue
    val value: kotlin.String
        get() {
            return when (this) {
                PREVIEW_SMALL -> "B"
                PREVIEW_MEDIUM -> "C"
                PREVIEW_LARGE -> "D"
                MOCKUP -> "E"
            }
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: kotlin.String): ProductPreviewType {
            return when (value) {
                "B" -> PREVIEW_SMALL
                "C" -> PREVIEW_MEDIUM
                "D" -> PREVIEW_LARGE
                "E" -> MOCKUP
                else ->
                        throw IllegalArgumentException("unknown ProductPreviewType value: ${value}")
            }
        }
    }
}
}
