package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Source metadata.
 */
@ConsistentCopyVisibility
public data class SourceMetadata private constructor(
  /**
   * Display name of the user.
   */
  @get:JsonProperty("A")
  public val userDisplayName: String,
  /**
   * URL of the user.
   */
  @get:JsonProperty("B")
  public val userUrl: String,
) {
  /**
   * With the copy constructor not public, this is the only way to derive a changed instance.
   */
  public fun copySafe(userDisplayName: String = this.userDisplayName, userUrl: String = this.userUrl): SourceMetadata = copy(userDisplayName = userDisplayName, userUrl = userUrl)
  public companion object {
    // Both fields are non-null, so JSON missing "A" or "B" cannot produce an instance.
    @JvmStatic
    @JsonCreator
    public fun fromJson(
      @JsonProperty("A") userDisplayName: String,
      @JsonProperty("B") userUrl: String,
    ): SourceMetadata = SourceMetadata(
      userDisplayName = userDisplayName,
      userUrl = userUrl,
    )

    // Unlike fromJson, this factory is not annotated for Jackson.
    public operator fun invoke(userDisplayName: String, userUrl: String): SourceMetadata = SourceMetadata(
      userDisplayName = userDisplayName,
      userUrl = userUrl,
    )
  }
}
