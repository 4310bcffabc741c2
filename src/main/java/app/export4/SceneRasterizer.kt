/*
 * Turns a scene's sprite bitmaps into PNG files kept in the SpriteStore under an export id, and
 * returns the scene with each sprite's position and local server URL. Sprites are written on the
 * IO scheduler, and cancelling an export asks the store to delete what it holds for that id.
 */
package app.export4

import android.graphics.Bitmap
import app.bridge.middleware.LocalServerHolder
import app.bridge.middleware.SpriteStore
import app.providers.SceneRasterizerContract
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.RasterizedScene
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.RasterizedSprite
import com.lorretor.crossplatform.publish.dto.SceneProto
import scheduling.Schedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.sentry.instrumentation.file.SentryFileOutputStream
import layers.LayerInfo
import layers.SceneWithSprites
import layers.SpriteMap
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class SceneRasterizer(
  val spriteUrlFactory: LocalServerHolder,
  val spriteStore: SpriteStore,
  private val schedulers: Schedulers,
) : SceneRasterizerContract {

  override fun cancelExport(exportId: String) {
    spriteStore.deleteExport(exportId)
  }

  /**
   * A scene with no sprite map completes at once with an empty sprite list; otherwise the result
   * emits only after every sprite is written, and fails if any write throws.
   */
  override fun rasterize(scene: SceneWithSprites, exportId: String): Single<RasterizedScene> {
    val spriteMap: SpriteMap = scene.spriteMap
      ?: return Single.just(RasterizedScene.invoke(scene.scene, emptyList()))

    return Observable.fromIterable(spriteMap.map.toList())
      .map { (position, bitmap) -> writeSprite(exportId, position, bitmap) }
      .subscribeOn(schedulers.io())
      .toList()
      .map { RasterizedScene.invoke(scene.scene, it) }
  }

  /** Writes one sprite into the store as a PNG and answers its offset with its url on the local server (the R8-merged
   * `qqauth.SpriteExportFunction`'s sprite branch). */
  private fun writeSprite(exportId: String, position: LayerInfo.Offset, bitmap: Bitmap): RasterizedSprite {
    val spriteId = UUID.randomUUID().toString()
    val store = spriteStore
    // The export's lock makes registering the id, writing the file and rescheduling eviction one
    // step against other writers for the same export; a fresh random id per sprite keeps file
    // names apart.
    synchronized(store.lockFor(exportId)) {
      store.spriteIds.computeIfAbsent(exportId) { ConcurrentHashMap.newKeySet() }.add(spriteId)
      // The eviction is (re)scheduled in finally, even when creating or writing the file throws.
      try {
        val file = store.spriteFile(exportId, spriteId)
        file.parentFile?.mkdirs()
        SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
      } finally {
        store.rescheduleEviction(exportId)
      }
    }
    val factory = spriteUrlFactory
    // The URL path is built from the same export and sprite ids that named the stored file.
    val url = factory.localServer.buildUrl("local-intercept/Sprite/$exportId/$spriteId", emptyList())
    return RasterizedSprite.invoke(SceneProto.Point.invoke(position.x, position.y), url)
  }
}
