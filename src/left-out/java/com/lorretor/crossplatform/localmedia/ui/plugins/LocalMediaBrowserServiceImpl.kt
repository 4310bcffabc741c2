/*
 * Serves local media browsing requests through a generated cross-platform service interface,
 * turning gallery, URI and picker results into protocol response objects. Each request type is
 * exposed as a handler property. The query handlers build reactive chains on the gallery provider
 * and map permission or resolution failures into error responses instead of errors. The picker and
 * settings handlers subscribe themselves and answer through the callback. openPermissionSettings
 * depends on the host calling onResume, so that its pending response can complete.
 */
package com.lorretor.crossplatform.localmedia.ui.plugins

import android.net.Uri
import capabilities.capability
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.LocalMediaBrowserHostServiceClientProto
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetCapabilitiesRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalFoldersRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalFoldersResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaByUriRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaByUriResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenMediaPickerRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenMediaPickerResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenMediaPickerResponse.OpenMediaPickerCanceled
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenMediaPickerResponse.OpenMediaPickerError
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenMediaPickerResponse.OpenMediaPickerPickedMedia
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenPermissionSettingsRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenPermissionSettingsResponse
import com.lorretor.permissions.PermissionHelper
import featureflags.FeatureFlag
import featureflags.FeatureFlags
import gallery.GalleryMediaProvider
import gallery.PickerHandler
import gallerymedia.GalleryMediaHandler
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.CancellationException
import javax.inject.Provider
import localintercept.LocalInterceptUrlFactory
import mediauri.MediaUriHandler
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import strings.Strings
import video.LocalVideoUrlFactory

class LocalMediaBrowserServiceImpl(
  galleryMediaProviderProvider: Provider<GalleryMediaProvider>,
  permissionHelperProvider: Provider<PermissionHelper>,
  private val flags: FeatureFlags,
  private val pickerHandler: PickerHandler,
  private val strings: Strings,
  private val localVideoUrlFactory: LocalVideoUrlFactory,
  private val mediaUriHandler: MediaUriHandler,
  private val galleryMediaHandler: GalleryMediaHandler,
  private val localInterceptUrlFactory: LocalInterceptUrlFactory,
  options: CrossplatformGeneratedService.ServiceOptions
) : CrossplatformGeneratedService(options),
    LocalMediaBrowserHostServiceClientProto.LocalMediaBrowserService {

  private val galleryMediaProvider by lazy { galleryMediaProviderProvider.get() }
  /**
   * Both providers are read lazily on first access, but openPermissionSettings's initializer calls
   * permissionHelper during construction, so this one is fetched when the service object is built.
   */
  private val permissionHelper by lazy { permissionHelperProvider.get() }

  /**
   * Emits each time the service is resumed; openPermissionSettings waits for it
   * before responding.
   */
  private val onResumeSubject: Subject<Unit> = PublishSubject.create()

  /**
   * Only GalleryMediaRuntimePermissionException is turned into an error response carrying its
   * message; any other failure is rethrown from onErrorReturn, so it still propagates as an error.
   */
  override val getLocalFolders: ActionHandler<GetLocalFoldersRequest, GetLocalFoldersResponse>? by
      capability<GetLocalFoldersRequest, GetLocalFoldersResponse> { request ->
        galleryMediaProvider.getLocalFolders(
          continuation = request.continuation,
          supportedMimeTypes = request.supportedMimeTypes
        )
          .map { it.toResponse() }
          .onErrorReturn { throwable ->
            when (throwable) {
              is GalleryMediaRuntimePermissionException -> GetLocalFoldersResponse(
                GetLocalFoldersError(throwable.message)
              )
              else -> throw throwable
            }
          }
      }

  /**
   * Each provider item is converted to a DTO and then to an initial response item, and toList
   * keeps the provider's order. The response echoes the request's folder id as sent, even when the
   * recents id was replaced by null for the query. Permission failures become an error response;
   * others are rethrown.
   */
  override val getLocalMedia: ActionHandler<GetLocalMediaRequest, GetLocalMediaResponse> by
      capability<GetLocalMediaRequest, GetLocalMediaResponse> { request ->
        galleryMediaProvider.getLocalMedia(
          continuationIndex = request.continuationIndex,
          limit = request.limit,
          shouldAddIntroThumbnail = true,
          shouldAddGreyPlaceholder = true,
          localFolderId = request.localFolderId
            .let { folderId ->
              // The recents folder is queried without a folder id
              if (folderId == "RECENT7y32rb7y348823r7wd3fr") null
              else folderId
            },
          supportedMimeTypes = request.supportedMimeTypes
        )
          .flattenAsObservable { it.mediaItems }
          .map { mediaItem ->
            galleryMediaHandler.toInitialMediaItemResponse(mediaItem.toResponseDto())
          }
          .toList()
          .map { mediaItems ->
            GetLocalMediaResponse(
              localFolderId = request.localFolderId,
              mediaItems = mediaItems
            )
          }
          .onErrorReturn { throwable ->
            when (throwable) {
              is GalleryMediaRuntimePermissionException -> GetLocalMediaResponse(
                GetLocalMediaError(throwable.message)
              )
              else -> throw throwable
            }
          }
      }

  override val getLocalMediaByUri: ActionHandler<GetLocalMediaByUriRequest, GetLocalMediaByUriResponse>? by
      capability<GetLocalMediaByUriRequest, GetLocalMediaByUriResponse> { request ->
        val uri = Uri.parse(request.mediaUri)
        // The URI is resolved first and its result is handed to the gallery provider. The resolved
        // media is then mapped with an empty list as the second argument.
        mediaUriHandler.resolve(uri, null)
          .flatMapSingle { media -> galleryMediaProvider.resolveUriMedia(media) }
          .map { galleryMediaHandler.mapLocalMedia(it, emptyList()) }
          .onErrorReturn {
            // For a CancellationException the cause's message is preferred. For example, a
            // cancellation wrapping an exception with message "not found" yields the error "not
            // found"; with no cause, the cancellation's own message is used.
            when (it) {
              is GetLocalMediaByUriException -> GetLocalMediaByUriResponse(
                GetLocalMediaByUriError(it.message)
              )
              is CancellationException -> GetLocalMediaByUriResponse(
                GetLocalMediaByUriError(it.cause?.message ?: it.message)
              )
              else -> throw it
            }
          }
      }

  /**
   * canRequest is evaluated once, while the service is constructed, so for the service's lifetime
   * this property is either the handler or null.
   */
  override val openPermissionSettings:
      ActionHandler<OpenPermissionSettingsRequest, OpenPermissionSettingsResponse>? =
    if (permissionHelper.canRequest()) {
      object : ActionHandler<OpenPermissionSettingsRequest, OpenPermissionSettingsResponse> {
        @Suppress("CheckResult")
        override fun process(
          open: OpenPermissionSettingsRequest,
          callback: ResponseCallback<OpenPermissionSettingsResponse>,
          requestContext: RequestContext?
        ) {
          // requestPermission runs at subscription. Only after it returns does the chain subscribe
          // to onResumeSubject, and a PublishSubject does not replay, so the response waits for
          // the next resume after that point. If the subject terminates first, onErrorComplete
          // still lets the callback fire.
          Completable.fromCallable { permissionHelper.requestPermission() }
            .andThen(
              onResumeSubject
                .firstOrError()
                .ignoreElement()
                .onErrorComplete()
            )
            .subscribeBy(onComplete = { callback.onResult(OpenPermissionSettingsResponse, null) })
        }
      }
    } else null

  /**
   * The feature flag is read once at construction; when it is off, the property is null.
   */
  override val openMediaPicker:
      ActionHandler<OpenMediaPickerRequest, OpenMediaPickerResponse>? =
    if (flags.isEnabled(FeatureFlag.OpenMediaPicker)) {
      object : ActionHandler<OpenMediaPickerRequest, OpenMediaPickerResponse> {
        @Suppress("CheckResult")
        override fun process(
          open: OpenMediaPickerRequest,
          callback: ResponseCallback<OpenMediaPickerResponse>,
          requestContext: RequestContext?
        ) {
          // Every outcome reaches the callback as a response object. A failure anywhere in the
          // chain is reported as OpenMediaPickerError with the failure's message rather than as a
          // callback error.
          pickerHandler.openPicker()
            .flatMap { pickerResult ->
              when (pickerResult) {
                // A cancel is a successful Canceled response, not an error. For a selected item
                // whose resolve yields nothing, toSingle emits the fixed "could not be read" error
                // response as a success value.
                PickerHandler.PickerResult.Canceled ->
                  Single.just<OpenMediaPickerResponse>(OpenMediaPickerCanceled)
                is PickerHandler.PickerResult.Selected -> galleryMediaProvider
                  .resolve(pickerResult.item)
                  .map<OpenMediaPickerResponse> { mediaItem ->
                    OpenMediaPickerPickedMedia(
                      thumbnailUrl = mediaItem.thumbnailUrl.toString(),
                      localMedia = galleryMediaHandler.mapLocalMedia(mediaItem, emptyList()),
                      localUrl = localInterceptUrlFactory.getInterceptedUrl(
                        galleryMediaHandler.resolve(mediaItem),
                        localInterceptPrefix = localInterceptUrlFactory.cachePrefix
                      )
                    )
                  }
                  .toSingle(OpenMediaPickerError("Selected media could not be read"))
              }
            }
            .subscribeBy(
              onError = { callback.onResult(OpenMediaPickerError(it.message), null) },
              onSuccess = { callback.onResult(it, null) }
            )
        }
      }
    } else {
      null
    }

  override val getCapabilities: ActionHandler<GetCapabilitiesRequest, GetCapabilitiesResponse> =
      object : ActionHandler<GetCapabilitiesRequest, GetCapabilitiesResponse> {
        override fun process(
          request: GetCapabilitiesRequest,
          callback: ResponseCallback<GetCapabilitiesResponse>,
          requestContext: RequestContext?
        ) {
          // Reports availability unconditionally, with no check of flags or permissions, and
          // answers synchronously inside process.
          callback.onResult(GetCapabilitiesResponse(isAvailable = true), null)
        }
      }

  override fun onResume(resumed: Boolean) {
    // Emits on every call whatever the resumed argument is. When no openPermissionSettings request
    // is waiting, the emission is simply dropped.
    onResumeSubject.onNext(Unit)
  }
}
