package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Each subtype is written with a short type name under the "A?" property, so renaming a subclass
 * never changes the wire form, but changing a name letter breaks existing payloads.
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
   * The private constructor forces creation through invoke or fromJson, so data class copy is
   * reached only via copySafe.
   */
  data class PermissionsSetError private constructor(
    @get:JsonProperty("A")
    override val id: kotlin.String,
    @get:JsonProperty("B")
    val message: kotlin.String?
  ) : PendingPermissionsSet(PendingPermissionsSet.Type.ERROR, id) {
    /**
     * Omitted arguments keep their current values, for example copySafe(message = null) keeps the
     * id.
     */
    fun copySafe(
      id: kotlin.String = this.id,
      message: kotlin.String? = this.message
    ): PendingPermissionsSet.PermissionsSetError = copy(id = id, message = message)

    companion object {
      // The message defaults to null, so an error can be built from an id alone.
      operator fun invoke(id: kotlin.String, message: kotlin.String? = null):
          PendingPermissionsSet.PermissionsSetError = PermissionsSetError(id, message)

      // Jackson builds the object through this factory because the constructor is private; "A" and
      // "B" must match the getter names or round trips lose fields.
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

  /**
   * The state is non-null, so a result without "B" fails to deserialize rather than yielding an
   * empty state.
   */
  data class PermissionsSetResult private constructor(
    @get:JsonProperty("A")
    override val id: kotlin.String,
    @get:JsonProperty("B")
    val state: com.lorretor.crossplatform.dto.PermissionSetState
  ) : PendingPermissionsSet(PendingPermissionsSet.Type.RESULT, id) {
    fun copySafe(id: kotlin.String = this.id, state: com.lorretor.crossplatform.dto.PermissionSetState
        = this.state): PendingPermissionsSet.PermissionsSetResult = copy(id = id, state = state)

    companion object {
      operator fun invoke(id: kotlin.String, state: com.lorretor.crossplatform.dto.PermissionSetState):
          PendingPermissionsSet.PermissionsSetResult = PermissionsSetResult(id, state)

      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") id: kotlin.String, @JsonProperty("B")
          state: com.lorretor.crossplatform.dto.PermissionSetState):
          PendingPermissionsSet.PermissionsSetResult = PermissionsSetResult(id, state)
    }
  }
}
