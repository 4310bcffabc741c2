package localexport

import app.publish.renderer.LocalRendererClient
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.NotifyCompleteRequest
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject
import layers.ProductionInfo
import layers.SceneInfo

/**
 * Renders through the web app's local renderer, over the web screens' LocalRenderer services: a render request waits
 * until the renderer asks for it (getRender, answered in the order the requests came), and its production info comes
 * with the renderer's notifyComplete, one scene per rendered scene at the request's size; a failed render fails it.
 */
class LocalExportHandlerFactory {

  private class PendingRender(val request: RenderRequest) {
    val result: SingleSubject<ProductionInfo> = SingleSubject.create()
    var handedOut = false
  }

  private val pending = ArrayDeque<PendingRender>()

  private val requests = io.reactivex.subjects.PublishSubject.create<RenderRequest>().toSerialized()

  /** Each render as it starts to wait: a screen's headless renderer (WebXPresenter) loads the renderer page for it. */
  val renderRequests: io.reactivex.Observable<RenderRequest> = requests.hide()

  fun productionInfo(request: RenderRequest): Single<ProductionInfo> = Single.defer {
    val render = PendingRender(request)
    synchronized(pending) { pending.addLast(render) }
    requests.onNext(request)
    render.result.doOnDispose { synchronized(pending) { pending.remove(render) } }
  }

  /** Fails every waiting render with [error] (the renderer page failed to load, or its screen is gone). */
  fun fail(error: Throwable) {
    val failed = synchronized(pending) { pending.toList().also { pending.clear() } }
    failed.forEach { it.result.onError(error) }
  }

  /** Answers the renderer calls of a screen's LocalRenderer service. */
  fun serve(renderer: LocalRendererClient): Disposable = renderer.observeErrors().subscribe { event ->
    when (event) {
      is LocalRendererClient.GetRenderEvent -> {
        val render = synchronized(pending) { pending.firstOrNull { !it.handedOut }?.also { it.handedOut = true } }
        if (render == null) event.responseSubject.onError(IllegalStateException("No render request"))
        else event.responseSubject.onSuccess(render.request.request)
      }
      is LocalRendererClient.NotifyCompleteEvent -> {
        val render = synchronized(pending) {
          pending.firstOrNull { it.handedOut }?.also { pending.remove(it) }
        }
        if (render == null) {
          event.completionSubject.onError(IllegalStateException("No render in progress"))
          return@subscribe
        }
        when (val info = event.renderedInfo) {
          is NotifyCompleteRequest.NotifyFailedRequest -> render.result.onError(RuntimeException(info.reason))
          is NotifyCompleteRequest.NotifyRenderedRequest -> render.result.onSuccess(ProductionInfo(info.scenes.map {
            SceneInfo((render.request.width ?: 0).toDouble(), (render.request.height ?: 0).toDouble(), arrayListOf(),
                emptyList(), emptyList(), 0L, null, null, null, null)
          }))
        }
        event.completionSubject.onComplete()
      }
    }
  }
}
