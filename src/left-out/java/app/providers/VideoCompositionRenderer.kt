package app.providers

import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.RasterizedScene
import gt.q_2
import layers.SceneWithSprites

interface VideoCompositionRenderer {
  /**
   * Cancellation is keyed by request id, not by the scene passed to renderScene.
   */
  fun cancelRendering(renderRequestId: String)
  fun renderScene(scene: SceneWithSprites, name: String): q_2<RasterizedScene>
}
