/*
 * Defines the request and response payloads for creating, reading and deleting feature-group
 * enrolments, with Jackson mapping each JSON field by the name in @JsonProperty. Every data class
 * hides its constructor and its generated copy. Callers build instances through the companion
 * invoke, Jackson builds them through fromJson, and changes go through copySafe, so all three
 * routes end in the same private constructor. CreateEnrolmentResponse is a sealed pair whose JSON
 * carries a "type" property that selects the success or the error variant.
 */
package com.lorretor.feature.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class FeatureProto {
  @ConsistentCopyVisibility
  data class CreateEnrolmentRequest private constructor(
      @get:JsonProperty("featureGroup") val featureGroup: String,
      @get:JsonProperty("principal") val principal: String?
  ) {
      /** Public replacement for the private generated copy. */
      fun copySafe(
          featureGroup: String = this.featureGroup,
          principal: String? = this.principal
      ): CreateEnrolmentRequest = copy(featureGroup, principal)

      companion object {
          // This is Jackson's entry point. featureGroup is non-null in Kotlin, so a payload where
          // it is missing or null fails when this factory is called instead of producing a request
          // with a null group.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("featureGroup") featureGroup: String,
              @JsonProperty("principal") principal: String?
          ): CreateEnrolmentRequest = CreateEnrolmentRequest(featureGroup, principal)

          // Lets callers write CreateEnrolmentRequest("group") as if calling a constructor.
          // principal then defaults to null, unlike fromJson, which has no defaults.
          operator fun invoke(featureGroup: String, principal: String? = null): CreateEnrolmentRequest =
              CreateEnrolmentRequest(featureGroup, principal)
      }
  }

  /**
   * Jackson writes the subtype name as a "type" property and, when reading, uses that property to
   * pick the subclass before calling its fromJson. For example, {"type":"ERROR","message":"x"}
   * becomes a CreateEnrolmentErrorResponse with message "x". A name not listed here makes
   * deserialization fail.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
  @JsonSubTypes(
      JsonSubTypes.Type(CreateEnrolmentResponse.CreateEnrolmentSuccessResponse::class, name = "SUCCESS"),
      JsonSubTypes.Type(CreateEnrolmentResponse.CreateEnrolmentErrorResponse::class, name = "ERROR")
  )
  /**
   * Each subclass fixes type to SUCCESS or ERROR, and it is never taken from input. Switching on
   * it therefore gives the same result as switching on the sealed subclass.
   */
  sealed class CreateEnrolmentResponse(@JsonIgnore val type: Type) {
      enum class Type {
          SUCCESS, ERROR
      }

      @ConsistentCopyVisibility
      data class CreateEnrolmentSuccessResponse private constructor(
          @get:JsonProperty("enrolment") val enrolment: Enrolment
      ) : CreateEnrolmentResponse(Type.SUCCESS) {
          /** Public replacement for the private generated copy. */
          fun copySafe(enrolment: Enrolment = this.enrolment): CreateEnrolmentSuccessResponse = copy(enrolment)

          companion object {
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("enrolment") enrolment: Enrolment): CreateEnrolmentSuccessResponse =
                  CreateEnrolmentSuccessResponse(enrolment)

              operator fun invoke(enrolment: Enrolment): CreateEnrolmentSuccessResponse =
                  CreateEnrolmentSuccessResponse(enrolment)
          }
      }

      @ConsistentCopyVisibility
      data class CreateEnrolmentErrorResponse private constructor(
          @get:JsonProperty("message") val message: String
      ) : CreateEnrolmentResponse(Type.ERROR) {
          /** Public replacement for the private generated copy. */
          fun copySafe(message: String = this.message): CreateEnrolmentErrorResponse = copy(message)

          companion object {
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("message") message: String): CreateEnrolmentErrorResponse =
                  CreateEnrolmentErrorResponse(message)

              operator fun invoke(message: String): CreateEnrolmentErrorResponse =
                  CreateEnrolmentErrorResponse(message)
          }
      }
  }

  /**
   * This enum has no Jackson annotations, so it travels as the constant names SUCCESS and ERROR.
   */
  enum class DeleteEnrolmentResponseType {
      SUCCESS, ERROR
  }

  @ConsistentCopyVisibility
  data class Enrolment private constructor(@get:JsonProperty("principal") val principal: String,
                                           @get:JsonProperty("featureGroup") val featureGroup: String) {
      /** Public replacement for the private generated copy. */
      fun copySafe(principal: String = this.principal, featureGroup: String = this.featureGroup): Enrolment =
          copy(principal, featureGroup)

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("principal") principal: String,
              @JsonProperty("featureGroup") featureGroup: String
          ): Enrolment = Enrolment(principal, featureGroup)

          operator fun invoke(principal: String, featureGroup: String): Enrolment =
              Enrolment(principal, featureGroup)
      }
  }

  @ConsistentCopyVisibility
  data class GetEnrolmentResponse private constructor(@get:JsonProperty("enrolment") val enrolment: Enrolment) {

      /** Public replacement for the private generated copy. */
      fun copySafe(enrolment: Enrolment = this.enrolment): GetEnrolmentResponse = copy(enrolment)

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromJson(@JsonProperty("enrolment") enrolment: Enrolment): GetEnrolmentResponse =
              GetEnrolmentResponse(enrolment)

          operator fun invoke(enrolment: Enrolment): GetEnrolmentResponse = GetEnrolmentResponse(enrolment)
      }
  }
}
