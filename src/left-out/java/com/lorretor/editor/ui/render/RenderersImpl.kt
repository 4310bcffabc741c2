/*
 * Maps editor elements to render models and canvas draw callbacks, and renders whole pages into
 * bitmaps. The factory for each element is found by the runtime class of the element's content. A
 * Builder collects factories, an optional terminate callback and the missing-renderer policy, then
 * hands a frozen copy to the private constructor. renderPage wraps the page in PageRenderableModel
 * on the computation scheduler and takes its first bitmap.
 */
package com.lorretor.editor.ui.render

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import io.reactivex.Observable
import io.reactivex.Single
import scheduling.Schedulers
import shared.app.editor.model.Element
import shared.app.editor.model.Page
import shared.app.render.model.ElementRenderModel
import shared.app.render.model.Renderers

class RenderersImpl private constructor(
  private val rendererFactories: Map<Class<*>, RendererFactory<*>>,
  private val bitmapPool: BitmapPool,
  private val schedulersProvider: Schedulers,
  private val onRenderTerminate: () -> Unit,
  private val failOnMissingRenderer: Boolean
) : Renderers {

  class Builder(
    private val bitmapPool: BitmapPool,
    private val schedulersProvider: Schedulers
  ) {
    private val rendererFactories = mutableMapOf<Class<*>, RendererFactory<*>>()
    private var onRenderTerminate: (() -> Unit)? = null
    /**
     * Defaults to true, so content with no registered factory throws NoRendererException unless
     * this is turned off.
     */
    private var failOnMissingRenderer = true

    fun <C> registerRenderer(clazz: Class<C>, renderModelsCreator: RendererFactory<C>): Builder {
      // Keyed by exact class: registering the same class again replaces the earlier factory, and
      // subclasses do not match.
      rendererFactories[clazz] = renderModelsCreator
      return this
    }

    fun <C> registerRenderModelCreator(
      clazz: Class<C>,
      renderModelCreator: RenderModelCreator<C>
    ): Builder {
      // Adapts a creator that returns one model into a factory whose stream emits exactly that one
      // model.
      registerRenderer(clazz, RendererFromCreator(renderModelCreator))
      return this
    }

    fun onRenderTerminate(action: () -> Unit): Builder {
      onRenderTerminate = action
      return this
    }

    fun failOnMissingRenderer(fail: Boolean): Builder {
      failOnMissingRenderer = fail
      return this
    }

    /**
     * toMap copies the registrations, so later Builder calls do not change the built instance; a
     * missing terminate action becomes a no-op.
     */
    fun build(): RenderersImpl = RenderersImpl(
      rendererFactories.toMap(),
      bitmapPool,
      schedulersProvider,
      onRenderTerminate ?: {},
      failOnMissingRenderer
    )

    private class RendererFromCreator<C>(
      private val renderModelCreator: RenderModelCreator<C>
    ) : RendererFactory<C> {
      override fun createRenderModels(
        element: Element<C>,
        zoom: Double
      ): Observable<ElementRenderModel> {
        val renderModel = renderModelCreator.create(element, zoom)
        return Observable.just(renderModel)
      }
    }
  }

  interface RenderModelCreator<C> {
    fun create(
      element: Element<C>,
      zoom: Double
    ): ElementRenderModel
  }

  @Suppress("UNCHECKED_CAST")
  override fun <C> createRenderModels(element: Element<C>, zoom: Double): Observable<ElementRenderModel> {
    // The key is the content's runtime class, not the type parameter C, so the registered class
    // must equal it exactly.
    val rendererFactory = rendererFactories[(element.content as? Any)?.javaClass as Class<C>]
        as? RendererFactory<C>

    if (failOnMissingRenderer && rendererFactory == null) {
      throw NoRendererException((element.content as Any).javaClass.simpleName)
    }

    // When the check is off, a missing factory or a null stream both yield an empty Observable, so
    // the element draws nothing.
    return if (rendererFactory != null) {
      val renderModels = rendererFactory.createRenderModels(element, zoom)
      renderModels ?: Observable.empty()
    } else Observable.empty()
  }

  override fun <C> createRenderers(element: Element<C>, zoom: Double): Observable<(Canvas) -> Unit> {
    // concatMap keeps model order, so one model's renderers all come before the next model's.
    return createRenderModels(element, zoom).concatMap(ElementRenderModel::renderers)
  }

  interface RendererFactory<C> {
    fun createRenderModels(
      element: Element<C>,
      zoom: Double
    ): Observable<ElementRenderModel>
  }

  override fun renderPage(page: Page<*>, zoom: Double, transparentBackground: Boolean): Single<Bitmap> {
    // Single-item stream; firstOrError errors if rendering emits no bitmap, and any further
    // bitmaps are dropped.
    return Observable.fromIterable(listOf(page))
        .subscribeOn(schedulersProvider.computation())
        .map { PageRenderableModel(it, zoom, transparentBackground, bitmapPool, this) }
        .concatMap(PageRenderableModel::render)
        .firstOrError()
        .doAfterTerminate {
          // Runs after either success or error of the Single, once per subscription.
          onRenderTerminate.invoke()
        }
  }

  class NoRendererException(elementType: String) : IllegalStateException() {
    override val message =
      "No renderer found for $elementType"
  }
}
