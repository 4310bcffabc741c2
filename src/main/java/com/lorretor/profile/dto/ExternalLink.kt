package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Keys "A" to "C" are the wire names; changing them breaks stored or exchanged JSON.
 */
@ConsistentCopyVisibility
data class ExternalLink private constructor(
  @get:JsonProperty("A")
  val source: ExternalSource,
  @get:JsonProperty("B")
  val namespace: String?,
  @get:JsonProperty("C")
  val id: String,
) {
  fun copySafe(
    source: ExternalSource = this.source,
    namespace: String? = this.namespace,
    id: String = this.id,
  ): ExternalLink = copy(source, namespace, id)

  // Only the source is part of the string form
  override fun toString(): String =
    StringBuilder(ExternalLink::class.java.simpleName)
      .append("{")
      .append("source=" + source)
      .append("}")
      .toString()

  companion object {
    // namespace defaults to null but sits before id, so callers omitting it must pass id by name.
    operator fun invoke(
      source: ExternalSource,
      namespace: String? = null,
      id: String,
    ): ExternalLink = ExternalLink(source, namespace, id)

    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") source: ExternalSource,
      @JsonProperty("B") namespace: String?,
      @JsonProperty("C") id: String,
    ): ExternalLink = ExternalLink(source, namespace, id)
  }

  /**
   * Serialized as the one-letter code; the when in fromValue must list every constant or that one
   * cannot be read back.
   */
  enum class ExternalSource(
    @get:JsonValue
    val value: String,
  ) {
    ONE_ROSTER("A"),
    SCIM("B"),
    AFFILIATED_USER_ATTRIBUTE("C"),
    MANUAL("D"),
    ROLE("E"),
    ;

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ExternalSource =
        when (value) {
          "A" -> ONE_ROSTER
          "B" -> SCIM
          "C" -> AFFILIATED_USER_ATTRIBUTE
          "D" -> MANUAL
          "E" -> ROLE
          else -> throw IllegalArgumentException("unknown ExternalSource value: ${value}")
        }
    }
  }
}
