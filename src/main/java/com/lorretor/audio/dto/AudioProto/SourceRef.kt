package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys "A" to "D" map to source, sourceId, sourceVersion and sourceSetId; source is written
 * with its one-letter Source code.
 */
@ConsistentCopyVisibility
public data class SourceRef private constructor(
  /**
   * Source repo for this audio.
   */
  @get:JsonProperty("A")
  public val source: Source,
  /**
   * A source specific audio id.
   */
  @get:JsonProperty("B")
  public val sourceId: String,
  /**
   * An optional source specific version id.
   */
  @get:JsonProperty("C")
  public val sourceVersion: String?,
  /**
   * An optional source specific audio's set id for this audio.
   */
  @get:JsonProperty("D")
  public val sourceSetId: String?,
) {
  /**
   * Every field may be replaced, so unchanged arguments keep this instance's values.
   */
  public fun copySafe(
    source: Source = this.source,
    sourceId: String = this.sourceId,
    sourceVersion: String? = this.sourceVersion,
    sourceSetId: String? = this.sourceSetId,
  ): SourceRef = copy(
    source = source,
    sourceId = sourceId,
    sourceVersion = sourceVersion,
    sourceSetId = sourceSetId,
  )

  public companion object {
    // Version and set id may be absent or null in JSON; source and sourceId are required.
    @JvmStatic
    @JsonCreator
    public fun fromJson(
      @JsonProperty("A") source: Source,
      @JsonProperty("B") sourceId: String,
      @JsonProperty("C") sourceVersion: String?,
      @JsonProperty("D") sourceSetId: String?,
    ): SourceRef = SourceRef(
      source = source,
      sourceId = sourceId,
      sourceVersion = sourceVersion,
      sourceSetId = sourceSetId,
    )

    // Callers that omit sourceVersion and sourceSetId get null for both.
    public operator fun invoke(
      source: Source,
      sourceId: String,
      sourceVersion: String? = null,
      sourceSetId: String? = null,
    ): SourceRef = SourceRef(
      source = source,
      sourceId = sourceId,
      sourceVersion = sourceVersion,
      sourceSetId = sourceSetId,
    )
  }
}
