/*
 * Defines the messages for authorizing an external app. A RequestAuthorizationRequest describes
 * how to open an authorize URL, and its response returns a requestId string; the status, cancel
 * and URL update messages each carry a requestId too. Status comes back as one of four
 * GetAuthorizationStatusResponse kinds chosen by the "A?" type id, and an empty GetOriginRequest
 * is answered with an Origin. Every data class pairs a private constructor with
 * @ConsistentCopyVisibility, so Jackson builds through fromJson, Kotlin code through invoke, and
 * changes go through copySafe, whose defaults keep current values.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class ExternalAppConfigProto {

/**
 * Written as "B" for EXTENSION, "C" for MANUAL and "D" for OAUTH. The value getter has no else, so
 * a new constant will not compile until it gets a code there. fromValue must also be extended, or
 * reading that code throws IllegalArgumentException.
 */
@Suppress("PackageName")
enum class AuthMethod {
    EXTENSION,
    MANUAL,
    OAUTH,
    ;

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): AuthMethod =
            when (value) {
                "B" -> EXTENSION
                "C" -> MANUAL
                "D" -> OAUTH
                else -> throw IllegalArgumentException("unknown AuthMethod value: $value")
            }
    }

    @get:JsonValue
    val value: String
        get() =
            when (this) {
                EXTENSION -> "B"
                MANUAL -> "C"
                OAUTH -> "D"
            }
}

@Suppress("PackageName")
@ConsistentCopyVisibility
data class CancelAuthorizationRequest private constructor(
    @get:JsonProperty("A") val requestId: String
) {
    fun copySafe(
        requestId: String = this.requestId
    ): CancelAuthorizationRequest = copy(requestId = requestId)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") requestId: String
        ): CancelAuthorizationRequest =
            CancelAuthorizationRequest(requestId = requestId)

        operator fun invoke(
            requestId: String
        ): CancelAuthorizationRequest =
            CancelAuthorizationRequest(requestId = requestId)
    }
}

/**
 * Carries no fields, so a cancel reply holds no data of its own.
 */
@Suppress("PackageName")
object CancelAuthorizationResponse

@Suppress("PackageName")
@ConsistentCopyVisibility
data class GetAuthorizationStatusRequest private constructor(
    @get:JsonProperty("A") val requestId: String
) {
    /**
     * Same shape as CancelAuthorizationRequest: a required requestId under "A", with copySafe
     * keeping it when no argument is passed.
     */
    fun copySafe(
        requestId: String = this.requestId
    ): GetAuthorizationStatusRequest = copy(requestId = requestId)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") requestId: String
        ): GetAuthorizationStatusRequest =
            GetAuthorizationStatusRequest(requestId = requestId)

        operator fun invoke(
            requestId: String
        ): GetAuthorizationStatusRequest =
            GetAuthorizationStatusRequest(requestId = requestId)
    }
}

@Suppress("PackageName")
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
/**
 * Type ids run "B" pending, "C" success, "D" error and "E" cancelled, and no kind uses "A". The id
 * lives in "A?", so it never collides with the "A" requestId; a pending status for request "r1"
 * carries "A?" = "B" and "A" = "r1".
 */
@JsonSubTypes(
    JsonSubTypes.Type(
        value = GetAuthorizationStatusResponse.AuthorizationPendingStatus::class,
        name = "B"
    ),
    JsonSubTypes.Type(
        value = GetAuthorizationStatusResponse.AuthorizationSuccessStatus::class,
        name = "C"
    ),
    JsonSubTypes.Type(
        value = GetAuthorizationStatusResponse.AuthorizationErrorStatus::class,
        name = "D"
    ),
    JsonSubTypes.Type(
        value = GetAuthorizationStatusResponse.AuthorizationCancelledStatus::class,
        name = "E"
    )
)
sealed class GetAuthorizationStatusResponse(@field:JsonIgnore val status: Status, open val requestId: String) {
    enum class Status {
        PENDING,
        SUCCESS,
        ERROR,
        CANCELLED
    }

    @ConsistentCopyVisibility
    data class AuthorizationPendingStatus private constructor(
        @get:JsonProperty("A") override val requestId: String
    ) : GetAuthorizationStatusResponse(Status.PENDING, requestId) {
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
     * "B", "F" and "K" are optional and become null when missing. invoke defaults all three to
     * null, so AuthorizationSuccessStatus("r1") holds only a requestId.
     */
    @ConsistentCopyVisibility
    data class AuthorizationSuccessStatus private constructor(
        @get:JsonProperty("A") override val requestId: String,
        @get:JsonProperty("B") val state: String?,
        @get:JsonProperty("F") val scope: String?,
        @get:JsonProperty("K") val linkingToken: String?
    ) : GetAuthorizationStatusResponse(Status.SUCCESS, requestId) {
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
     * Here "B" is the error list and "C" the state, while in a success "B" is the state, so the
     * meaning of a key depends on the "A?" type id.
     */
    @ConsistentCopyVisibility
    data class AuthorizationErrorStatus private constructor(
        @get:JsonProperty("A") override val requestId: String,
        @get:JsonProperty("B") val rawErrors: List<String>,
        @get:JsonProperty("C") val state: String?
    ) : GetAuthorizationStatusResponse(Status.ERROR, requestId) {
        fun copySafe(
            requestId: String = this.requestId,
            rawErrors: List<String> = this.rawErrors,
            state: String? = this.state
        ): AuthorizationErrorStatus = copy(
            requestId = requestId,
            rawErrors = rawErrors,
            state = state
        )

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

            // With the defaults, AuthorizationErrorStatus("r1") has an empty rawErrors list and a
            // null state, the same result fromJson gives for JSON holding only "A".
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

    @ConsistentCopyVisibility
    data class AuthorizationCancelledStatus private constructor(
        @get:JsonProperty("A") override val requestId: String
    ) : GetAuthorizationStatusResponse(Status.CANCELLED, requestId) {
        fun copySafe(
            requestId: String = this.requestId
        ): AuthorizationCancelledStatus = copy(requestId = requestId)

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

/**
 * Carries no fields; the origin comes back in GetOriginResponse.
 */
@Suppress("PackageName")
object GetOriginRequest

/**
 * origin has no null fallback in fromJson, so a response without a valid "A" code cannot be built
 * from JSON.
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class GetOriginResponse private constructor(
    @get:JsonProperty("A") val origin: Origin
) {
    fun copySafe(
        origin: Origin = this.origin
    ): GetOriginResponse = copy(origin = origin)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") origin: Origin
        ): GetOriginResponse =
            GetOriginResponse(origin = origin)

        operator fun invoke(
            origin: Origin
        ): GetOriginResponse =
            GetOriginResponse(origin = origin)
    }
}

/**
 * Written as "B" for IOS, "C" for ANDROID, "D" for ELECTRON and "E" for WEB. fromValue throws
 * IllegalArgumentException for any other string, which fails reading a GetOriginResponse.
 */
@Suppress("PackageName")
enum class Origin {
    IOS,
    ANDROID,
    ELECTRON,
    WEB,
    ;

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): Origin =
            when (value) {
                "B" -> IOS
                "C" -> ANDROID
                "D" -> ELECTRON
                "E" -> WEB
                else -> throw IllegalArgumentException("unknown Origin value: $value")
            }
    }

    @get:JsonValue
    val value: String
        get() =
            when (this) {
                IOS -> "B"
                ANDROID -> "C"
                ELECTRON -> "D"
                WEB -> "E"
            }
}

/**
 * extensionId and appId may be null when read from JSON, and openAsNewTab is nullable too.
 * authMethod is required and read through AuthMethod.fromValue, and continueWhenPopupClosed is a
 * non-null Boolean.
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class RequestAuthorizationRequest private constructor(
    @get:JsonProperty("A") val authorizeUrl: String,
    @get:JsonProperty("B") val extensionId: String?,
    @get:JsonProperty("C") val appId: String?,
    @get:JsonProperty("D") val authMethod: AuthMethod,
    @get:JsonProperty("E") val continueWhenPopupClosed: Boolean,
    @get:JsonProperty("F") val openAsNewTab: Boolean?
) {
    // extensionId is always carried over unchanged
    fun copySafe(
        authorizeUrl: String = this.authorizeUrl,
        appId: String? = this.appId,
        authMethod: AuthMethod = this.authMethod,
        continueWhenPopupClosed: Boolean = this.continueWhenPopupClosed,
        openAsNewTab: Boolean? = this.openAsNewTab
    ): RequestAuthorizationRequest = copy(
        authorizeUrl = authorizeUrl,
        appId = appId,
        authMethod = authMethod,
        continueWhenPopupClosed = continueWhenPopupClosed,
        openAsNewTab = openAsNewTab
    )

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") authorizeUrl: String,
            @JsonProperty("B") extensionId: String?,
            @JsonProperty("C") appId: String?,
            @JsonProperty("D") authMethod: AuthMethod,
            @JsonProperty("E") continueWhenPopupClosed: Boolean,
            @JsonProperty("F") openAsNewTab: Boolean?
        ): RequestAuthorizationRequest = RequestAuthorizationRequest(
            authorizeUrl = authorizeUrl,
            extensionId = extensionId,
            appId = appId,
            authMethod = authMethod,
            continueWhenPopupClosed = continueWhenPopupClosed,
            openAsNewTab = openAsNewTab
        )

        // Requires a non-null extensionId, unlike fromJson. For example, invoke("u", "x",
        // authMethod = AuthMethod.OAUTH) leaves appId and openAsNewTab null, sets
        // continueWhenPopupClosed to false and writes authMethod as "D".
        operator fun invoke(
            authorizeUrl: String,
            extensionId: String,
            appId: String? = null,
            authMethod: AuthMethod,
            continueWhenPopupClosed: Boolean = false,
            openAsNewTab: Boolean? = null
        ): RequestAuthorizationRequest = RequestAuthorizationRequest(
            authorizeUrl = authorizeUrl,
            extensionId = extensionId,
            appId = appId,
            authMethod = authMethod,
            continueWhenPopupClosed = continueWhenPopupClosed,
            openAsNewTab = openAsNewTab
        )
    }
}

/**
 * Returns the requestId under "A", the same key the status, cancel and update-response messages
 * use for their requestId.
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class RequestAuthorizationResponse private constructor(
    @get:JsonProperty("A") val requestId: String
) {
    fun copySafe(
        requestId: String = this.requestId
    ): RequestAuthorizationResponse = copy(requestId = requestId)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") requestId: String
        ): RequestAuthorizationResponse =
            RequestAuthorizationResponse(requestId = requestId)

        operator fun invoke(
            requestId: String
        ): RequestAuthorizationResponse =
            RequestAuthorizationResponse(requestId = requestId)
    }
}

/**
 * Unlike the other messages here, "A" holds the URL and requestId sits under "B", so the two
 * strings must not be swapped when keys are edited.
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class UpdateAuthorizationUrlRequest private constructor(
    @get:JsonProperty("A") val authorizeUrl: String,
    @get:JsonProperty("B") val requestId: String
) {
    fun copySafe(
        authorizeUrl: String = this.authorizeUrl,
        requestId: String = this.requestId
    ): UpdateAuthorizationUrlRequest = copy(
        authorizeUrl = authorizeUrl,
        requestId = requestId
    )

    /**
     * Both keys are required strings with no fallback, so JSON missing either one cannot produce a
     * request.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") authorizeUrl: String,
            @JsonProperty("B") requestId: String
        ): UpdateAuthorizationUrlRequest = UpdateAuthorizationUrlRequest(
            authorizeUrl = authorizeUrl,
            requestId = requestId
        )

        operator fun invoke(
            authorizeUrl: String,
            requestId: String
        ): UpdateAuthorizationUrlRequest = UpdateAuthorizationUrlRequest(
            authorizeUrl = authorizeUrl,
            requestId = requestId
        )
    }
}

/**
 * Like the other single-id messages, requestId is required, and copySafe without arguments returns
 * an equal instance.
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class UpdateAuthorizationUrlResponse private constructor(
    @get:JsonProperty("A") val requestId: String
) {
    fun copySafe(
        requestId: String = this.requestId
    ): UpdateAuthorizationUrlResponse = copy(requestId = requestId)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") requestId: String
        ): UpdateAuthorizationUrlResponse =
            UpdateAuthorizationUrlResponse(requestId = requestId)

        operator fun invoke(
            requestId: String
        ): UpdateAuthorizationUrlResponse =
            UpdateAuthorizationUrlResponse(requestId = requestId)
    }
}
}
