/*
 * Defines the JSON messages for turning a wake lock on or off: a request holding one boolean, and
 * a sealed response that is either a field-less success or an error wrapping an error code. Every
 * constructor is private, so Jackson builds objects through the @JsonCreator factories and code
 * builds them through the companion invoke operators. Responses are told apart on read by a
 * subtype name in a discriminator property.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class WakeLockProto {
  /**
   * Jackson writes each constant as its value string rather than its enum name.
   */
  enum class ToggleWakeLockErrorCode(@get:JsonValue val value: String) {
    UNKNOWN("A");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ToggleWakeLockErrorCode = when (value) {
        "A" -> UNKNOWN
        else -> throw IllegalArgumentException("unknown ToggleWakeLockErrorCode value: $value")
      }
    }
  }

   /**
    * The private constructor leaves fromJson and invoke as the ways to create a request.
    */
   data class ToggleWakeLockRequest private constructor(
     @get:JsonProperty("A")
    val shouldEnableWakeLock: Boolean
    ) {
       /**
        * Delegates to the generated copy, and each argument defaults to the current value.
        */
       fun copySafe(shouldEnableWakeLock: Boolean = this.shouldEnableWakeLock): ToggleWakeLockRequest =
    copy(shouldEnableWakeLock = shouldEnableWakeLock)

       companion object {
         @JvmStatic
         @JsonCreator
         fun fromJson(@JsonProperty("A") shouldEnableWakeLock: Boolean): ToggleWakeLockRequest =
           ToggleWakeLockRequest(shouldEnableWakeLock)

         // Lets callers write ToggleWakeLockRequest(true) even though the constructor is private.
         operator fun invoke(shouldEnableWakeLock: Boolean): ToggleWakeLockRequest =
           ToggleWakeLockRequest(shouldEnableWakeLock)
       }
     }

  /** Positive response is success - no parameters */
   @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
   @JsonSubTypes(
     JsonSubTypes.Type(value = ToggleWakeLockResponse.ToggleWakeLockSuccess::class, name = "A"),
     JsonSubTypes.Type(value = ToggleWakeLockResponse.ToggleWakeLockError::class, name = "B")
   )
   /**
    * On read, Jackson chooses the subtype from the discriminator name: A gives
    * ToggleWakeLockSuccess and B gives ToggleWakeLockError.
    */
   sealed class ToggleWakeLockResponse(
     @JsonIgnore
    val type: Type
    ) {
      /**
       * Mirrors the subtype for checks in code; it is excluded from JSON, so it never affects
       * which subtype is read.
       */
      enum class Type {
        SUCCESS,
        ERROR
      }

      /**
       * A singleton with no fields, so success is written as only its discriminator.
       */
      object ToggleWakeLockSuccess : ToggleWakeLockResponse(Type.SUCCESS)

       /**
        * The error code is written under property A, next to the discriminator.
        */
       data class ToggleWakeLockError private constructor(
         @get:JsonProperty("A")
        val errorCode: ToggleWakeLockErrorCode
        ) : ToggleWakeLockResponse(Type.ERROR) {
           fun copySafe(errorCode: ToggleWakeLockErrorCode = this.errorCode): ToggleWakeLockError =
    copy(errorCode = errorCode)

           companion object {
             @JvmStatic
             @JsonCreator
             fun fromJson(@JsonProperty("A") errorCode: ToggleWakeLockErrorCode): ToggleWakeLockError =
               ToggleWakeLockError(errorCode)

             operator fun invoke(errorCode: ToggleWakeLockErrorCode): ToggleWakeLockError =
               ToggleWakeLockError(errorCode)
           }
         }
    }
}
