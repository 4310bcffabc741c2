package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor and copy are private, so instances come only from invoke, fromJson or copySafe.
 */
@ConsistentCopyVisibility
data class ManagingDetails private constructor(
  @get:JsonProperty("A")
  val managedFrom: Long,
  @get:JsonProperty("B")
  val ownerId: String
) {
  fun copySafe(managedFrom: Long = this.managedFrom, ownerId: String = this.ownerId): ManagingDetails = copy(
    managedFrom = managedFrom,
    ownerId = ownerId
  )

  companion object {
    // Jackson builds instances here from keys "A" and "B", matching the getter names used when
    // writing.
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("A") managedFrom: Long, @JsonProperty("B") ownerId: String): ManagingDetails = ManagingDetails(
      managedFrom = managedFrom,
      ownerId = ownerId
    )

    // Lets callers write ManagingDetails(...) despite the private constructor; no defaults, both
    // fields required.
    operator fun invoke(managedFrom: Long, ownerId: String): ManagingDetails = ManagingDetails(
      managedFrom = managedFrom,
      ownerId = ownerId
    )
  }
}
