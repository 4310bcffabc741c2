package com.lorretor.requestriskscoring.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire codes are single letters kept apart from enum order. Reordering or adding constants is
 * harmless, but a letter once assigned must stay with its constant.
 */
enum class `RequestRiskScoringActionsProto$Action` {
    OTHER,
    LOGIN,
    CONFIRM_LOGIN,
    SIGNUP,
    CREATE_CHARGE,
    SEND_VERIFICATION,
    SEND_OTP,
    CONTENT_SHARE,
    SEND_INVITATION,
    SEND_PASSWORD_RESET_CODE,
    RESET_PASSWORD,
    GET_AUTHENTICATION_OPTIONS,
    FIND_CHARGE_DETAILS,
    EXTERNAL_SHARE,
    MEMBER_INITIATED_INVITATION,
    UPDATE_USER,
    REPORT_FORM,
    SUPPORT_FORM,
    REQUEST_EMAIL_CHANGE,
    ;

    /**
     * Jackson writes this letter, not the constant name, so JSON holds codes like "C" for LOGIN.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            OTHER -> "B"
            LOGIN -> "C"
            CONFIRM_LOGIN -> "L"
            SIGNUP -> "D"
            CREATE_CHARGE -> "E"
            SEND_VERIFICATION -> "F"
            SEND_OTP -> "G"
            CONTENT_SHARE -> "H"
            SEND_INVITATION -> "I"
            SEND_PASSWORD_RESET_CODE -> "J"
            RESET_PASSWORD -> "M"
            GET_AUTHENTICATION_OPTIONS -> "K"
            FIND_CHARGE_DETAILS -> "N"
            EXTERNAL_SHARE -> "O"
            MEMBER_INITIATED_INVITATION -> "P"
            UPDATE_USER -> "Q"
            REPORT_FORM -> "R"
            SUPPORT_FORM -> "S"
            REQUEST_EMAIL_CHANGE -> "T"
        }

    /**
     * Must stay the exact inverse of value; a code missing here makes deserialization of that
     * constant fail even though serialization succeeds.
     */
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String) = when (value) {
            "B" -> OTHER
            "C" -> LOGIN
            "L" -> CONFIRM_LOGIN
            "D" -> SIGNUP
            "E" -> CREATE_CHARGE
            "F" -> SEND_VERIFICATION
            "G" -> SEND_OTP
            "H" -> CONTENT_SHARE
            "I" -> SEND_INVITATION
            "J" -> SEND_PASSWORD_RESET_CODE
            "M" -> RESET_PASSWORD
            "K" -> GET_AUTHENTICATION_OPTIONS
            "N" -> FIND_CHARGE_DETAILS
            "O" -> EXTERNAL_SHARE
            "P" -> MEMBER_INITIATED_INVITATION
            "Q" -> UPDATE_USER
            "R" -> REPORT_FORM
            "S" -> SUPPORT_FORM
            "T" -> REQUEST_EMAIL_CHANGE
            else -> throw IllegalArgumentException("unknown Action value: $value")
        }
    }
}
