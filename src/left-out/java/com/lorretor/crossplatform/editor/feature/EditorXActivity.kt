/*
 * Hosts the web editor screen: the first time the holder has no webview, it builds one, connects
 * plugin events, the loading UI, keyboard handling and the reload, focus and page-load streams,
 * then turns the launching intent into a document context or a load call on the view model. The
 * view model and the holder own the shared state, which is subjects and disposable containers. The
 * activity mostly subscribes to view model subjects to show dialogs, paywalls and the eyedropper
 * fragment and to route on exit. Intents are handled on create and on every new intent; view-model
 * subscriptions are disposed only when the activity is destroyed without a configuration change.
 */
package com.lorretor.crossplatform.editor.feature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.lorretor.analytics.memory.MemoryScreen
import com.lorretor.c4w.PaywallRouter
import com.lorretor.common.exceptions.CaptureException
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.common.feature.editor.DesignOrigin
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.common.feature.router.ActivityRouter
import com.lorretor.common.feature.subscription.SubscriptionHelper
import com.lorretor.common.util.Optional
import com.lorretor.common.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.crossplatform.common.keyboard.KeyboardBehaviour
import com.lorretor.crossplatform.common.plugin.EyeDropperPlugin
import com.lorretor.crossplatform.core.webview.WebxActivityResults
import com.lorretor.crossplatform.editor.dto.DoctypeSpecProto
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext.CustomBlankDocumentContext
import com.lorretor.crossplatform.editor.feature.databinding.ActivityWebEditorBinding
import com.lorretor.crossplatform.editor.feature.views.EditorXLoadingView
import com.lorretor.crossplatform.ui.addShimmerLoaderView
import com.lorretor.doctype.UnitDimensions
import com.lorretor.doctype.dto.DoctypeV2Proto
import com.lorretor.document.model.DocumentSource
import com.lorretor.eyedropper.feature.EyedropperFragment
import com.lorretor.eyedropper.feature.EyedropperViewModel
import com.lorretor.logger.Logger
import app.value.Lazy
import f4.b0.ViewHelpers
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Provider

/**
 * The lateinit fields must be assigned before onCreateLoggedIn reads them; reading one earlier
 * throws UninitializedPropertyAccessException.
 */
class EditorXActivity : LoggedInActivity() {

  lateinit var activityInflater: ActivityInflater
  lateinit var editorXViewHolder: Lazy<EditorXViewHolder>
  lateinit var viewModel: EditorXViewModel
  lateinit var activityRouter: ActivityRouter
  lateinit var paywallRouter: PaywallRouter
  lateinit var subscriptionHelper: SubscriptionHelper
  lateinit var dataBinding: ActivityWebEditorBinding
  lateinit var eyedropperViewModelFactory: Provider<ViewModelFactory<EyedropperViewModel>>
  /**
   * viewModels is lazy, so the factory provider is read only on first access, which happens inside
   * onCreateLoggedIn.
   */
  private val eyedropperViewModel by viewModels<EyedropperViewModel>(
    factoryProducer = { eyedropperViewModelFactory.get() }
  )

  override fun onCreateLoggedIn(bundle: Bundle?) {
    super.onCreateLoggedIn(bundle)

    dataBinding =
        ActivityWebEditorBinding.bind(activityInflater.inflate(this, R.layout.activity_web_editor))

    ViewHelpers.N3(this)

    val rootContainer = dataBinding.webviewContainer

    val holder = editorXViewHolder.get()
    if (!holder.webviewSubject.hasValue()) {
      lifecycle.addObserver(holder)
      holder.viewModel = viewModel

      // These subscriptions go into viewModel.disposables, not holder.disposables, so they last
      // until onDestroyLoggedIn disposes them on a final destroy.
      viewModel.disposables.add(
          viewModel.editorXPluginProvider.webxPlugins.lifecycleEvents.pageLoaded
              .observeOn(viewModel.schedulers.mainThread())
              .subscribe { viewModel.onPageLoaded() }
      )
      viewModel.disposables.add(
          viewModel.editorXPluginProvider.webxPlugins.lifecycleEvents.reloadRequested
              .observeOn(viewModel.schedulers.mainThread())
              .subscribe { viewModel.requestReload() }
      )
      viewModel.disposables.add(
          viewModel.editorXPluginProvider.webxPlugins.lifecycleEvents.exitRequested
              .observeOn(viewModel.schedulers.mainThread())
              .subscribe { viewModel.requestExit() }
      )
      // Unlike the other plugin streams this has no observeOn, so onWebviewError runs on whatever
      // thread the error stream emits on.
      viewModel.disposables.add(
          viewModel.editorXPluginProvider.webxPlugins.errorEvents.webviewErrors
              .subscribe { viewModel.onWebviewError() }
      )
      viewModel.disposables.add(
          viewModel.editorXPluginProvider.subscriptionPlugin.paywallRequests()
              .observeOn(viewModel.schedulers.mainThread())
              .subscribe { viewModel.openSubscriptionPaywall(it) }
      )
      viewModel.disposables.add(
          viewModel.editorXPluginProvider.eyeDropperPlugin.startColorPickingSubject.hide()
              .observeOn(viewModel.schedulers.mainThread())
              .subscribe { viewModel.eyedropperRequestSubject.onNext(it.asOptional()) }
      )

      val webviewThing = holder.webviewFactory.create(
          holder.activity, viewModel.editorXPluginProvider,
          callback = { holder.reloadPage() }
      )
      holder.webviewSubject.onSuccess(webviewThing)
      // Despite its name, this value is the webview itself. It is added to the container first, so
      // views added later come after it in child order.
      val disposable = webviewThing.webview
      rootContainer.addView(disposable)

      holder.disposables.add(ViewHelpers.l2(disposable, holder.viewModel.webviewEvents))

      // The loading UI depends on editorConfig. Either branch returns a Disposable owned by
      // holder.disposables, so disposing the holder also ends the loading-view subscriptions.
      holder.disposables.add(
          if (!holder.viewModel.editorConfig.useShimmerLoader()) {
            val loading = holder.viewModel.loadingSubject
            val canvaAspectRatio = holder.viewModel.aspectRatioSubject
            val previewMedia = holder.viewModel.previewMediaSubject
            val onClose = { holder.onLoadingViewClosed() }
            // The custom loading view follows three view model subjects (aspect ratio, preview
            // media and loading flag), and all three subscriptions are kept in one
            // CompositeDisposable.
            CompositeDisposable().also { loadingDisposables ->
              val loadingView = EditorXLoadingView(rootContainer.context).also {
                rootContainer.addView(it)
              }
              loadingView.setOnCloseListener(onClose)
              // Marks the loading view closeable; closing it calls holder.onLoadingViewClosed
              // through onClose.
              loadingView.isCloseable = true
              loadingDisposables += canvaAspectRatio.subscribe {
                loadingView.setAspectRatio(it.width, it.height)
              }
              loadingDisposables += previewMedia.subscribe { loadingView.setPreviewMedia(it) }
              loadingDisposables += loading.subscribe { isLoading -> loadingView.setLoading(isLoading) }
            }
          } else {
            // The shimmer loader is driven by the same loadingSubject, with a scrim colour and a
            // drawable passed as resource ids.
            val loadingScrim = holder.viewModel.loadingSubject
            val scrimColor = com.lorretor.common.ui.R.color.almost_black_alpha_55
            val scrimDrawable = com.lorretor.common.ui.R.drawable.logo_canva_white

            rootContainer.addShimmerLoaderView(loadingScrim, scrimColor, scrimDrawable)
          }
      )

      // The keyboard observer is registered with the holder activity's lifecycle before being
      // handed, with the webview and container, to the helper whose disposable the holder keeps.
      holder.activity.lifecycle.addObserver(holder.keyboardObserver)
      holder.disposables
          .add(
              ViewHelpers.L(
                  disposable, rootContainer, holder.keyboardObserver,
                  KeyboardBehaviour.FULLSCREEN_ABOVE_KEYBOARD
              )
          )

      // The hierarchy listener is built with the webview, so it reacts to child changes in the
      // container that holds it.
      rootContainer.setOnHierarchyChangeListener(WebviewHierarchyListener(disposable))

      holder.disposables
          .add(
              holder.viewModel.reloadEditorSubject.subscribe { holder.reloadPage() }
          )

      // Every document context that handleIntent pushes into documentContextSubject reaches
      // holder.loadPage through this subscription.
      holder.disposables
          .add(
              holder.viewModel
                  .documentContextSubject
                  .subscribe(holder::loadPage)
          )

      holder.disposables
          .add(
              holder.viewModel.requestFocusSubject.subscribe {
                webviewThing.setFocus(true)
              }
          )

      // Key events intercepted on the webview go to handleBackPress, the same path onBackPressed
      // uses.
      webviewThing.webview.setKeyEventInterceptor { holder.viewModel.handleBackPress() }
    }

    // This call sits after the wiring block, so the loadPage subscription exists before the first
    // document context is emitted. It also runs when the block was skipped.
    handleIntent(intent)
    // The three dialog subjects share one subscriber on the main thread. An emission whose value
    // is null shows nothing.
    disposables.add(
        viewModel
            .permissionsDialogSubject
            .mergeWith(viewModel.messageDialogSubject)
            .mergeWith(viewModel.confirmationDialogSubject)
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe {
              it.value?.show(this)
            }
    )

    // shareSheetResultSubject receives true when the share sheet returned anything but
    // RESULT_CANCELED, as set in onActivityResult. Each dialog produced by ratingDialog for that
    // value is shown.
    disposables.add(
        viewModel
            .shareSheetResultSubject
            .flatMapObservable { viewModel.ratingDialog(it) }
            .subscribe {
              it.show(this)
            }
    )

    // The view model emits functions that take an activity, and each one is invoked with this
    // activity.
    disposables.add(
        viewModel
            .activityConsumerSubject
            .subscribe { it(this) }
    )

    // Media write results are turned into alerts and shown on the main thread by the alert handler
    // anchored on the webview container.
    disposables.add(
        viewModel
            .writeMediaFilesToStoragePlugin
            .results
            .map { viewModel.toAlert(it) }
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(subscriptionHelper.alertHandler(dataBinding.webviewContainer))
    )

    disposables.add(
        viewModel
            .openFilesSubject
            .subscribe(subscriptionHelper.openFileHandler(this, log::e))
    )
    disposables.add(
        viewModel
            .openCanvaProPaywallSubject
            .hide()
            .subscribe { arguments ->
              paywallRouter.openPaywall(supportFragmentManager, arguments)
            }
    )

    disposables.add(
        viewModel
            .eyedropperRequestSubject
            .filter { it.value != null }
            .map { Unit }
            .subscribe {
              val tag = "eyedropper"
              val FRAGMENT_CONTAINER_ID = R.id.root_container

              val transaction = supportFragmentManager.beginTransaction()
              // The fragment gets the root container id under "view_id" and is added to that same
              // container. It goes on the back stack under the tag "eyedropper", so Back removes
              // it.
              val bundle = Bundle().apply { putInt("view_id", FRAGMENT_CONTAINER_ID) }
              val fragment = EyedropperFragment()
              fragment.arguments = bundle
              transaction.add(FRAGMENT_CONTAINER_ID, fragment, tag)
              transaction.addToBackStack(tag)
              transaction.commit()
            }
    )

    disposables.add(
        viewModel
            .exitResultSubject
            .subscribeBy(onSuccess = {
              if (it is EditorXViewModel.ExitResult.Redirect) {
                // Routing depends on enum declaration order: ordinal 0 uses F2 and ordinal 1 uses
                // E2. Any other ordinal, like a non-redirect result, calls B2 only when this
                // activity is the task root. Reordering the destination enum changes the route.
                when (it.destination.ordinal) {
                  0 -> ViewHelpers.F2(activityRouter, this, true, false, null, 12, null)
                  1 -> ViewHelpers.E2(activityRouter, this, true, false, null, 12, null)
                  else -> {
                    if (isTaskRoot) {
                      ViewHelpers.B2(activityRouter, this, null, null, null, 14, null)
                    }
                  }
                }
              } else {
                if (isTaskRoot) {
                  ViewHelpers.B2(activityRouter, this, null, null, null, 14, null)
                }
              }
              finish()
            })
    )

    // defaultIfEmpty turns a stream that completes with no result into Cancelled. A result is
    // delivered only while a request is pending. Success completes the request with
    // ColorPicked(color), anything else completes it with Cancelled, and the request is then
    // cleared to Optional.None so later results are ignored.
    disposables.add(
        eyedropperViewModel
            .resultsSubject
            .hide()
            .observeOn(eyedropperViewModel.schedulers.mainThread())
            .defaultIfEmpty(EyedropperViewModel.Result.Cancelled)
            .subscribe { result ->
              val request = viewModel.eyedropperRequestSubject.value?.value
              if (request != null) {
                when (result) {
                  is EyedropperViewModel.Result.Success ->
                    request.resultSubject.onSuccess(
                        EyeDropperPlugin.ColorPickingResult.ColorPicked(result.color)
                    )
                  EyedropperViewModel.Result.Cancelled ->
                    request.resultSubject.onSuccess(EyeDropperPlugin.ColorPickingResult.Cancelled)
                }
                viewModel.eyedropperRequestSubject.onNext(Optional.None)
              }
            }
    )
  }

  /**
   * For request code 18 the share-sheet result is emitted and super is not called. For example,
   * RESULT_OK gives true and RESULT_CANCELED gives false. Every other code goes to
   * WebxActivityResults.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    val holder = editorXViewHolder.get()
    // dispatch defers the super call, so WebxActivityResults decides whether the default handling
    // runs.
    val dispatch = { super.onActivityResult(requestCode, resultCode, data) }

    val viewModel = holder.viewModel

    var consumed = false
    if (requestCode == REQUEST_CODE_SHARE_SHEET) {
      viewModel.shareSheetResultSubject.onSuccess(resultCode != Activity.RESULT_CANCELED)
      consumed = true
    }

    if (!consumed) {
      WebxActivityResults.handle(holder, requestCode, resultCode, data, dispatch)
    }
  }

  /**
   * On a configuration change nothing is torn down, so the view model keeps its subscriptions and
   * trackers. Otherwise both composites are disposed, and anything added to a disposed
   * CompositeDisposable afterwards is disposed at once.
   */
  override fun onDestroyLoggedIn() {
    if (!isChangingConfigurations) {
      viewModel.performanceMonitor.unregister(EditorXViewModel::class.java.simpleName)
      viewModel.disposables.dispose()
      viewModel.loadDocumentDisposables.dispose()
      viewModel.featureLoadDurationTracker.stopTracking()
    }
    super.onDestroyLoggedIn()
  }

  /**
   * super is not called, so the default back behaviour never runs here; exiting depends on the
   * view model.
   */
  override fun onBackPressed() {
    viewModel.handleBackPress()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // handleIntent stores the new intent with setIntent before reading it, so later getIntent
    // calls see it.
    handleIntent(intent)
  }

  override fun onTrimMemory(level: Int) {
    super.onTrimMemory(level)
    viewModel.memoryTracker.onTrimMemory(level, MemoryScreen.WEB_EDITOR)
  }

  /**
   * Two extra formats are accepted. "edit_document_info" is tried first, and
   * "editor_document_context" is required when that yields no EditDocumentInfo.
   */
  private fun handleIntent(intent: Intent) {
    this.setIntent(intent)

    // A failing parcel read is captured rather than thrown. It is logged with the app's last
    // update time, or with a fallback message when that time cannot be read, and the code then
    // falls through to the context path.
    val deserializationResult: Result<Any?> = runCatching {
      intent.getParcelableExtra<EditDocumentInfo>("edit_document_info")
    }
    deserializationResult.exceptionOrNull()
        ?.apply {
          runCatching { packageManager.getPackageInfo(packageName, 0).lastUpdateTime }
              .getOrNull()
              ?.let { lastUpdateTime: Long ->
                log.e(
                    CaptureException(
                        RuntimeException(
                            "Could not deserialize intent. " +
                                "Last app update: $lastUpdateTime",
                            deserializationResult.exceptionOrNull()
                        )
                    )
                )
              } ?: log.e(
                  CaptureException(
                      RuntimeException(
                          "Could not deserialize intent. Could not read update time",
                          deserializationResult.exceptionOrNull()
                      )
                  )
              )
        }

    val editDocumentInfo = deserializationResult.getOrNull() as? EditDocumentInfo

    // The "design_origin" extra is required. Missing extras or key throw NullPointerException, and
    // a name unknown to DesignOrigin throws IllegalArgumentException from valueOf.
    val intentSource = intent.extras!!.getString("design_origin")!!
        .let { DesignOrigin.valueOf(it) }

    if (editDocumentInfo != null) {
      viewModel.setOrigin(intentSource)
      // The origin is always recorded, but loading stops here if the view model needs no document
      // or is not ready.
      if (!viewModel.needsDocument() || !viewModel.isReady()) {
        return
      }

      viewModel.loadDocumentDisposables.run {
        when (editDocumentInfo) {
          is EditDocumentInfo.CustomBlank -> {
            // The aspect ratio is pushed before the context, the same order used for custom blank
            // contexts below.
            viewModel.aspectRatioSubject.onNext(editDocumentInfo.documentSource.dimensions.toAspectRatio())
            viewModel.documentContextSubject.onNext(CustomBlankDocumentContext(editDocumentInfo.documentSource))
          }
          is EditDocumentInfo.Template -> {
            viewModel.loadTemplateDocument(this, editDocumentInfo.usageToken, editDocumentInfo.documentSource)
          }
          is EditDocumentInfo.Blank -> {
            viewModel.loadBlankDocument(this, editDocumentInfo.documentSource)
          }
          is EditDocumentInfo.Existing,
          is EditDocumentInfo.WithRemoteImage,
          is EditDocumentInfo.WithRemoteVideo,
          is EditDocumentInfo.WithBackgroundImage,
          is EditDocumentInfo.WithBackgroundVideo -> {
            // Existing local documents are looked up by localId, and an empty lookup becomes
            // missingDocumentError. Any other source is fetched with syncedDocument, deferred so
            // the call happens only on subscription.
            val findSource = when (val documentSource: DocumentSource = editDocumentInfo.source) {
              is DocumentSource.Existing -> {
                val ref = documentSource.documentRef
                viewModel
                    .documentRepository
                    .documentService
                    .getExisting(ref.localId)
                    .map { viewModel.documentRepository.toDocument(it) }
                    .switchIfEmpty(
                        Single.error {
                          viewModel.documentRepository.missingDocumentError(ref)
                        }
                    )
              }
              else -> {
                Single.defer { viewModel.documentRepository.syncedDocument(documentSource) }
              }
            }

            val disposable = findSource
                .observeOn(viewModel.schedulers.mainThread())
                .subscribeBy(
                    onError = { log.e(CaptureException(RuntimeException(it))) },
                    onSuccess = { viewModel.openDocument(this, it) }
                )
            this.add(disposable)
          }
        }
      }
      // Returning here keeps a parsed EditDocumentInfo from also reaching the context path.
      return
    }

    // Reaching this point requires an "editor_document_context" extra; without one the double-bang
    // throws.
    val context = intent.extras!!.getParcelable<EditorDocumentContext>(
        "editor_document_context"
    )!!

    viewModel.setOrigin(intentSource)
    if (!viewModel.needsDocument() || !viewModel.isReady()) {
      return
    }

    when (context) {
      is CustomBlankDocumentContext -> {
        viewModel.aspectRatioSubject.onNext(context.documentSource.dimensions.toAspectRatio())
        viewModel.documentContextSubject.onNext(CustomBlankDocumentContext(context.documentSource))
      }
      is EditorDocumentContext.SyncedDocumentContext -> {
        // The context is rebuilt from the remote ref alone, and its id is passed to
        // loadRemoteDocument with a null third argument.
        val url = context.remoteDocumentRef.id
        viewModel.documentContextSubject.onNext(
            EditorDocumentContext.SyncedDocumentContext(context.remoteDocumentRef)
        )
        viewModel.loadRemoteDocument(viewModel.loadDocumentDisposables, url, null)
      }
      is EditorDocumentContext.TemplateDocumentContext -> {
        viewModel.loadTemplateDocument(viewModel.loadDocumentDisposables, context.usageToken, context.documentSource)
      }
      is EditorDocumentContext.WebEditV2 -> {
        viewModel.documentContextSubject.onNext(context)
        // The third argument is null when params carry no extensions.
        viewModel.loadRemoteDocument(
            viewModel.loadDocumentDisposables, context.params.id,
            context.params.extensions?.default
        )
      }
      is EditorDocumentContext.BlankDocumentContext -> {
        viewModel.loadBlankDocument(viewModel.loadDocumentDisposables, context.documentSource)
      }
      is EditorDocumentContext.MediaBackgroundDocumentContext -> {
        // The doctype is optional, and its aspect ratio arrives asynchronously. The context is
        // emitted right away either way, so the page load can start before the ratio is known.
        context.doctype?.let { doctype ->
          val disposable = viewModel
              .doctypeService
              .getDoctype(doctype)
              .map { it.dimensions }
              .map { it.toAspectRatio() }
              .observeOn(viewModel.schedulers.mainThread())
              .subscribeBy(
                  onError = { log.e(CaptureException(RuntimeException(it))) },
                  onSuccess = { viewModel.aspectRatioSubject.onNext(it) }
              )
          viewModel.loadDocumentDisposables.add(disposable)
        }
        viewModel.documentContextSubject.onNext(context)
      }

      is EditorDocumentContext.CustomDimensionMediaBackgroundDocumentContext -> {
        // units is parsed by name, so a name not in DoctypeV2Proto.Units throws
        // IllegalArgumentException.
        viewModel.aspectRatioSubject.onNext(UnitDimensions(
                context.width,
                context.height,
                DoctypeV2Proto.Units.valueOf(context.units)
            ).toAspectRatio())
        viewModel.documentContextSubject.onNext(context)
      }
      is EditorDocumentContext.WebRemixV2 -> {
        // A reference spec first looks up the exact version and falls back to the doctype by id.
        // An inline spec gives its dimensions directly, and a null spec emits no aspect ratio.
        // This subscription goes into viewModel.disposables, not loadDocumentDisposables.
        val to = context.params.to
        val singleDocumentSpec = when (to) {
          is DoctypeSpecProto.ReferenceDoctypeSpec -> {
            viewModel
                .doctypeService
                .findDoctypeVersion(to.id, to.version)
                .switchIfEmpty(viewModel.doctypeService.getDoctype(to.id))
                .map { it.dimensions.toAspectRatio() }
                .toMaybe()
          }
          is DoctypeSpecProto.InlineDoctypeSpec -> {
            Maybe.just(
                UnitDimensions(to.width, to.height, to.units).toAspectRatio()
            )
          }
          null -> {
            Maybe.empty()
          }
        }

        viewModel.disposables.add(
            singleDocumentSpec
                .observeOn(viewModel.schedulers.mainThread())
                .subscribeBy(
                    onError = { log.e(CaptureException(RuntimeException(it))) },
                    onSuccess = { viewModel.aspectRatioSubject.onNext(it) }
                )
        )
        viewModel.documentContextSubject.onNext(context)
      }
      else ->
          throw NoWhenBranchMatchedException()
    }
  }

  companion object {
    private val log = Logger(EditorXActivity::class.java.simpleName)
    /**
     * The request code for the share sheet, matched in onActivityResult.
     */
    private const val REQUEST_CODE_SHARE_SHEET = 18
  }
}
