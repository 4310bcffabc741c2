/*
 * Defines the JSON message types a host and its caller exchange to check and request permission
 * sets and to poll the progress of those requests. Each data class has a private constructor and
 * is built in code through its companion `invoke` or by Jackson through the `@JsonCreator`
 * `fromJson`, and changed through `copySafe`. JSON keys are single letters, and enums are written
 * as letter codes rather than constant names. A request for a permission set or manual permissions
 * is answered with a pending state that carries an id. Get-pending requests send that id back, and
 * the answer is one of three subclasses: pending, result or error.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Acts only as a namespace: every message type below is nested inside this class, so other code
 * names them as `HostPermissionsProto.X`.
 */
class HostPermissionsProto {
    /**
     * A singleton with no fields; the message carries no data beyond its type.
     */
    object RequestPartialPermissionsMediaSelectionRequest

    object RequestPartialPermissionsMediaSelectionResponse

    @ConsistentCopyVisibility
    data class RequestPermissionsSetRequest private constructor(
      @get:JsonProperty("A")
      val permissionSets: PermissionsSet
    ) {
      /**
       * Any argument left out keeps its current value, so `copySafe()` with no arguments returns
       * an equal instance.
       */
      fun copySafe(permissionSets: PermissionsSet = this.permissionSets): RequestPermissionsSetRequest =
          copy(permissionSets)

      companion object {
        // Jackson calls this when reading JSON; the `"A"` on the parameter must match the `"A"` on
        // the getter, or the value will not round-trip.
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") permissionSets: PermissionsSet): RequestPermissionsSetRequest =
            RequestPermissionsSetRequest(permissionSets)

        // Lets callers write `RequestPermissionsSetRequest(set)` as if they were calling the
        // private constructor.
        operator fun invoke(permissionSets: PermissionsSet): RequestPermissionsSetRequest =
            RequestPermissionsSetRequest(permissionSets)
      }
    }

    /**
     * Answers a permission set request with its pending state, which is written as a nested
     * polymorphic object under `"A"`.
     */
    @ConsistentCopyVisibility
    data class RequestPermissionsSetResponse private constructor(
      @get:JsonProperty("A")
      val pendingState: PendingPermissionsSet
    ) {
      fun copySafe(pendingState: PendingPermissionsSet = this.pendingState): RequestPermissionsSetResponse =
          copy(pendingState)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") pendingState: PendingPermissionsSet): RequestPermissionsSetResponse =
            RequestPermissionsSetResponse(pendingState)

        operator fun invoke(pendingState: PendingPermissionsSet): RequestPermissionsSetResponse =
            RequestPermissionsSetResponse(pendingState)
      }
    }

    /**
     * Same shape as the set response, but it wraps a `PendingManualPermissions`, which uses its
     * own subtype table.
     */
    @ConsistentCopyVisibility
    data class RequestManualPermissionsResponse private constructor(
      @get:JsonProperty("A")
      val pendingState: PendingManualPermissions
    ) {
      fun copySafe(pendingState: PendingManualPermissions = this.pendingState): RequestManualPermissionsResponse =
          copy(pendingState)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") pendingState: PendingManualPermissions): RequestManualPermissionsResponse =
            RequestManualPermissionsResponse(pendingState)

        operator fun invoke(pendingState: PendingManualPermissions): RequestManualPermissionsResponse =
            RequestManualPermissionsResponse(pendingState)
      }
    }

/**
 * `requestId` is sent under `"A"` as a plain string; nothing here checks that it is non-empty or
 * refers to an existing request.
 */
@ConsistentCopyVisibility
data class GetPendingManualPermissionsRequest private constructor(

    @get:JsonProperty(value = "A") val requestId: String
) {

  fun copySafe(
      requestId: String = this.requestId
  ) = copy(
      requestId = requestId
  )

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty(value = "A") requestId: String
    ): GetPendingManualPermissionsRequest = GetPendingManualPermissionsRequest(
        requestId = requestId
    )

    operator fun invoke(
        requestId: String
    ): GetPendingManualPermissionsRequest = GetPendingManualPermissionsRequest(
        requestId = requestId
    )
  }
}

/**
 * Mirrors `GetPendingManualPermissionsRequest` for the permission set flow, with the same key
 * `"A"` and no validation of the id.
 */
@ConsistentCopyVisibility
data class GetPendingPermissionsSetRequest private constructor(

    @get:JsonProperty(value = "A") val requestId: String
) {

  fun copySafe(
      requestId: String = this.requestId
  ) = copy(
      requestId = requestId
  )

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty(value = "A") requestId: String
    ): GetPendingPermissionsSetRequest = GetPendingPermissionsSetRequest(
        requestId = requestId
    )

    operator fun invoke(
        requestId: String
    ): GetPendingPermissionsSetRequest = GetPendingPermissionsSetRequest(
        requestId = requestId
    )
  }
}

/**
 * Returns the state of the pending permissions set.
 */
data class GetPendingPermissionsSetResponse private constructor(
  @get:JsonProperty("A")
  val pendingState: PendingPermissionsSet
) {
  fun copySafe(
    pendingState: PendingPermissionsSet = this.pendingState
  ): GetPendingPermissionsSetResponse = copy(
    pendingState = pendingState
  )

  companion object {
    operator fun invoke(
      pendingState: PendingPermissionsSet
    ): GetPendingPermissionsSetResponse {
      return GetPendingPermissionsSetResponse(pendingState)
    }

    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      pendingState: PendingPermissionsSet
    ): GetPendingPermissionsSetResponse {
      return GetPendingPermissionsSetResponse(pendingState)
    }
  }
}

/**
 * Gets the app's permission capabilities.
 */
object GetPermissionsCapabilitiesRequest

/**
 * Returns the capabilities of the app.
 */
data class GetPermissionsCapabilitiesResponse private constructor(
  @get:JsonProperty("A")
  val supportedPermissionSets: List<PermissionsSet>
) {
  fun copySafe(
    supportedPermissionSets: List<PermissionsSet> = this.supportedPermissionSets
  ): GetPermissionsCapabilitiesResponse = copy(
    supportedPermissionSets = supportedPermissionSets
  )

  /**
   * Produces the same text a data class would generate, for example
   * `GetPermissionsCapabilitiesResponse(supportedPermissionSets=[CAMERA_PERMISSIONS])`.
   */
  override fun toString() = "GetPermissionsCapabilitiesResponse(supportedPermissionSets=" +
      "$supportedPermissionSets" +
      ")"

  companion object {
    /**
     * With no argument, the response lists no supported sets.
     */
    operator fun invoke(
      supportedPermissionSets: List<PermissionsSet> = listOf()
    ): GetPermissionsCapabilitiesResponse {
      return GetPermissionsCapabilitiesResponse(supportedPermissionSets)
    }

    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      supportedPermissionSets: List<PermissionsSet>?
    ): GetPermissionsCapabilitiesResponse {
      // A missing or null `"A"` becomes an empty list, so `supportedPermissionSets` is never null;
      // `{"A":null}` reads as `supportedPermissionSets=[]`.
      return GetPermissionsCapabilitiesResponse(supportedPermissionSets ?: listOf())
    }
  }
}

/**
 * A manual permissions request and its progress.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
/**
 * Jackson writes the subtype name into the `"A?"` property, which is a separate key from `"A"`,
 * the id. Pending is written as `"B"`, result as `"C"` and error as `"D"`.
 */
@JsonSubTypes(
  JsonSubTypes.Type(value = PendingManualPermissions.ManualPermissionsPending::class, name = "B"),
  JsonSubTypes.Type(value = PendingManualPermissions.ManualPermissionsResult::class, name = "C"),
  JsonSubTypes.Type(value = PendingManualPermissions.ManualPermissionsError::class, name = "D")
)
/**
 * `type` repeats in code the subclass that each instance already is, and it is annotated for
 * Jackson to ignore. Each subclass overrides `id` with a getter that is serialized under `"A"`.
 */
sealed class PendingManualPermissions(
  @JsonIgnore val type: Type,
  open val id: String
) {
  /**
   * Has one constant for each of the three subclasses, which lets callers branch on `type` instead
   * of on the subclass.
   */
  enum class Type { PENDING, RESULT, ERROR }

  /** An ongoing permission request. */
  data class ManualPermissionsPending private constructor(
    @get:JsonProperty("A")
    override val id: String
  ) : PendingManualPermissions(Type.PENDING, id) {
    fun copySafe(
      id: String = this.id
    ): ManualPermissionsPending = copy(
      id = id
    )

    companion object {
      operator fun invoke(
        id: String
      ): ManualPermissionsPending {
        return ManualPermissionsPending(id)
      }

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        id: String
      ): ManualPermissionsPending {
        return ManualPermissionsPending(id)
      }
    }
  }

  /** The result of a permission request. */
  data class ManualPermissionsResult private constructor(
    @get:JsonProperty("A")
    override val id: String,
    @get:JsonProperty("B")
    val state: PermissionSetState
  ) : PendingManualPermissions(Type.RESULT, id) {
    fun copySafe(
      id: String = this.id,
      state: PermissionSetState = this.state
    ): ManualPermissionsResult = copy(
      id = id,
      state = state
    )

    companion object {
      operator fun invoke(
        id: String,
        state: PermissionSetState
      ): ManualPermissionsResult {
        return ManualPermissionsResult(id, state)
      }

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        id: String,
        @JsonProperty("B")
        state: PermissionSetState
      ): ManualPermissionsResult {
        return ManualPermissionsResult(id, state)
      }
    }
  }

  /** A permission requests has failed for some reason. */
  data class ManualPermissionsError private constructor(
    @get:JsonProperty("A")
    override val id: String,
    @get:JsonProperty("B")
    val message: String?
  ) : PendingManualPermissions(Type.ERROR, id) {
    fun copySafe(
      id: String = this.id,
      message: String? = this.message
    ): ManualPermissionsError = copy(
      id = id,
      message = message
    )

    companion object {
      // `message` defaults to null, so an error can be built from the id alone.
      operator fun invoke(
        id: String,
        message: String? = null
      ): ManualPermissionsError {
        return ManualPermissionsError(id, message)
      }

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        id: String,
        @JsonProperty("B")
        message: String?
      ): ManualPermissionsError {
        return ManualPermissionsError(id, message)
      }
    }
  }
}

/**
 * Uses the same discriminator scheme as `PendingManualPermissions`. For example,
 * `{"A?":"C","A":"x","B":"B"}` selects `PermissionsSetResult` and reads `B` through
 * `PermissionSetState.fromValue` as `GRANTED`, giving `PermissionsSetResult("x", GRANTED)`.
 */
@JsonSubTypes(JsonSubTypes.Type(name = "B", value = PendingPermissionsSet.PermissionsSetPending::class), JsonSubTypes.Type(name = "C", value = PendingPermissionsSet.PermissionsSetResult::class), JsonSubTypes.Type(name = "D", value = PendingPermissionsSet.PermissionsSetError::class))
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
sealed class PendingPermissionsSet private constructor(
  @field:JsonIgnore
  val type: PendingPermissionsSet.Type,
  open val id: kotlin.String
) {
  enum class Type {
    PENDING,
    RESULT,
    ERROR
  }

  /**
   * `message` is nullable under `"B"`; the `invoke` below lets callers leave it out.
   */
  data class PermissionsSetError private constructor(
    @get:JsonProperty("A")
    override val id: kotlin.String,
    @get:JsonProperty("B")
    val message: kotlin.String?
  ) : PendingPermissionsSet(PendingPermissionsSet.Type.ERROR, id) {
    fun copySafe(
      id: kotlin.String = this.id,
      message: kotlin.String? = this.message
    ): PendingPermissionsSet.PermissionsSetError = copy(id = id, message = message)

    companion object {
      operator fun invoke(id: kotlin.String, message: kotlin.String? = null):
          PendingPermissionsSet.PermissionsSetError = PermissionsSetError(id, message)

      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") id: kotlin.String, @JsonProperty("B")
          message: kotlin.String?): PendingPermissionsSet.PermissionsSetError =
          PermissionsSetError(id, message)
    }
  }

  data class PermissionsSetPending private constructor(
    @get:JsonProperty("A")
    override val id: kotlin.String
  ) : PendingPermissionsSet(PendingPermissionsSet.Type.PENDING, id) {
    fun copySafe(id: kotlin.String = this.id):
        PendingPermissionsSet.PermissionsSetPending = copy(id = id)

    companion object {
      operator fun invoke(id: kotlin.String): PendingPermissionsSet.PermissionsSetPending =
          PermissionsSetPending(id)

      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") id: kotlin.String): PendingPermissionsSet.PermissionsSetPending
          = PermissionsSetPending(id)
    }
  }

  data class PermissionsSetResult private constructor(
    @get:JsonProperty("A")
    override val id: kotlin.String,
    @get:JsonProperty("B")
    val state: PermissionSetState
  ) : PendingPermissionsSet(PendingPermissionsSet.Type.RESULT, id) {
    fun copySafe(id: kotlin.String = this.id, state: PermissionSetState
        = this.state): PendingPermissionsSet.PermissionsSetResult = copy(id = id, state = state)

    companion object {
      operator fun invoke(id: kotlin.String, state: PermissionSetState):
          PendingPermissionsSet.PermissionsSetResult = PermissionsSetResult(id, state)

      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") id: kotlin.String, @JsonProperty("B")
          state: PermissionSetState):
          PendingPermissionsSet.PermissionsSetResult = PermissionsSetResult(id, state)
    }
  }
}

/**
 * Encodes a permission outcome on the wire as a one-letter code, not as the constant name.
 */
enum class PermissionSetState {
  GRANTED, DENIED, DENIED_FOREVER;

  val `value`: kotlin.String
    @JsonValue
    get() = when (this) {
      GRANTED -> "B"
      DENIED -> "C"
      DENIED_FOREVER -> "D"
    }

  companion object {
    /**
     * Reverses `value` exactly, with a case-sensitive match; any other string, such as `"c"` or
     * `"A"`, throws `IllegalArgumentException`, which fails the whole read.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: kotlin.String): PermissionSetState = when (`value`) {
      "B" -> GRANTED
      "C" -> DENIED
      "D" -> DENIED_FOREVER
      else -> throw IllegalArgumentException("unknown PermissionSetState value: ${`value`}")
    }
  }
}

/**
 * The permission groups that can be checked or requested, also written as letter codes.
 */
enum class PermissionsSet {
  LOCAL_MEDIA_BROWSER_PERMISSIONS, EXPORT_AND_SAVE_PERMISSIONS, PUSH_NOTIFICATION_PERMISSIONS,
      LOCAL_MEDIA_BROWSER_LIMITED_PERMISSIONS, PUSH_NOTIFICATION_LIMITED_PERMISSIONS,
      CROSS_SITE_TRACKING_PERMISSIONS, CAMERA_PERMISSIONS, MICROPHONE_PERMISSIONS,
      LOCAL_MEDIA_BROWSER_PARTIAL_PERMISSIONS, BLUETOOTH_PERMISSIONS;

  val `value`: kotlin.String
    /**
     * Codes run from `"B"` to `"K"` in declaration order. A new constant needs a new arm here and
     * in `fromValue`, or the two mappings will disagree.
     */
    @JsonValue
    get() = when (this) {
      LOCAL_MEDIA_BROWSER_PERMISSIONS -> "B"
      EXPORT_AND_SAVE_PERMISSIONS -> "C"
      PUSH_NOTIFICATION_PERMISSIONS -> "D"
      LOCAL_MEDIA_BROWSER_LIMITED_PERMISSIONS -> "E"
      PUSH_NOTIFICATION_LIMITED_PERMISSIONS -> "F"
      CROSS_SITE_TRACKING_PERMISSIONS -> "G"
      CAMERA_PERMISSIONS -> "H"
      MICROPHONE_PERMISSIONS -> "I"
      LOCAL_MEDIA_BROWSER_PARTIAL_PERMISSIONS -> "J"
      BLUETOOTH_PERMISSIONS -> "K"
    }

  companion object {
    /**
     * Reads `"H"` as `CAMERA_PERMISSIONS`. No constant uses `"A"`, so `"A"`, or any string outside
     * `"B"` to `"K"`, throws `IllegalArgumentException`.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: kotlin.String): PermissionsSet = when (`value`) {
      "B" -> LOCAL_MEDIA_BROWSER_PERMISSIONS
      "C" -> EXPORT_AND_SAVE_PERMISSIONS
      "D" -> PUSH_NOTIFICATION_PERMISSIONS
      "E" -> LOCAL_MEDIA_BROWSER_LIMITED_PERMISSIONS
      "F" -> PUSH_NOTIFICATION_LIMITED_PERMISSIONS
      "G" -> CROSS_SITE_TRACKING_PERMISSIONS
      "H" -> CAMERA_PERMISSIONS
      "I" -> MICROPHONE_PERMISSIONS
      "J" -> LOCAL_MEDIA_BROWSER_PARTIAL_PERMISSIONS
      "K" -> BLUETOOTH_PERMISSIONS
      else -> throw IllegalArgumentException("unknown PermissionsSet value: ${`value`}")
    }
  }
}

/**
 * Carries a single `PermissionsSet` under `"A"`; the parameter name `permissionSets` is plural,
 * but the type is one enum value.
 */
data class RequestManualPermissionsRequest private constructor(
  @get:JsonProperty("A")
  val permissionSets: PermissionsSet
) {
  fun copySafe(permissionSets: PermissionsSet = this.permissionSets): RequestManualPermissionsRequest
      = copy(permissionSets = permissionSets)

  companion object {
    operator fun invoke(permissionSets: PermissionsSet): RequestManualPermissionsRequest =
        RequestManualPermissionsRequest(permissionSets)

    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("A") permissionSets: PermissionsSet):
        RequestManualPermissionsRequest = RequestManualPermissionsRequest(permissionSets)
  }
}

/**
 * Asks for the current state of one permission set, sent as its letter code under `"A"`.
 */
@ConsistentCopyVisibility
data class CheckPermissionsSetRequest private constructor(

    @get:JsonProperty(value = "A") val permissions: HostPermissionsProto.PermissionsSet
) {

  fun copySafe(
      permissions: HostPermissionsProto.PermissionsSet = this.permissions
  ) = copy(
      permissions = permissions
  )

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty(value = "A") permissions: HostPermissionsProto.PermissionsSet
    ): CheckPermissionsSetRequest = CheckPermissionsSetRequest(
        permissions = permissions
    )

    operator fun invoke(
        permissions: HostPermissionsProto.PermissionsSet
    ): CheckPermissionsSetRequest = CheckPermissionsSetRequest(
        permissions = permissions
    )
  }
}

/**
 * Only one subtype is registered, so any `CheckPermissionsSetResult` is written with `"A?":"A"`,
 * and JSON naming any other subtype cannot be read.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes(value = [
  JsonSubTypes.Type(name = "A", value = CheckPermissionsSetResponse.CheckPermissionsSetResult::class)
])
sealed class CheckPermissionsSetResponse(
    @field:JsonIgnore val type: Type
) {
  enum class Type {
    RESULT
  }

  @ConsistentCopyVisibility
  data class CheckPermissionsSetResult private constructor(

      @get:JsonProperty(value = "A") val state: HostPermissionsProto.PermissionSetState
  ) : CheckPermissionsSetResponse(
          type = CheckPermissionsSetResponse.Type.RESULT
      ) {

    fun copySafe(
        state: HostPermissionsProto.PermissionSetState = this.state
    ) = copy(
        state = state
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty(value = "A") state: HostPermissionsProto.PermissionSetState
      ): CheckPermissionsSetResult = CheckPermissionsSetResult(
          state = state
      )

      operator fun invoke(
          state: HostPermissionsProto.PermissionSetState
      ): CheckPermissionsSetResult = CheckPermissionsSetResult(
          state = state
      )
    }
  }
}

/**
 * Wraps whichever `PendingManualPermissions` subclass applies; its JSON under `"A"` carries its
 * own `"A?"` subtype name.
 */
@ConsistentCopyVisibility
data class GetPendingManualPermissionsResponse private constructor(

    @get:JsonProperty(value = "A") val pendingState: HostPermissionsProto.PendingManualPermissions
) {

  fun copySafe(
      pendingState: HostPermissionsProto.PendingManualPermissions = this.pendingState
  ) = copy(
      pendingState = pendingState
  )

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty(value = "A") pendingState: HostPermissionsProto.PendingManualPermissions
    ): GetPendingManualPermissionsResponse = GetPendingManualPermissionsResponse(
        pendingState = pendingState
    )

    operator fun invoke(
        pendingState: HostPermissionsProto.PendingManualPermissions
    ): GetPendingManualPermissionsResponse = GetPendingManualPermissionsResponse(
        pendingState = pendingState
    )
  }
}
}
