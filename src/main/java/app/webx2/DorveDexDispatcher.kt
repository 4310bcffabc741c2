package app.webx2

import android.graphics.Point
import androidx.appcompat.app.AppCompatActivity
import app.providers.RenderSpec
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver.WebViewErrorEvent
import com.lorretor.export.persistance.ExportPersistence
import io.reactivex.Single
import io.reactivex.Observable
import layers.ProductionInfo
import localexport.LocalExportHandlerFactory
import localexport.RenderRequest
import rendering.OutputType
import scheduling.Schedulers

/**
 * The headless renderer's view model (WebXPresenter's), over the renders that wait for the local renderer
 * ([renders]): each one, on the main thread, is a load of the renderer page at its size, and the page's getRender is
 * answered with it. Written from its caller; the class is in no file of the tree. No file sends the renderer scripts,
 * screen actions or visibility changes, so those streams stay empty.
 */
internal class DorveDexDispatcher(private val renders: LocalExportHandlerFactory, schedulers: Schedulers) {

  val renderRequests: Observable<RenderRequest> =
    renders.renderRequests.observeOn(schedulers.mainThread())

  val webViewVisible: Observable<Boolean> = Observable.never()

  val webViewCommands: Observable<String> = Observable.never()

  val activityActions: Observable<(AppCompatActivity) -> Unit> = Observable.never()

  fun viewportSize(request: RenderRequest) = Point(request.width ?: 0, request.height ?: 0)

  /** The renderer page failed to load: the renders that wait for it fail. */
  fun onWebXError(error: WebViewErrorEvent) = renders.fail(RuntimeException("Local renderer page failed: $error"))

  /** The renderer is gone with its screen: no render waits for it. */
  fun release() = renders.fail(IllegalStateException("Local renderer released"))

  /** An image render of [renderSpec], made when subscribed. */
  fun render(renderSpec: RenderSpec): Single<ProductionInfo> = renders.productionInfo(
    RenderRequest(renderSpec.renderDetails, renderSpec.outputWidth, renderSpec.outputHeight, OutputType.Image, ExportPersistence.Default))

  /** The same render, started at once; its result is kept for a later subscriber. */
  fun renderNoWait(renderSpec: RenderSpec): Single<ProductionInfo> = render(renderSpec).cache().also { it.subscribe({}, {}) }
}
