/*
 * Declares async rendering of a scene with sprites into a RasterizedScene, plus cancelling a
 * render by request id.
 */
package app.providers

import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.RasterizedScene
import io.reactivex.Single
import layers.SceneWithSprites

interface VideoCompositionRenderer {
  fun cancelRendering(renderRequestId: String)
  fun renderScene(scene: SceneWithSprites, name: String): Single<RasterizedScene>
}
