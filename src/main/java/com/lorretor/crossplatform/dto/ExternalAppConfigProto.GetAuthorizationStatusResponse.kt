package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson picks the subclass from the type-id property named "A?". Subclasses also use "A" for
 * requestId, so the two keys must stay distinct.
 */
@Suppress("PackageName")
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
/**
 * Each type-id code must be unique and match exactly one subclass. Adding a status needs a new
 * entry here as well as a new subclass.
 */
@JsonSubTypes(
    JsonSubTypes.Type(
        value = `ExternalAppConfigProto$GetAuthorizationStatusResponse`.AuthorizationPendingStatus::class,
        name = "B"
    ),
    JsonSubTypes.Type(
        value = `ExternalAppConfigProto$GetAuthorizationStatusResponse`.AuthorizationSuccessStatus::class,
        name = "C"
    ),
    JsonSubTypes.Type(
        value = `ExternalAppConfigProto$GetAuthorizationStatusResponse`.AuthorizationErrorStatus::class,
        name = "D"
    ),
    JsonSubTypes.Type(
        value = `ExternalAppConfigProto$GetAuthorizationStatusResponse`.AuthorizationCancelledStatus::class,
        name = "E"
    )
)
/**
 * The status field is ignored by Jackson because the type id already encodes it. Each subclass
 * fixes it to one constant, so status and subclass always agree.
 */
sealed class `ExternalAppConfigProto$GetAuthorizationStatusResponse`(@field:JsonIgnore val status: Status, open val requestId: String) {
    enum class Status {
        PENDING,
        SUCCESS,
        ERROR,
        CANCELLED
    }

    /**
     * Pending has only the request id, and the caller is expected to poll again.
     */
    @ConsistentCopyVisibility
    data class AuthorizationPendingStatus private constructor(
        @get:JsonProperty("A") override val requestId: String
    ) : `ExternalAppConfigProto$GetAuthorizationStatusResponse`(Status.PENDING, requestId) {
        /**
         * Keeps the subclass type, so status stays PENDING after a copy.
         */
        fun copySafe(
            requestId: String = this.requestId
        ): AuthorizationPendingStatus = copy(requestId = requestId)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") requestId: String
            ): AuthorizationPendingStatus = AuthorizationPendingStatus(requestId = requestId)

            operator fun invoke(
                requestId: String
            ): AuthorizationPendingStatus = AuthorizationPendingStatus(requestId = requestId)
        }
    }

    /**
     * Success keys are not contiguous: "B", "F" and "K". Changing them breaks parsing of payloads
     * written with the current letters.
     */
    @ConsistentCopyVisibility
    data class AuthorizationSuccessStatus private constructor(
        @get:JsonProperty("A") override val requestId: String,
        @get:JsonProperty("B") val state: String?,
        @get:JsonProperty("F") val scope: String?,
        @get:JsonProperty("K") val linkingToken: String?
    ) : `ExternalAppConfigProto$GetAuthorizationStatusResponse`(Status.SUCCESS, requestId) {
        /**
         * All three optional fields default to their current values, so passing null explicitly is
         * the only way to clear one.
         */
        fun copySafe(
            requestId: String = this.requestId,
            state: String? = this.state,
            scope: String? = this.scope,
            linkingToken: String? = this.linkingToken
        ): AuthorizationSuccessStatus = copy(
            requestId = requestId,
            state = state,
            scope = scope,
            linkingToken = linkingToken
        )

        /**
         * Absent "B", "F" or "K" become null. Only "A" is required.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") requestId: String,
                @JsonProperty("B") state: String?,
                @JsonProperty("F") scope: String?,
                @JsonProperty("K") linkingToken: String?
            ): AuthorizationSuccessStatus = AuthorizationSuccessStatus(
                requestId = requestId,
                state = state,
                scope = scope,
                linkingToken = linkingToken
            )

            // Optional fields default to null here, while fromJson takes every field explicitly.
            operator fun invoke(
                requestId: String,
                state: String? = null,
                scope: String? = null,
                linkingToken: String? = null
            ): AuthorizationSuccessStatus = AuthorizationSuccessStatus(
                requestId = requestId,
                state = state,
                scope = scope,
                linkingToken = linkingToken
            )
        }
    }

    /**
     * Error keeps the raw error strings from the payload unparsed.
     */
    @ConsistentCopyVisibility
    data class AuthorizationErrorStatus private constructor(
        @get:JsonProperty("A") override val requestId: String,
        @get:JsonProperty("B") val rawErrors: List<String>,
        @get:JsonProperty("C") val state: String?
    ) : `ExternalAppConfigProto$GetAuthorizationStatusResponse`(Status.ERROR, requestId) {
        /**
         * Passing an empty list clears the errors. The list is never null inside the object.
         */
        fun copySafe(
            requestId: String = this.requestId,
            rawErrors: List<String> = this.rawErrors,
            state: String? = this.state
        ): AuthorizationErrorStatus = copy(
            requestId = requestId,
            rawErrors = rawErrors,
            state = state
        )

        /**
         * Unlike the other creators, this one accepts a null list so that a payload without "B"
         * still parses.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") requestId: String,
                @JsonProperty("B") rawErrors: List<String>?,
                @JsonProperty("C") state: String?
            ): AuthorizationErrorStatus = AuthorizationErrorStatus(
                requestId = requestId,
                // a missing list is read as empty
                rawErrors = rawErrors ?: emptyList(),
                state = state
            )

            // Defaults to no errors and no state, matching what fromJson produces for a payload
            // with neither key.
            operator fun invoke(
                requestId: String,
                rawErrors: List<String> = emptyList(),
                state: String? = null
            ): AuthorizationErrorStatus = AuthorizationErrorStatus(
                requestId = requestId,
                rawErrors = rawErrors,
                state = state
            )
        }
    }

    /**
     * Cancelled carries no data beyond the request id, mirroring Pending.
     */
    @ConsistentCopyVisibility
    data class AuthorizationCancelledStatus private constructor(
        @get:JsonProperty("A") override val requestId: String
    ) : `ExternalAppConfigProto$GetAuthorizationStatusResponse`(Status.CANCELLED, requestId) {
        fun copySafe(
            requestId: String = this.requestId
        ): AuthorizationCancelledStatus = copy(requestId = requestId)

        /**
         * The JSON creator for type code "E". Only "A" is read.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") requestId: String
            ): AuthorizationCancelledStatus = AuthorizationCancelledStatus(requestId = requestId)

            operator fun invoke(
                requestId: String
            ): AuthorizationCancelledStatus = AuthorizationCancelledStatus(requestId = requestId)
        }
    }
}
