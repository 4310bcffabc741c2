package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor and the generated copy are private, so new instances come only from invoke,
 * fromJson or copySafe, which keeps every construction path visible in this file.
 */
@ConsistentCopyVisibility
data class UserDeletionDetails private constructor(
  @get:JsonProperty("A")
  val requestedDeletionDate: Long,
  @get:JsonProperty("B")
  val cutoffDate: Long?,
  @get:JsonProperty("C")
  val deletionDate: Long?,
  @get:JsonProperty("D")
  val requestingUser: String?,
  @get:JsonProperty("E")
  val requestingBrand: String?,
  @get:JsonProperty("F")
  val deletionSource: String?,
  @get:JsonProperty("G")
  val reason: String?,
  @get:JsonProperty("H")
  val principalHash: String?
) {

  companion object {

    /**
     * Lets callers write UserDeletionDetails(date) with only the requested deletion date; every
     * other field defaults to null.
     */
    operator fun invoke(
      requestedDeletionDate: Long,
      cutoffDate: Long? = null,
      deletionDate: Long? = null,
      requestingUser: String? = null,
      requestingBrand: String? = null,
      deletionSource: String? = null,
      reason: String? = null,
      principalHash: String? = null
    ): UserDeletionDetails = UserDeletionDetails(
      requestedDeletionDate,
      cutoffDate,
      deletionDate,
      requestingUser,
      requestingBrand,
      deletionSource,
      reason,
      principalHash
    )

    /**
     * Jackson builds instances through this factory because the constructor is private. The
     * single-letter keys must match the getter names above, or fields are dropped on a round trip.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") requestedDeletionDate: Long,
      @JsonProperty("B") cutoffDate: Long?,
      @JsonProperty("C") deletionDate: Long?,
      @JsonProperty("D") requestingUser: String?,
      @JsonProperty("E") requestingBrand: String?,
      @JsonProperty("F") deletionSource: String?,
      @JsonProperty("G") reason: String?,
      @JsonProperty("H") principalHash: String?
    ) = UserDeletionDetails(
      requestedDeletionDate,
      cutoffDate,
      deletionDate,
      requestingUser,
      requestingBrand,
      deletionSource,
      reason,
      principalHash
    )
  }

  /**
   * Public replacement for the private copy method.
   */
  fun copySafe(
    requestedDeletionDate: Long = this.requestedDeletionDate,
    cutoffDate: Long? = this.cutoffDate,
    deletionDate: Long? = this.deletionDate,
    requestingUser: String? = this.requestingUser,
    requestingBrand: String? = this.requestingBrand,
    deletionSource: String? = this.deletionSource,
    reason: String? = this.reason,
    principalHash: String? = this.principalHash
  ): UserDeletionDetails = copy(
      requestedDeletionDate = requestedDeletionDate,
      cutoffDate = cutoffDate,
      deletionDate = deletionDate,
      requestingUser = requestingUser,
      requestingBrand = requestingBrand,
      deletionSource = deletionSource,
      reason = reason,
      principalHash = principalHash
  )
}
