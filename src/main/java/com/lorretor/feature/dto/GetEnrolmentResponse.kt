package com.lorretor.feature.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Copying stays private, so copySafe is the only public way to derive a changed response.
 */
@ConsistentCopyVisibility
data class GetEnrolmentResponse private constructor(@get:JsonProperty("enrolment") val enrolment: Enrolment) {

    /** Public replacement for the private generated copy. */
    fun copySafe(enrolment: Enrolment = this.enrolment): GetEnrolmentResponse = copy(enrolment)

    /**
     * Jackson calls fromJson with the nested enrolment already built through Enrolment.fromJson.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("enrolment") enrolment: Enrolment): GetEnrolmentResponse =
            GetEnrolmentResponse(enrolment)

        operator fun invoke(enrolment: Enrolment): GetEnrolmentResponse = GetEnrolmentResponse(enrolment)
    }
}
