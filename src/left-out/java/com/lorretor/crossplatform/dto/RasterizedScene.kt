package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.publish.dto.SceneProto.Scene
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * scene is required; sprites may be missing in JSON and then become an empty list.
 */
public data class RasterizedScene private constructor(
  @get:JsonProperty("A")
  public val scene: Scene,
  @get:JsonProperty("B")
  public val sprites: List<RasterizedSprite>
) {
  public fun copySafe(scene: Scene = this.scene, sprites: List<RasterizedSprite> = this.sprites):
      RasterizedScene = copy(scene = scene, sprites = sprites)

  public companion object {
    public operator fun invoke(scene: Scene, sprites: List<RasterizedSprite> = listOf()):
        RasterizedScene = RasterizedScene(scene = scene, sprites = sprites)

    @JvmStatic
    @JsonCreator
    public fun fromJson(@JsonProperty("A") scene: Scene, @JsonProperty("B") sprites:
        List<RasterizedSprite>?): RasterizedScene = RasterizedScene(scene = scene, sprites =
        sprites ?: listOf())
  }
}
