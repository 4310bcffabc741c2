package app.providers

import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.RasterizedScene
import io.reactivex.Single
import layers.SceneWithSprites

/** Stores a rendered scene's sprites for an export and answers the scene with their urls; cancelling drops them. */
interface SceneRasterizerContract {
  fun cancelExport(exportId: String)

  fun rasterize(scene: SceneWithSprites, exportId: String): Single<RasterizedScene>
}
