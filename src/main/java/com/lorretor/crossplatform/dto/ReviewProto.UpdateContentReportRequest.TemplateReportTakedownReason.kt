/*
 * Maps each template takedown reason to a one-letter code from "A" to "E", written by Jackson
 * through value and read back by fromValue. Any other string, including lowercase "a", makes
 * fromValue throw IllegalArgumentException.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ReviewProto$UpdateContentReportRequest$TemplateReportTakedownReason`(
    @get:JsonValue val value: String
) {
     POTENTIALLY_HURTFUL("A") ,

     IP_LEGAL("B") ,

     INAPPROPRIATE_CONTENT("C") ,

    COMMERCIAL_VALUE("D") ,

    METADATA("E") ;

    companion object {

        @JvmStatic
        @JsonCreator
        fun fromValue(
            value: String
        ): `ReviewProto$UpdateContentReportRequest$TemplateReportTakedownReason` = when (value) {
             "A" -> POTENTIALLY_HURTFUL

             "B" -> IP_LEGAL

             "C" -> INAPPROPRIATE_CONTENT

            "D" -> COMMERCIAL_VALUE

            "E" -> METADATA

            else -> throw IllegalArgumentException(
               "unknown TemplateReportTakedownReason value: $value"
            )
        }
    }
}
