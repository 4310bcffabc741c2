package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * A manual permissions request and its progress.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
/**
 * The JSON property "A?" carries the subtype name: "B" for pending, "C" for result, "D" for error.
 * Renaming these breaks reading stored or incoming JSON.
 */
@JsonSubTypes(
  JsonSubTypes.Type(value = PendingManualPermissions.ManualPermissionsPending::class, name = "B"),
  JsonSubTypes.Type(value = PendingManualPermissions.ManualPermissionsResult::class, name = "C"),
  JsonSubTypes.Type(value = PendingManualPermissions.ManualPermissionsError::class, name = "D")
)
/**
 * Every subtype shares an id, so pending, result and error entries for one request can be matched
 * by it.
 */
sealed class PendingManualPermissions(
  @JsonIgnore val type: Type,
  open val id: String
) {
  /**
   * Mirrors the subtypes for use in code; it is not written to JSON because the type name in "A?"
   * already identifies the subtype.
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
    /**
     * The subtype is fixed by the class, so copying keeps Type.RESULT whatever state is given.
     */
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

      // Both "A" and "B" go to non-null parameters, so a result always carries an id and a state.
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
      // The message may be left out, giving an error with a null message.
      operator fun invoke(
        id: String,
        message: String? = null
      ): ManualPermissionsError {
        return ManualPermissionsError(id, message)
      }

      // Unlike the result, "B" may be absent or null here, leaving message null.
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
