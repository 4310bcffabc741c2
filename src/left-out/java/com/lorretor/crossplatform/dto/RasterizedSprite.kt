package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.publish.dto.SceneProto.Point
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both fields are required with no defaults; a missing offset or url fails deserialization.
 */
public data class RasterizedSprite private constructor(
  @get:JsonProperty("A")
  public val offset: Point,
  @get:JsonProperty("B")
  public val url: String
) {
  public fun copySafe(offset: Point = this.offset, url: String = this.url): RasterizedSprite =
      copy(offset = offset, url = url)

  public companion object {
    // Same as invoke, but exposed to Jackson so JSON can reach the private constructor.
    @JvmStatic
    @JsonCreator
    public fun fromJson(@JsonProperty("A") offset: Point, @JsonProperty("B") url: String):
        RasterizedSprite = RasterizedSprite(offset = offset, url = url)

    public operator fun invoke(offset: Point, url: String): RasterizedSprite = RasterizedSprite(
      offset = offset, url = url
    )
  }
}
