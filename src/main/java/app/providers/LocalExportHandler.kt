package app.providers

import io.reactivex.Single
import layers.ProductionInfo

/**
 * A local renderer's handler (WebXPresenter): a render's production info once the renderer page has rendered it;
 * dispose releases the renderer.
 */
interface LocalExportHandler {

  fun renderDeferred(renderSpec: RenderSpec): Single<ProductionInfo>

  fun render(renderSpec: RenderSpec): Single<ProductionInfo>
  fun dispose()
}
