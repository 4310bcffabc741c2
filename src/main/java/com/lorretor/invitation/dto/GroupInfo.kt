package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All three fields are non-null strings under keys A, B and C; JSON missing any of them fails to
 * deserialize.
 */
@ConsistentCopyVisibility
public data class GroupInfo private constructor(
  @get:JsonProperty("A")
  public val id: String,
  @get:JsonProperty("B")
  public val brand: String,
  @get:JsonProperty("C")
  public val displayName: String,
) {
  /**
   * Returns a new GroupInfo; any argument left out keeps this instance's value.
   */
  public fun copySafe(
    id: String = this.id,
    brand: String = this.brand,
    displayName: String = this.displayName,
  ): GroupInfo = copy(id, brand, displayName)

  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromJson(
      @JsonProperty("A") id: String,
      @JsonProperty("B") brand: String,
      @JsonProperty("C") displayName: String,
    ): GroupInfo = GroupInfo(id, brand, displayName)

    public operator fun invoke(
      id: String,
      brand: String,
      displayName: String,
    ): GroupInfo = GroupInfo(id, brand, displayName)
  }
}
