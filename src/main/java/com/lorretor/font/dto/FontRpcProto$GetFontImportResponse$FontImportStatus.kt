package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `FontRpcProto$GetFontImportResponse$FontImportStatus` {
    /**
     * The import process is waiting for the font file to be uploaded.
     */
    PENDING_UPLOAD,

    /**
     * The import process is processing any font files uploaded.
     */
    PROCESSING,

    /**
     * The import process is waiting for additional input from the client.
     */
    PENDING_CLIENT_INPUT,

    /**
     * The import has completed successfully.
     */
    COMPLETE,

    /**
     * The import has failed.
     */
    FAILED;

    /**
     * Each status maps to a fixed single-letter code used as the JSON value. Changing a code
     * breaks decoding of already stored or in-flight values.
     */
    @get:JsonValue
    val value: String
        get() {
            return when (this) {
                PENDING_UPLOAD -> "B"
                PROCESSING -> "C"
                PENDING_CLIENT_INPUT -> "D"
                COMPLETE -> "E"
                FAILED -> "F"
            }
        }

    companion object {
        /**
         * Strict inverse of value. Any code outside B to F throws rather than returning a default
         * status.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FontRpcProto$GetFontImportResponse$FontImportStatus` {
            return when (value) {
                "B" -> PENDING_UPLOAD
                "C" -> PROCESSING
                "D" -> PENDING_CLIENT_INPUT
                "E" -> COMPLETE
                "F" -> FAILED
                else -> throw IllegalArgumentException("unknown FontImportStatus value: $value")
            }
        }
    }
}
