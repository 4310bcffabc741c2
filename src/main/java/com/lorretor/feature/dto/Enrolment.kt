package com.lorretor.feature.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike the request, both principal and featureGroup are non-null here; JSON missing either fails
 * in fromJson.
 */
@ConsistentCopyVisibility
data class Enrolment private constructor(@get:JsonProperty("principal") val principal: String,
                                         @get:JsonProperty("featureGroup") val featureGroup: String) {
    /** Public replacement for the private generated copy. */
    fun copySafe(principal: String = this.principal, featureGroup: String = this.featureGroup): Enrolment =
        copy(principal, featureGroup)

    /**
     * fromJson serves Jackson and invoke serves Kotlin callers; both go straight to the private
     * constructor with no checks.
     */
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
