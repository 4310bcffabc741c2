package app.export4

import app.bridge.middleware.LocalServerHolder
import app.bridge.middleware.SpriteStore
import app.providers.SceneRasterizerContract
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.RasterizedScene
import scheduling.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import layers.ExportSprite
import layers.SceneWithSprites
import layers.SpriteMap

internal class SceneRasterizer(
  private val spriteUrlFactory: LocalServerHolder,
  private val spriteStore: SpriteStore,
  private val schedulers: Schedulers,
) : SceneRasterizerContract {

  /**
   * Removes every stored sprite for this export id.
   */
  override fun cancelExport(exportId: String) {
    spriteStore.deleteExport(exportId)
  }

  /**
   * With no sprite map the scene is returned at once with an empty sprite list, and no background
   * work is scheduled.
   */
  override fun rasterize(scene: SceneWithSprites, exportId: String): Single<RasterizedScene> {
    val spriteMap: SpriteMap = scene.spriteMap
      ?: return Single.just(RasterizedScene.invoke(scene.scene, emptyList()))

    // Each sprite gets a URL scoped to the export id, so cancelExport can drop them together. Work
    // runs on the background scheduler and the list is collected before the scene is built.
    return Observable.fromIterable(spriteMap.map.toList())
      .map { (id, sprite) ->
        ExportSprite(
          id = id,
          url = spriteUrlFactory.getSpriteUrl(
            exportId = exportId,
            sprite = sprite,
          ),
        )
      }
      .subscribeOn(schedulers.io())
      .toList()
      .map { RasterizedScene.invoke(scene.scene, it) }
  }
}
