/*
 * Turns completion events from a local renderer into exports. A failed event is parsed into a
 * dimension error or a plain RuntimeException, and that error is sent to the two export subjects.
 * A rendered event with no scenes converts the page size to pixels and publishes one snapshot
 * session on renderRequestSubject. Its boxes are then persisted through PersistExportCoroutine,
 * which reads the latest renderDesignOptionsState value and exportSettings from this class. A
 * rendered event with scenes captures them one after another on the main dispatcher and appends
 * the pages to pageResults. Both rendered paths end the event's completionSubject; the failed path
 * signals only the export subjects.
 */
package app.webx2

import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.NotifyCompleteRequest
import com.lorretor.crossplatform.publish.dto.SceneProto.Scene
import com.lorretor.crossplatform.ui.NotSupportedRenderDimentionsException
import com.lorretor.document.dto.DocumentContentPageProto.Web2DimensionsProto
import com.lorretor.document.dto.DocumentContentPageProto.Web2Units
import com.lorretor.export.persistance.ExportPersister
import app.logging.TagLogTree
import app.loadtracking.LoadEventListener
import dispatchers.DispatchersProvider
import app.media4.Optional
import app.export4.LayerBoxCalculator
import app.export4.RenderedPage
import app.export4.SnapshotSession
import app.export4.VideoRendererLimits
import featureflags.FlagReader
import dialog.DialogState
import app.export2.PersistedExport
import app.callbacks.AuthPageOptions
import app.callbacks.CapturedPage
import app.providers.RenderSpec
import app.publish.renderer.LocalRendererClient.NotifyCompleteEvent
import common.model.Dimensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Consumes a [NotifyCompleteEvent] from the local renderer.
 *
 * A failed request is turned into an error on the export subjects. A rendered request
 * either snapshots the whole page (no scenes given) and persists the result, or captures
 * each scene. The event's completion subject is completed or failed accordingly.
 */
class LocalExportViewModel(
  private val featureLoadDurationTracker: LoadEventListener,
  internal val exportPersister: ExportPersister,
  private val maximumRenderDimensionsProvider: VideoRendererLimits,
  private val snapshotBoxGenerator: LayerBoxCalculator,
  private val flags: FlagReader,
  private val dispatchersProvider: DispatchersProvider,
) {
  /**
   * Every snapshot session is pushed here before its boxes are awaited. A PublishSubject delivers
   * only to observers already subscribed, so a session emitted with no subscriber is not replayed.
   */
  private val renderRequestSubject = PublishSubject.create<SnapshotSession>()

  /**
   * PersistExportCoroutine reads the current value with a non-null assertion, so options must be
   * pushed before a whole-page render persists.
   */
  internal val renderDesignOptionsState = BehaviorSubject.create<RenderDesignOptions>()

  private val loadingState = BehaviorSubject.create<Boolean>()

  private val resultState = BehaviorSubject.create<Optional<DialogState>>()

  private val exportSettingsSubject = PublishSubject.create<PersistedExport>()

  private val exportResultSubject = PublishSubject.create<AuthPageOptions>()

  private val disposables = CompositeDisposable()

  /**
   * Passed unchanged to the persister and may be null.
   */
  internal var exportSettings: PersistedExport? = null

  /**
   * Grows with each scene-capturing event; nothing in this class removes entries.
   */
  private val pageResults = mutableListOf<CapturedPage>()

  /**
   * With a SupervisorJob, a failing capture coroutine does not cancel its siblings.
   */
  private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())

  init {
    disposables += renderDesignOptionsState.hide().subscribe { this.handleRenderDesignOptions(it) }

    disposables += exportSettingsSubject.subscribeBy(
      onError = LOG::d,
      onNext = {
      }
    )

    // Tracking starts as soon as the view model is constructed.
    featureLoadDurationTracker.startTracking()
  }

  /**
   * Render spec to use and an optional size that overrides the web view's size.
   */
  data class RenderDesignOptions(
    val renderSpec: RenderSpec,
    val webViewSizeOverride: Dimensions?,
  )

  fun handleNotifyComplete(event: NotifyCompleteEvent) {
    when (val request = event.request) {
      is NotifyCompleteRequest.NotifyFailedRequest -> {
        // The reason may carry four ':'-separated numbers between the exception name and "END".
        val errorMessage = request.reason
          .substringAfter("NotSupportedRenderDimentionsException", "")
          .takeIf(String::isNotEmpty)
          ?.substringBefore("END", "")
          ?.takeIf(String::isNotEmpty)
          ?.split(":")
          ?.takeIf { it.size == 4 }
          ?.let {
            // For example, a reason containing
            // "NotSupportedRenderDimentionsException1080:1920:2160:3840END" gives maxHeight 1080,
            // maxWidth 1920, requestedHeight 2160 and requestedWidth 3840. A missing marker, a
            // wrong count or a non-integer part falls back to a RuntimeException carrying the
            // whole reason.
            try {
              NotSupportedRenderDimentionsException(
                maxHeight = it[0].toInt(),
                maxWidth = it[1].toInt(),
                requestedHeight = it[2].toInt(),
                requestedWidth = it[3].toInt()
              )
            } catch (e: NumberFormatException) {
              null
            }
          }
          ?: RuntimeException(request.reason)

        // A subject that has already failed cannot take a second error, so a repeated failure
        // event is ignored here.
        if (!exportSettingsSubject.hasThrowable()) exportSettingsSubject.onError(errorMessage)
        if (!exportResultSubject.hasThrowable()) exportResultSubject.onError(errorMessage)

        return
      }

      is NotifyCompleteRequest.NotifyRenderedRequest -> {
        val scene = request.scene
        val scenes = request.scenes
        val dimensions = request.dimensions

        if (scene == null && scenes.isEmpty()) {
          // Pixels per unit at 96 dpi.
          val conversionValue = when (dimensions.units) {
            Web2Units.CENTIMETERS -> 37.79527559055118
            Web2Units.INCHES -> 96.0
            Web2Units.MILLIMETERS -> 3.7795275590551185
            Web2Units.PIXELS -> 1.0
          }
          val pixelDimensions = Dimensions(
            width = dimensions.width * conversionValue,
            height = dimensions.height * conversionValue
          )
          val boxes = snapshotBoxGenerator.create(pixelDimensions)
          val snapshotSession = SnapshotSession(boxes)
          // The session is published at the moment the boxes are subscribed, so the renderer
          // receives it just as the wait begins.
          snapshotSession.snapshotBoxes
            .doOnSubscribe { renderRequestSubject.onNext(snapshotSession) }
            .flatMap { persistExport(it) }
            .subscribeBy(
              onError = {
                handleRenderError(event, it)
              },
              onSuccess = {
                handleRenderSuccess(event, it)
              }
            ).also {
              disposables += it
            }
          return
        }
        coroutineScope.launch(dispatchersProvider.main()) {
          runCatching {
            // A non-empty scenes list wins; otherwise the single scene is used, and it is non-null
            // here because the branch above returned when both were absent. Each await suspends
            // before the next capture, so scenes render in order. One failure stops the remaining
            // captures and fails completionSubject, and then no pages from this event are added.
            val capturedPages = scenes.ifEmpty { listOf(scene!!) }
              .map { sceneToCapture ->
                captureScene(dimensions, sceneToCapture).await()
              }
            pageResults.addAll(capturedPages)
          }.onSuccess {
            event.completionSubject.onComplete()
          }.onFailure {
            event.completionSubject.onError(it)
          }
        }
      }

    }
  }

  /**
   * Deferring means the session is created and published only when await subscribes, not when
   * captureScene is called.
   */
  private fun captureScene(dimensions: Web2DimensionsProto, scene: Scene): Single<CapturedPage> =
    Single.defer {
      val snapshotSession = SnapshotSession(snapshotBoxGenerator.create(scene, dimensions))
      renderRequestSubject.onNext(snapshotSession)
      snapshotSession.snapshotBoxes.map { pages -> CapturedPage(scene, pages) }
    }

  /**
   * rxSingle turns the suspend persist call into a Single, so a thrown exception reaches
   * handleRenderError as onError.
   */
  private fun persistExport(renderedPages: List<RenderedPage>?) =
    rxSingle { PersistExportCoroutine(this@LocalExportViewModel, renderedPages)() }

  private fun handleRenderDesignOptions(renderOptions: RenderDesignOptions) {
    // Only the loading flag is set; the options themselves are read later at persist time.
    loadingState.onNext(true)
  }

  private fun handleRenderError(event: NotifyCompleteEvent, error: Throwable) {
    event.completionSubject.onError(error)
  }

  private fun handleRenderSuccess(event: NotifyCompleteEvent, result: Any) {
    // The persisted result is discarded; only completion is signalled.
    event.completionSubject.onComplete()
  }

  companion object {
    private val LOG = TagLogTree(LocalExportViewModel::class.java.simpleName)
  }
}
