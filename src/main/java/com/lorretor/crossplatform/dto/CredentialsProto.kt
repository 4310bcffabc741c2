/*
 * Defines the Jackson-mapped messages for checking passkey availability and for creating and
 * fetching public key credentials. Requests without fields are singleton objects; the rest name
 * each value's key on both the constructor parameter and the getter, so reading and writing use
 * the same letter. The create and get responses are sealed classes: the success subtype holds the
 * response JSON as an opaque string, and the error subtype holds a coded error type, a message and
 * an optional domErrorType string.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The Credentials (passkey) service's messages, written from PasskeyPlugin and its handlers (no file held them), in
 * the wire form of the other bridge messages: fields "A", "B", ... in order, a response's variant in "A?".
 */
class CredentialsProto {

  /**
   * Carries no fields, so one shared instance serves every call.
   */
  object IsPublicKeyCredentialAvailableRequest

  /**
   * The JsonCreator constructor is public here, unlike the private-constructor factories in the
   * other message files.
   */
  data class IsPublicKeyCredentialAvailableResponse @JsonCreator constructor(
      @param:JsonProperty("A") @get:JsonProperty("A") val available: Boolean)

  object IsPasskeyAutofillAvailableRequest

  data class IsPasskeyAutofillAvailableResponse @JsonCreator constructor(
      @param:JsonProperty("A") @get:JsonProperty("A") val isPasskeyAutofillAvailable: Boolean)

  /** The WebAuthn creation options, as JSON. */
  data class CreatePublicKeyCredentialRequest @JsonCreator constructor(
      @param:JsonProperty("A") @get:JsonProperty("A") val requestJson: String)

  /**
   * The "A?" property holds "A" for success or "B" for error. It is a separate key from the
   * subtypes' own "A" field.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = CreatePublicKeyCredentialResponse.CreatePublicKeyCredentialSuccessResponse::class),
      JsonSubTypes.Type(name = "B", value = CreatePublicKeyCredentialResponse.CreatePublicKeyCredentialErrorResponse::class))
  sealed class CreatePublicKeyCredentialResponse {
    /** The registration response, as JSON. */
    data class CreatePublicKeyCredentialSuccessResponse @JsonCreator constructor(
        @param:JsonProperty("A") @get:JsonProperty("A") val responseJson: String) : CreatePublicKeyCredentialResponse()

    /**
     * domErrorType defaults to null, so a payload without "C" still decodes.
     */
    data class CreatePublicKeyCredentialErrorResponse @JsonCreator constructor(
        @param:JsonProperty("A") @get:JsonProperty("A") val errorType: CreatePublicKeyCredentialErrorType,
        @param:JsonProperty("B") @get:JsonProperty("B") val errorMessage: String,
        @param:JsonProperty("C") @get:JsonProperty("C") val domErrorType: String? = null,
    ) : CreatePublicKeyCredentialResponse() {
      /**
       * Each constant is written as its letter code through the JsonValue getter. The codes start
       * at "B" and must stay unique.
       */
      enum class CreatePublicKeyCredentialErrorType(@get:JsonValue val value: String) {
        UNKNOWN("B"), DOM("C"), CANCELLED("D"), INTERRUPTED("E"), INVALID_CONFIGURATION("F");
      }
    }
  }

  /** The WebAuthn request options, as JSON. */
  data class GetPublicKeyCredentialRequest @JsonCreator constructor(
      @param:JsonProperty("A") @get:JsonProperty("A") val requestJson: String,
      @param:JsonProperty("B") @get:JsonProperty("B") val preferImmediatelyAvailableCredentials: Boolean = false)

  /**
   * Uses the same discriminator letters as the create response, so the variant code alone does not
   * say which operation produced it.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = GetPublicKeyCredentialResponse.GetPublicKeyCredentialSuccessResponse::class),
      JsonSubTypes.Type(name = "B", value = GetPublicKeyCredentialResponse.GetPublicKeyCredentialErrorResponse::class))
  sealed class GetPublicKeyCredentialResponse {
    /** The authentication response, as JSON. */
    data class GetPublicKeyCredentialSuccessResponse @JsonCreator constructor(
        @param:JsonProperty("A") @get:JsonProperty("A") val responseJson: String) : GetPublicKeyCredentialResponse()

    data class GetPublicKeyCredentialErrorResponse @JsonCreator constructor(
        @param:JsonProperty("A") @get:JsonProperty("A") val errorType: GetPublicKeyCredentialErrorType,
        @param:JsonProperty("B") @get:JsonProperty("B") val errorMessage: String,
        @param:JsonProperty("C") @get:JsonProperty("C") val domErrorType: String? = null,
    ) : GetPublicKeyCredentialResponse() {
      /**
       * Shares codes "B" to "F" with the create error enum and adds NO_CREDENTIAL as "G", which
       * only the get flow has.
       */
      enum class GetPublicKeyCredentialErrorType(@get:JsonValue val value: String) {
        UNKNOWN("B"), DOM("C"), CANCELLED("D"), INTERRUPTED("E"), INVALID_CONFIGURATION("F"), NO_CREDENTIAL("G");
      }
    }
  }
}
