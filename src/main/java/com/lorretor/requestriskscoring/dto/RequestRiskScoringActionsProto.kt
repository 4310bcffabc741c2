/*
 * Defines the action, action detail and action status vocabularies carried in request risk scoring
 * JSON, and the outer classes serve only as namespaces. Action and ActionStatus write a one-letter
 * code through a JsonValue getter and read it back through a JsonCreator factory, so Jackson never
 * sees their constant names. ActionDetails.Type has neither, so it travels by name. Each letter
 * mapping is written twice, once per direction, and both copies must agree.
 */
package com.lorretor.requestriskscoring.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class RequestRiskScoringActionsProto {
  /**
   * Codes do not follow declaration order. For example, CONFIRM_LOGIN is "L" while its neighbours
   * LOGIN and SIGNUP are "C" and "D", so codes cannot be derived from ordinal and reordering the
   * constants leaves the wire form unchanged.
   */
  enum class Action {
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
       * This when has no else, so a new constant will not compile until it gets a letter here, and
       * that letter must be unused or two constants would serialize alike.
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

      companion object {
          /**
           * Matches the letter exactly and case-sensitively, so "c" or "" throws and the read
           * fails. This when has an else, so a new constant left out here still compiles and
           * serializes, and only fails when it is read back.
           */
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

  class ActionDetails {

    /**
     * There is no JsonValue or JsonCreator here, so under Jackson's default enum handling each
     * constant's name is its JSON form and renaming one changes the wire format.
     */
    enum class Type {
        OTHER,
        EMPTY,
        LOGIN_ATTEMPTED,
        LOGIN_COMPLETED,
        SIGNUP_ATTEMPTED,
        SIGNUP_COMPLETED,
        CREATE_CHARGE,
        CONTENT_SHARE,
        SEND_INVITATION,
        SEND_PASSWORD_RESET_CODE,
        RESET_PASSWORD,
        GET_AUTHENTICATION_OPTIONS,
        SEND_OTP,
        UPDATE_USER,
        SUPPORT_FORM,
        REQUEST_EMAIL_CHANGE,
        SEND_VERIFICATION,
        UPDATE_INVOICE,
        CREATE_PAYMENT_OPTION,
        MEMBER_INITIATED_INVITATION,
        CREATE_GROUP_INVITATIONS,
        SEND_GROUP_INVITATIONS,
        CREATE_BRAND_INVITATIONS,
        SEND_BRAND_INVITATIONS,
        SEND_TO_PHONE,
        CREATE_EMAIL_SHARE,
        EMAIL_FOLDER_ACCESS_REQUEST,
        EMAIL_ACCESS_REQUEST,
        DOCUMENT_SHARE_NOTIFICATION,
        SEND_DOCUMENT_INVITE,
        CREATE_BRAND_OWNERSHIP_INVITATION,
        ACCEPT_BRAND_OWNERSHIP_INVITATION,
        FIND_CHARGE_DETAILS,
    }
  }

  /**
   *   Status of an action
   */
  enum class ActionStatus {
      /**
       * The action was completed successfully
       */
      SUCCEEDED,
      /**
       * The attempted action couldn't be completed
       */
      FAILED,
      /**
       * The action is being attempted, but hasn't been validated or completed
       */
      ATTEMPTED,
      ;

      @get:JsonValue
      val value: String
          get() = when (this) {
              SUCCEEDED -> "B"
              FAILED -> "C"
              ATTEMPTED -> "D"
          }

      companion object {
          /**
           * Mirrors value above pair for pair, and "A" or any other unlisted string throws.
           */
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): RequestRiskScoringActionsProto.ActionStatus = when (value) {
              "B" -> SUCCEEDED
              "C" -> FAILED
              "D" -> ATTEMPTED
              else -> throw IllegalArgumentException("unknown ActionStatus value: $value")
          }
      }
  }
}
