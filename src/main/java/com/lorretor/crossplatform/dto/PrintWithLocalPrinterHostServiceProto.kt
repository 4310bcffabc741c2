/*
 * Holds one data type, a pair of strings keyed "A" and "B" in JSON. Jackson reads it through
 * fromJson, Kotlin code builds it through invoke, and copySafe gives changed copies because copy
 * and the constructor are both private.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PrintWithLocalPrinterHostServiceProto {

    @ConsistentCopyVisibility
    data class PrintWithLocalPrinterCapabilities 
    private constructor (
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val requestPrintWithLocalPrinter: String 
    ) {
        // Any argument left out keeps the current value, so copySafe(serviceName = "x") keeps
        // requestPrintWithLocalPrinter unchanged.
        fun copySafe (serviceName: String = this.serviceName, requestPrintWithLocalPrinter: String = this.requestPrintWithLocalPrinter): PrintWithLocalPrinterCapabilities {
            return copy (serviceName, requestPrintWithLocalPrinter)
        }
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson (@JsonProperty("A") serviceName: String, @JsonProperty("B") requestPrintWithLocalPrinter: String): PrintWithLocalPrinterCapabilities {
                return PrintWithLocalPrinterCapabilities (serviceName, requestPrintWithLocalPrinter)
            }

            operator fun invoke (serviceName: String, requestPrintWithLocalPrinter: String): PrintWithLocalPrinterCapabilities {
                return PrintWithLocalPrinterCapabilities (serviceName, requestPrintWithLocalPrinter)
            }
        }
    }
}
