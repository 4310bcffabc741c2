/*
 * Drives the create-design wizard screen. It loads categories on construction, publishes screen
 * state through a BehaviorSubject, and sends one-shot navigation or error events through a
 * PublishSubject. A create request becomes one of four editor launches. Loading the categories
 * sets the default category, which createDesign, logCreateWizardAnalytics and setLoading all read
 * from the current state, so none of them has an effect before the first state arrives. Gallery
 * media picked through handleGalleryUri is held in a subject and later decides both the editor
 * route and the background type sent to analytics. Every subscription goes into one
 * CompositeDisposable that is disposed in onCleared.
 */
package com.lorretor.createwizard.ui

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.app.analytics.client.createwizard.ui.CreateWizardUiAnalyticsClient
import com.app.analytics.client.editor.ui.EditorUiAnalyticsClient
import com.app.analytics.client.events.props.CreateWizardEventProperties
import com.app.analytics.client.events.props.ErrorEventProperties
import com.app.analytics.client.events.props.ImageEventProperties
import com.app.analytics.client.events.props.QuickflowCreatedEventProperties
import com.app.analytics.client.events.video.VideoEventProperties
import com.app.common.error.reporting.ErrorReporter
import scheduling.Schedulers
import com.app.createwizard.Category
import com.app.createwizard.CreateWizardService
import com.app.createwizard.state.CreateWizardEvent
import com.app.createwizard.state.CreateWizardUiState
import com.app.document.schema.Schemas
import com.app.errors.type.ErrorType
import com.app.gallery.model.GalleryMedia
import com.app.gallery.model.GalleryVideo
import com.app.media.icons.service.IconService
import com.app.permissions.PermissionsHelper
import com.app.permissions.PermissionsResult
import com.app.quickflow.QuickFlowService
import com.app.tracking.enums.ScreenType
import com.app.tracking.enums.background.BackgroundType
import com.app.tracking.enums.location.ParentLocation
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.createwizard.RemoteMediaData
import com.lorretor.createwizard.RemoteMediaDataWrapper
import com.lorretor.document.model.DocumentSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class CreateWizardViewModel(
  private val schedulers: Schedulers,
  private val schemas: Schemas,
  createWizardService: CreateWizardService,
  private val iconService: IconService,
  private val quickFlowService: QuickFlowService,
  private val mediaHandler: ExternalMediaHandler,
  private val permissionsHelper: PermissionsHelper,
  private val createWizardUiAnalyticsClient: CreateWizardUiAnalyticsClient,
  private val editorUiAnalyticsClient: EditorUiAnalyticsClient
) : ViewModel() {

  /**
   * Holds the latest screen state and is read synchronously by createDesign, setLoading and
   * logCreateWizardAnalytics; only handleSuccess gives it a first value.
   */
  private val uiStateSubject = BehaviorSubject.create<CreateWizardUiState>()
  /**
   * A PublishSubject does not replay past events, so an error or open event is delivered only once.
   */
  private val eventSubject = PublishSubject.create<CreateWizardEvent>()
  /**
   * Holds the gallery media chosen as background; nothing here clears it, so once set, every later
   * createDesign call takes the user-media route.
   */
  private val mediaBackgroundSubject = BehaviorSubject.create<GalleryMedia>()
  /**
   * Read by createDesign as a remote image or video source, but only when no gallery media is set.
   */
  private val remoteMediaSubject = BehaviorSubject.create<RemoteMediaDataWrapper>()
  private val textSubject = BehaviorSubject.create<String>()
  /**
   * Loading flag for create and media requests, kept apart from the isLoading field of the UI
   * state.
   */
  private val isLoadingSubject = PublishSubject.create<Boolean>()
  /**
   * Owns every subscription made here, including the media subscription added from inside the
   * permission callback.
   */
  private val disposables = CompositeDisposable()

  init {
    // Category loading starts as soon as the view model is built, and results reach the subjects
    // on the main thread.
    disposables.add(createWizardService.getCategories()
        .doOnSubscribe { setLoading(true) }
        .observeOn(schedulers.mainThread())
        .subscribe(::handleSuccess, ::handleError))
  }

  override fun onCleared() {
    // Disposing cancels pending category, permission and media requests so their callbacks stop
    // firing once the screen is gone.
    disposables.dispose()
  }

  private fun handleSuccess(categories: List<Category>) {
    // Replaces the whole state, so isLoading becomes false and the first category becomes the
    // default; an empty list leaves defaultCategory null, which makes createDesign report
    // CategoryNotSelected.
    uiStateSubject.onNext(
        CreateWizardUiState(
            categories = categories,
            defaultCategory = categories.firstOrNull(),
            isLoading = false
        )
    )
  }

  private fun handleError(e: Throwable) {
    setLoading(isLoading = false)
    val errorType = ErrorType.fromThrowable(e)
    // Only an offline network error gets its own event and every other type maps to the general
    // one; for example NETWORK_OFFLINE is tracked as CREATE_WIZARD_ERROR_NETWORK_OFFLINE and emits
    // Error.Offline.
    val errorState = when (errorType) {
      ErrorType.NETWORK_OFFLINE -> CreateWizardEvent.Error.Offline
      else -> CreateWizardEvent.Error.General
    }
    createWizardUiAnalyticsClient.trackError(ErrorEventProperties(
        type = ScreenType.CREATE_DESIGN_WIZARD.type,
        errorType = "CREATE_WIZARD_ERROR_${errorType.name}"
    ))
    eventSubject.onNext(errorState)
  }

  fun createDesign() {
    val category = uiStateSubject.value?.defaultCategory

    // With no default category there is nothing to open, so the problem is reported and no request
    // or loading flag is started.
    if (category == null) {
      ErrorReporter.report(CategoryNotSelected())
      return
    }

    // The loading flag is cleared on both success and error, so the branches of the subscriber
    // start with it already false.
    val requestObservable = quickFlowService.isEnabled(category.id, null)
        .observeOn(schedulers.mainThread())
        .doOnSubscribe { isLoadingSubject.onNext(true) }
        .doOnSuccess { isLoadingSubject.onNext(false) }
        .doOnError { isLoadingSubject.onNext(false) }
    // Branch order sets precedence: quickflow only when enabled and no gallery media is set, then
    // gallery media, then remote media, then a blank design. For example, enabled quickflow with a
    // picked photo still goes to handleUserMedia.
    disposables.add(requestObservable.subscribeBy(onSuccess = { isEnabled ->
      when {
        isEnabled && !mediaBackgroundSubject.hasValue() -> {
          // event for quick create
          val analyticsEvent = QuickflowCreatedEventProperties(
              category.id,
              ParentLocation.CREATE_WIZARD.location
          )
          createWizardUiAnalyticsClient.trackMobileQuickflowCreated(analyticsEvent)
          eventSubject.onNext(CreateWizardEvent.OpenQuickflow(category.id, category.title, category.dimensions))
        }
        mediaBackgroundSubject.value != null -> {
          handleUserMedia(category)
        }
        remoteMediaSubject.value != null -> {
          // This first pass over the remote media only sends analytics; the editor event is built
          // in the next step from the same value.
          when (val remoteMedia = remoteMediaSubject.value!!.remoteMediaData) {
            is RemoteMediaData.RemoteImageData -> {
              val designLoadedAnalyticsEvent = ImageEventProperties(
                  source = remoteMediaSubject.value!!.source,
                  mediaId = remoteMedia.mediaRef.id,
                  mediaVersion = remoteMedia.mediaRef.version,
                  sourceId = remoteMediaSubject.value!!.sourceId
              )
              editorUiAnalyticsClient.trackImageEvent(designLoadedAnalyticsEvent)
            }
            is RemoteMediaData.RemoteVideoData -> {
              val designLoadedAnalyticsEvent = VideoEventProperties(
                  sourceId = remoteMediaSubject.value!!.sourceId,
                  isLocalVideo = false,
                  videoId = remoteMedia.videoRef.videoId,
                  source = remoteMediaSubject.value!!.source
              )
              editorUiAnalyticsClient.trackVideoEvent(designLoadedAnalyticsEvent)
            }
          }
          // A missing remote width or height is passed to the document source as 0.
          val event = when (val mediaData = remoteMediaSubject.value!!.remoteMediaData) {
            is RemoteMediaData.RemoteImageData -> CreateWizardEvent.OpenEditor(EditDocumentInfo.WithRemoteImage(
                DocumentSource.WithRemoteImage(
                    category.id,
                    category.title,
                    category.dimensions,
                    schemas.schema,
                    mediaData.mediaRef,
                    mediaData.width ?: 0,
                    mediaData.height ?: 0
                )))
            is RemoteMediaData.RemoteVideoData -> CreateWizardEvent.OpenEditor(EditDocumentInfo.WithRemoteVideo(
                DocumentSource.WithRemoteVideo(
                    category.id,
                    category.title,
                    category.dimensions,
                    schemas.schema,
                    mediaData.videoRef,
                    mediaData.width ?: 0,
                    mediaData.height ?: 0
                )))
          }
          eventSubject.onNext(event)
        }
        else ->
          eventSubject.onNext(CreateWizardEvent.OpenEditor(EditDocumentInfo.Blank(DocumentSource.Blank(
              category.id,
              category.title,
              category.dimensions,
              schemas.schema
          ))))
      }
    }, onError = ::handleError))
  }

  /**
   * Copies the current state with the new flag; before the first state exists the call does
   * nothing.
   */
  fun setLoading(isLoading: Boolean) {
    uiStateSubject.value?.let { state ->
      uiStateSubject.onNext(state.copy(isLoading = isLoading))
    }
  }

  // Loads the picked gallery media as background once storage permission is granted
  fun handleGalleryUri(uri: Uri) {
    // The loading flag set here is cleared when the media loads or fails, or the permission is denied.
    isLoadingSubject.onNext(true)
    // The media load is nested inside the Granted branch and added to the same disposables, so it
    // is cancelled together with the permission request.
    disposables.add(permissionsHelper.requestPermissions(REQUIRED_PERMISSIONS).subscribeBy(onSuccess = { result ->
      when (result) {
        is PermissionsResult.Granted -> disposables.add(
            mediaHandler.getGalleryMedia(uri)
                .observeOn(schedulers.mainThread())
                .subscribeBy(
                    onError = { isLoadingSubject.onNext(false) },
                    onSuccess = { galleryMedia ->
                      isLoadingSubject.onNext(false)
                      mediaBackgroundSubject.onNext(galleryMedia)
                    }
                ))
        is PermissionsResult.Denied -> isLoadingSubject.onNext(false)
      }
    }))
  }

  fun logCreateWizardAnalytics() {
    // Nothing is tracked until categories have loaded and a default category exists.
    val state = uiStateSubject.value ?: return

    val category = state.defaultCategory ?: return

    val width = category.pixelDimensions.width
    val height = category.pixelDimensions.height
    var background = BackgroundType.NONE

    // Any gallery media other than GalleryVideo counts as a user image, and with no media the
    // background stays NONE.
    mediaBackgroundSubject.value?.let { mediaUri ->
      background = if (mediaUri is GalleryVideo) {
        BackgroundType.USER_VIDEO
      } else {
        BackgroundType.USER_IMAGE
      }
    }

    // Arguments are positional, with height passed before width.
    val event = CreateWizardEventProperties(
        category.id,
        background.background,
        height,
        width
    )
    createWizardUiAnalyticsClient.trackCreateWizardEvent(event)
  }

  private fun handleUserMedia(category: Category) {
    // The non-null assertion relies on createDesign calling this only after it has seen gallery
    // media set.
    val mediaUri = mediaBackgroundSubject.value!!
    isLoadingSubject.onNext(true)
    // Saving yields the background media the editor document is built from; on failure the loading
    // flag is cleared and no event is emitted.
    disposables.add(
        mediaHandler.saveGalleryMedia(mediaUri)
            .observeOn(schedulers.mainThread())
            .subscribeBy(onError = { isLoadingSubject.onNext(false) }, onSuccess = { backgroundMedia ->
              isLoadingSubject.onNext(false)
              eventSubject.onNext(CreateWizardEvent.OpenEditor(EditDocumentInfo.WithBackgroundMedia(
                  DocumentSource.WithBackgroundMedia(
                      category.id,
                      category.title,
                      category.dimensions,
                      schemas.schema,
                      backgroundMedia
                  ))))
            }))
  }

  companion object {
    val REQUIRED_PERMISSIONS = listOf("android.permission.WRITE_EXTERNAL_STORAGE")
  }
  /**
   * Passed to ErrorReporter rather than thrown when createDesign finds no default category.
   */
  class CategoryNotSelected : Exception("Category was not selected or not found")
}
