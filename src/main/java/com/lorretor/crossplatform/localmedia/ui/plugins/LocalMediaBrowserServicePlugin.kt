/*
 * Serves the web app's local media browser over a cross-platform channel: each request type maps
 * to a capability that queries the gallery provider, the permission helper or the picker and
 * answers with a result or an error response. Provider failures and empty lookups come back as
 * error responses rather than failed streams. The opening of permission settings and the picker
 * are offered only when the device or a feature flag allows them, and are otherwise null. One
 * subject carries the activity's resumes, so a permission request answers only after the user
 * returns from the settings screen.
 */
package com.lorretor.crossplatform.localmedia.ui.plugins

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.bridge.middleware.LocalFileUrlBuilder as LocalInterceptUrlFactory
import app.bridge2.BaseCrossplatformService
import app.feature.LocalVideoUriMapper as LocalVideoUrlFactory
import app.localization.LocalizedStringFormatter as Strings
import app.media.toLocalMediaReference
import app.pipeline.Processor as Capability
import app.webbridge.Quality
import capabilities.wrapSingle as capability
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.dto.LocalMediaBrowserHostServiceClientProto.LocalMediaBrowserService
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetCapabilitiesRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalFoldersRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalFoldersResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaByUriRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaByUriResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.LocalFolder
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenMediaPickerRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenMediaPickerResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenPermissionSettingsRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenPermissionSettingsResponse
import common.model.Continuation
import featureflags.FlagReader as FeatureFlags
import gallery.GalleryMediaProvider
import gallery.PickerHandler
import gallery2.GalleryFolder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider
import permission.PermissionHelper

/**
 * Plugin that establishes a channel for the Local Media Browser services.
 */
class LocalMediaBrowserServicePlugin(
    galleryMediaProviderProvider: Provider<GalleryMediaProvider>,
    permissionHelperProvider: Provider<PermissionHelper>,
    private val flags: FeatureFlags,
    private val pickerHandler: PickerHandler,
    private val strings: Strings,
    private val localVideoUrlFactory: LocalVideoUrlFactory,
    private val localInterceptUrlFactory: LocalInterceptUrlFactory,
    options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), LocalMediaBrowserService {

    /**
     * Resolved on first use, so building the plugin does not create the gallery provider until a
     * capability needs it.
     */
    private val galleryMediaProvider = lazy { galleryMediaProviderProvider.get() }
    /**
     * The openPermissionSettings initializer reads this value while the plugin is constructed, so
     * in practice it is resolved at construction time.
     */
    private val permissionHelper = lazy { permissionHelperProvider.get() }

    /**
     * Carries nothing but the fact of a resume; a publish subject keeps no value, so a resume with
     * no pending settings request is dropped.
     */
    private val onResumeSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Any upstream failure is turned into a GetLocalFoldersError that carries the throwable's
     * message, which may be null.
     */
    override val getLocalFolders: Capability<GetLocalFoldersRequest, GetLocalFoldersResponse>? by capability { v: GetLocalFoldersRequest ->
        val provider = galleryMediaProvider.value
        provider.listFolders(
            continuation = v.continuation,
            supportedMimeTypes = v.supportedMimeTypes,
        )
            .map<GetLocalFoldersResponse> { result -> result.toLocalFoldersResponse(strings, v, localInterceptUrlFactory) }
            .onErrorReturn { GetLocalFoldersResponse.GetLocalFoldersError(it.message) }
    }

    /**
     * The next continuation index is the offset past the rows the page read, those left out (a type the app does not
     * read) included, so the next page repeats none. An empty page returns the same index.
     */
    override val getLocalMedia: Capability<GetLocalMediaRequest, GetLocalMediaResponse> by capability { v: GetLocalMediaRequest ->
        val provider = galleryMediaProvider.value
        // The paging arithmetic happens below: with continuationIndex 40, no provider token and 20
        // mapped items, the result index is 60.
        provider.listMedia(
            continuationIndex = v.continuationIndex,
            limit = v.limit,
            // If the value is RECENT7y32rb7y348823r7wd3fr, it means we want to get the Recent folder, which doesn't have a folder id
            folderId = if (v.localFolderId == "RECENT7y32rb7y348823r7wd3fr") null else v.localFolderId,
            requestedMimeTypes = v.supportedMimeTypes,
        )
            .flatMap { page ->
                Observable.fromIterable(page.items)
                    .map { media -> media.toLocalMediaReference(localVideoUrlFactory, localInterceptUrlFactory) }
                    .toList()
                    .map<GetLocalMediaResponse> { medias ->
                        GetLocalMediaResponse.GetLocalMediaResult(medias, page.token ?: (v.continuationIndex + medias.size))
                    }
            }
            .onErrorReturn { GetLocalMediaResponse.GetLocalMediaError(message = it.message) }
    }

    /**
     * The uri string is parsed as given; an empty lookup makes toSingle fail, and that failure is
     * reported as a GetLocalMediaByUriError like any other.
     */
    override val getLocalMediaByUri: Capability<GetLocalMediaByUriRequest, GetLocalMediaByUriResponse>? by capability { v: GetLocalMediaByUriRequest ->
        galleryMediaProvider.value.observeMedia(Uri.parse(v.mediaUri))
            .toSingle()
            .map<GetLocalMediaByUriResponse> { media ->
                GetLocalMediaByUriResponse.GetLocalMediaByUriResult(media.toLocalMediaReference(localVideoUrlFactory, localInterceptUrlFactory))
            }
            .onErrorReturn { GetLocalMediaByUriResponse.GetLocalMediaByUriError(message = it.message) }
    }

    /**
     * Computed once at construction, so the capability is absent for the plugin's lifetime
     * whenever the helper reports it cannot open settings.
     */
    override val openPermissionSettings: Capability<OpenPermissionSettingsRequest, OpenPermissionSettingsResponse>? =
        if (permissionHelper.value.canOpenPermissionSettings()) {
            // The response waits for the first resume after the settings call; if the subject ends
            // without one, onErrorComplete still lets the callback fire.
            Capability { _: OpenPermissionSettingsRequest, callback, _ ->
                // Responds once the app is resumed after leaving the settings screen
                Completable.fromCallable { permissionHelper.value.openPermissionSettings() }
                    .andThen(onResumeSubject.firstOrError().ignoreElement().onErrorComplete())
                    .subscribeBy(onComplete = { callback.onResult(OpenPermissionSettingsResponse, null) })
            }
        } else {
            // Null tells the host this capability is not offered.
            null
        }

    /**
     * The flag is read once at construction; changing it later does not add or remove the picker
     * for this plugin.
     */
    override val openMediaPicker: Capability<OpenMediaPickerRequest, OpenMediaPickerResponse>? =
        if (flags.isEnabled(PickerHandler.MediaPickerFlag)) {
            // Every outcome reaches the callback exactly once: a result, a cancel, or an error
            // built from a failure or an empty lookup.
            Capability { _: OpenMediaPickerRequest, callback, _ ->
                pickerHandler.pickMedia()
                    .flatMap { pickerResult ->
                        when (pickerResult) {
                            // A cancel is a normal response, not an error, so the web app can tell
                            // it apart from an unreadable selection.
                            PickerHandler.PickerResult.Cancelled ->
                                Single.just<OpenMediaPickerResponse>(OpenMediaPickerResponse.OpenMediaPickerCanceled)
                            is PickerHandler.PickerResult.Selected ->
                                galleryMediaProvider.value.observeMedia(pickerResult.uri)
                                    .map<OpenMediaPickerResponse> { media ->
                                        OpenMediaPickerResponse.OpenMediaPickerResult(media.toLocalMediaReference(localVideoUrlFactory, localInterceptUrlFactory))
                                    }
                                    .toSingle(OpenMediaPickerResponse.OpenMediaPickerError("Selected media could not be read"))
                        }
                    }
                    .subscribeBy(
                        onError = { error: Throwable ->
                            callback.onResult(OpenMediaPickerResponse.OpenMediaPickerError(error.message), null)
                        },
                        onSuccess = { response: OpenMediaPickerResponse -> callback.onResult(response, null) },
                    )
            }
        } else {
            // Null here also decides whether onWebViewDestroy binds the picker handler.
            null
        }

    /**
     * Always answers true and never fails; it ignores the request.
     */
    override val getCapabilities: Capability<GetCapabilitiesRequest, GetCapabilitiesResponse> =
        Capability { _: GetCapabilitiesRequest, callback, _ ->
            callback.onResult(
                GetCapabilitiesResponse(true),
                null,
            )
        }

    /**
     * The screen's resumes reach [onResume] from the activity the host attaches the services to; the media picker's
     * launcher is registered on it.
     */
    override fun onWebViewDestroy() {
        // Binding happens only when the picker capability exists, because the handler needs the
        // activity to register its launcher.
        if (openMediaPicker != null) pickerHandler.bind(activity)
        // The observer is added to the activity's lifecycle, so every later resume is forwarded
        // for as long as that activity lives.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Passes false on every forwarded resume.
            override fun onResume(owner: LifecycleOwner) = onResume(false)
        })
    }

    /**
     * The flag is not read; each call emits a single signal to whatever permission request is
     * currently waiting.
     */
    fun onResume(firstResume: Boolean) {
        onResumeSubject.onNext(Unit)
    }
}

/**
 * The page of device folders as the web app lists them: each folder with the thumbnail of its latest media (an empty
 * url when it has none), then, on the first page, the "all recent" entry; the page's token ends paging when it repeats
 * the request's.
 */
private fun Continuation<String, GalleryFolder>.toLocalFoldersResponse(
    strings: Strings,
    request: GetLocalFoldersRequest,
    thumbnails: LocalInterceptUrlFactory,
): GetLocalFoldersResponse {
  // Both the folder id and the display name are the bucket name, so getLocalMedia later receives
  // the bucket name as its folder id.
  val folders = items.map { folder ->
    val thumbUri = folder.latestMedia?.path?.let { thumbnails.buildThumbnailUrl(it, Quality.Mini) } ?: ""
    // The thumbnail falls back to an empty string when the folder has no latest media or that
    // media has no path.
    LocalFolder(folder.bucketName, folder.bucketName, thumbUri)
  } + listOfNotNull(LocalFolder("RECENT7y32rb7y348823r7wd3fr", strings.formatString(R.string.all_recent), "")
      .takeIf { request.continuation == null })
  // If the request continuation is "p2" and the provider returns token "p2", the response token is
  // null; a different token is passed through unchanged.
  return GetLocalFoldersResponse.GetLocalFoldersResult(folders, if (token == request.continuation) null else token)
}
