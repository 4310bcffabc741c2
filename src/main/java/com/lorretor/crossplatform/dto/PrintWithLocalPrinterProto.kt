/*
 * Defines the Jackson data types for asking a local printer to print a PDF by URL, and for the
 * success or error reply. JSON keys and enum values are single letters. The request and the error
 * reply have private constructors, so they are built through a `fromJson` factory for Jackson or
 * an `invoke` factory for Kotlin call syntax. The reply type is chosen on deserialization by a
 * discriminator property, not by the `type` field.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class PrintWithLocalPrinterProto {

    /**
     * The private constructor leaves the two companion factories as the only ways to create an
     * instance. Both pass `pdfUrl` through unchanged.
     */
    data class RequestPrintWithLocalPrinterRequest private constructor(
        @get:JsonProperty("A")
        val pdfUrl: String,
    ) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") pdfUrl: String,
            ): RequestPrintWithLocalPrinterRequest = RequestPrintWithLocalPrinterRequest(
                pdfUrl = pdfUrl,
            )

            operator fun invoke(
                pdfUrl: String,
            ): RequestPrintWithLocalPrinterRequest = RequestPrintWithLocalPrinterRequest(
                pdfUrl = pdfUrl,
            )
        }

        /**
         * Returns a copy with `pdfUrl` replaced. If the argument is left out, the current value is
         * kept.
         */
        fun copySafe(
            pdfUrl: String = this.pdfUrl,
        ): RequestPrintWithLocalPrinterRequest = copy(
            pdfUrl = pdfUrl,
        )
    }

    enum class LocalPrinterErrorCode {
        UNKNOWN,
        INVALID_URL,
        MISSING_SERVICE,
        MISSING_PRESENTER,
        FETCH_FAILED,
        PRINT_START_FAILED,
        REQUEST_FAILED,
        ;

        // Wire value used for JSON serialization
        @get:JsonValue
        val value: String
            get() = when (this) {
                UNKNOWN -> "B"
                INVALID_URL -> "C"
                MISSING_SERVICE -> "D"
                MISSING_PRESENTER -> "E"
                FETCH_FAILED -> "F"
                PRINT_START_FAILED -> "G"
                REQUEST_FAILED -> "H"
            }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): LocalPrinterErrorCode = when (value) {
                "B" -> UNKNOWN
                "C" -> INVALID_URL
                "D" -> MISSING_SERVICE
                "E" -> MISSING_PRESENTER
                "F" -> FETCH_FAILED
                "G" -> PRINT_START_FAILED
                "H" -> REQUEST_FAILED
                else -> throw IllegalArgumentException("unknown LocalPrinterErrorCode value: $value")
            }
        }
    }

    /**
     * The subtype name is stored under the key "A?". For example, an error reply with
     * `FETCH_FAILED` serializes as {"A?":"B","A":"F"}.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?",
    )
    @JsonSubTypes(
        JsonSubTypes.Type(
            value = RequestPrintWithLocalPrinterResponse.RequestPrintWithLocalPrinterOkResponse::class,
            name = "A",
        ),
        JsonSubTypes.Type(
            value = RequestPrintWithLocalPrinterResponse.RequestPrintWithLocalPrinterErrResponse::class,
            name = "B",
        ),
    )
    sealed class RequestPrintWithLocalPrinterResponse(
        @field:JsonIgnore val type: Type,
    ) {
        /**
         * A singleton with no properties, so a success reply carries only its discriminator.
         */
        object RequestPrintWithLocalPrinterOkResponse : RequestPrintWithLocalPrinterResponse(type = Type.OK)

        data class RequestPrintWithLocalPrinterErrResponse private constructor(
            @get:JsonProperty("A")
            val code: LocalPrinterErrorCode?,
        ) : RequestPrintWithLocalPrinterResponse(type = Type.ERR) {
            companion object {
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("A") code: LocalPrinterErrorCode?,
                ): RequestPrintWithLocalPrinterErrResponse = RequestPrintWithLocalPrinterErrResponse(
                    code = code,
                )

                operator fun invoke(
                    code: LocalPrinterErrorCode? = null,
                ): RequestPrintWithLocalPrinterErrResponse = RequestPrintWithLocalPrinterErrResponse(
                    code = code,
                )
            }

            fun copySafe(
                code: LocalPrinterErrorCode? = this.code,
            ): RequestPrintWithLocalPrinterErrResponse = copy(
                code = code,
            )
        }

        enum class Type {
            OK,
            ERR,
        }
    }
}
