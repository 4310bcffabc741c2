package com.lorretor.feature.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The "type" property written on the wire picks the subclass by name, so renaming a subtype name
 * breaks existing payloads.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes(
    JsonSubTypes.Type(CreateEnrolmentResponse.CreateEnrolmentSuccessResponse::class, name = "SUCCESS"),
    JsonSubTypes.Type(CreateEnrolmentResponse.CreateEnrolmentErrorResponse::class, name = "ERROR")
)
/**
 * type is JsonIgnore'd because Jackson writes the discriminator itself from the subtype name;
 * serialising it too would emit "type" twice.
 */
sealed class CreateEnrolmentResponse(@JsonIgnore val type: Type) {
    enum class Type {
        SUCCESS, ERROR
    }

    /**
     * Success wraps the created enrolment; the only way to build one is fromJson or invoke.
     */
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

    /**
     * Error carries only a message; a null message in JSON fails creation because the parameter is
     * non-null.
     */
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
