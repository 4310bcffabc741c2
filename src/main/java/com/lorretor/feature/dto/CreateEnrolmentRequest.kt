package com.lorretor.feature.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, so instances come only from fromJson, invoke or copySafe;
 * ConsistentCopyVisibility makes the generated copy private to match.
 */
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

    /**
     * Jackson builds instances through fromJson; invoke lets Kotlin callers write
     * CreateEnrolmentRequest(group) with principal defaulting to null.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("featureGroup") featureGroup: String,
            @JsonProperty("principal") principal: String?
        ): CreateEnrolmentRequest = CreateEnrolmentRequest(featureGroup, principal)

        operator fun invoke(featureGroup: String, principal: String? = null): CreateEnrolmentRequest =
            CreateEnrolmentRequest(featureGroup, principal)
    }
}
