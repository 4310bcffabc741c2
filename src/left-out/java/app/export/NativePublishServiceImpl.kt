package app.export

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.bridge2.BaseCrossplatformService
import app.bridge2.wrapFunction1
import app.bridge2.wrapSuspend
import app.export2.ExternalStorageLocation
import app.export2.MediaType
import app.logging.TagLogTree
import app.media.EventConsumer
import app.media.SwitchConsumer
import app.pipeline.Processor
import app.plugins.PublishCapabilitiesFunction
import app.preferences.UserContextManager
import app.signin.BrowserAuthDependencies
import app.singlecache.ValueCache
import app.share.ShareTargetRouter
import com.lorretor.analytics.protos.events.publish.PublishEventAnalyticsProto.PublishCompletedEventProperties
import com.lorretor.analytics.share.DesignSharedInfo
import com.lorretor.common.ui.share.DesignSharedBroadcastReceiver
import com.lorretor.common.ui.share.ShareSheetBroadcastReceiver
import com.lorretor.crossplatform.common.plugin.OrientationFunction2
import com.lorretor.crossplatform.publish.dto.NativePublishHostServiceClientProto.NativePublishService
import com.lorretor.crossplatform.publish.dto.NativePublishProto.GetPublishCapabilitiesRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.GetPublishCapabilitiesResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetErrorCode
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetRequest.ShareLocalFile
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppCapabilitiesRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppCapabilitiesResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.ShareUrlRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.ShareUrlResponse
import com.lorretor.export.persistance.ExportPersister
import events.EventTracker
import invitation.mapping.AcceptBrandMapper
import invitation.mapping.ApplyAdapter
import invitation.mapping.ResponseMapper
import java.io.FileNotFoundException
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import localexport.ServiceProvider
import publish.ActionCallback
import publish.ProcessingMapper
import publish.PublishDependencies
import publish.PublishRouter
import publish.PublishTarget

class NativePublishServiceImpl(
    private val exportPersisterProvider: Provider<ExportPersister>,
    private val oauthHandler: BrowserAuthDependencies,
    private val specializedPublishTargetHandler: ValueCache<PublishRouter>,
    private val installedAppPublishTargetHandler: ValueCache<PublishDependencies>,
    private val shareUrlTargetHandler: ValueCache<ShareTargetRouter>,
    private val ixvifen: EventTracker,
    private val trackingLocationFactory: () -> TrackingLocation,
    private val publishTelemetryProvider: ServiceProvider,
    private val schedulers: Schedulers,
    private val userContextManager: UserContextManager,
    options: BaseCrossplatformService.Options2,
) : BaseCrossplatformService(options), NativePublishService {
  /**
   * The persister is only fetched from its provider on first use, not when the service is built.
   */
  private val exportPersister by lazy { exportPersisterProvider.get() }
  private val lazyDesignSharedHelper: Lazy<Unit> =
      lazy { LazyThreadSafetyMode.NONE }
  private val designSharedReceiver = DesignSharedBroadcastReceiver(::onDesignShared)
  private val shareSheetReceiver = ShareSheetBroadcastReceiver(::onShareSheetInteracted)

  /**
   * Throws FileNotFoundException carrying the file-not-found error code when the token has no
   * export. If the router cache has no value yet, nothing is published and the call returns
   * normally.
   */
  internal suspend fun handleShareLocalFile(file: ShareLocalFile) {
    val safeFile = exportPersister.getExport(file.fileToken)
        ?: throw FileNotFoundException(
            LaunchShareSheetErrorCode.LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND.value
        )
    // Waits for the publish to finish before returning, so callers see its failure as an
    // exception.
    specializedPublishTargetHandler.observable.awaitSingleOrNull()
        ?.publish(
            hostContext = getActivity(),
            userContext = userContextManager.getUserContext(),
            operationId = null,
            publishTarget = PublishTarget.NativeSharesheet,
            payload = safeFile,
        )?.await()
  }

  internal fun resolveOpenInDefaultApp(fileToken: String): ResolvedOpenInDefaultApp? {
    // Returns null when the token has no export or the export has no media; only the first media
    // entry is used.
    val export = exportPersister.getExport(fileToken) ?: return null
    val media = export.media.firstOrNull() ?: return null
    val externalMedia = media.externalMedia
    val contentResolver = getActivity().contentResolver
    // Where the exported file ended up decides which app is named to the user
    val location = if (externalMedia == null) {
      ExternalStorageLocation.NOT_FOUND
    } else {
      try {
        // A query that returns a row means the external copy still exists; a null cursor, an empty
        // cursor or any exception is treated as the file being gone.
        contentResolver.query(externalMedia.uri, arrayOf("_id"), null, null, null)?.use { cursor ->
          when {
            !cursor.moveToFirst() -> ExternalStorageLocation.NOT_FOUND
            // Images and videos are reported as living in the gallery; every other media type is
            // reported as living in files.
            externalMedia.type == MediaType.IMAGE || externalMedia.type == MediaType.VIDEO ->
              ExternalStorageLocation.GALLERY
            else -> ExternalStorageLocation.FILES
          }
        } ?: ExternalStorageLocation.NOT_FOUND
      } catch (e: Exception) {
        ExternalStorageLocation.NOT_FOUND
      }
    }
    val appName = when (location) {
      ExternalStorageLocation.GALLERY -> "Photos"
      ExternalStorageLocation.FILES -> "Files"
      // When the external copy cannot be found, no intent is offered, even though the internal
      // media uri might still exist.
      ExternalStorageLocation.NOT_FOUND -> {
        LOG.w("Exported file not found in external storage")
        return null
      }
    }
    // On this path externalMedia is never null, because a null value leads to NOT_FOUND and an
    // early return; the fallback to media.uri is never taken.
    val uri = externalMedia?.uri ?: media.uri
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(uri, export.fileType.mimeType)
    // The viewing app needs a read grant for the content uri, or it cannot open the file.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    return ResolvedOpenInDefaultApp(intent, appName)
  }

  override val getPublishCapabilities:
      Processor<GetPublishCapabilitiesRequest, GetPublishCapabilitiesResponse> by
              wrapFunction1(PublishCapabilitiesFunction(this, 1))

  override val openInDefaultAppCapabilities: Processor<OpenInDefaultAppCapabilitiesRequest,
      OpenInDefaultAppCapabilitiesResponse> =
      OpenInDefaultAppCapabilitiesHandler(this)

  override val openInDefaultApp: Processor<OpenInDefaultAppRequest, OpenInDefaultAppResponse> =
      OpenInDefaultAppHandler(this)

  override val launchShareSheet: Processor<LaunchShareSheetRequest, LaunchShareSheetResponse> =
      LaunchShareSheetHandler(this)

  override val publish: Processor<PublishRequest, PublishResponse> =
      WebViewPublishHandler(this)

  override val shareUrl: Processor<ShareUrlRequest, ShareUrlResponse> by
              wrapSuspend(ShareUrlFunction(this, null))

  override fun onWebViewDestroy() {
    // Receivers are registered with RECEIVER_NOT_EXPORTED, so only broadcasts sent from inside
    // this app reach them.
    with(getActivity()) {
      val intentFilter = IntentFilter("com.lorretor.editor.DESIGN_SHARED")
      ContextCompat.registerReceiver(
          this,
          designSharedReceiver,
          intentFilter,
          ContextCompat.RECEIVER_NOT_EXPORTED,
      )
      // Marks the receiver as registered so onDestroy unregisters it exactly once; unregistering a
      // receiver that was never registered throws IllegalArgumentException.
      designSharedReceiver.handled.set(true)
    }

    with(getActivity()) {
      val intentFilter = IntentFilter("com.lorretor.editor.SHARE_SHEET_INTERACTED")
      ContextCompat.registerReceiver(
          this,
          shareSheetReceiver,
          intentFilter,
          ContextCompat.RECEIVER_NOT_EXPORTED,
      )
      shareSheetReceiver.handled.set(true)
    }

        // Results from both publish target caches are merged into one stream and delivered on the
        // main thread; the subscription is kept in disposables so it ends with the service.
        specializedPublishTargetHandler.result
            .flatMapObservable(ApplyAdapter(ResponseMapper(1), 1))
            .mergeWith(
                installedAppPublishTargetHandler.result
                    .flatMapObservable(MappingLambda(AcceptBrandMapper(1), 0))
            )
            .observeOn(schedulers.mainThread())
            .subscribe(EventConsumer(SwitchFunction1Alt(this, 0), 1))
            .also {
              disposables.add(it)
            }

        // This second subscription has no observeOn, so its consumer runs on whatever thread the
        // result stream emits on.
        specializedPublishTargetHandler.result
            .flatMapObservable(ActionCallback(ProcessingMapper(1), 1))
            .subscribe(SwitchConsumer(OrientationFunction2(this, 1), 1))
            .also { disposables.add(it) }
  }

  override fun onDestroy() {
    with(getActivity()) {
      // Guarded by the handled flag because onDestroy can run without a prior onWebViewDestroy, or
      // run twice; the flag is cleared after unregistering so a repeat call does nothing.
      if (designSharedReceiver.handled.get()) {
        unregisterReceiver(designSharedReceiver)
        designSharedReceiver.handled.set(false)
      }
    }

    with(getActivity()) {
      if (shareSheetReceiver.handled.get()) {
        unregisterReceiver(shareSheetReceiver)
        shareSheetReceiver.handled.set(false)
      }
    }
  }

  private fun onShareSheetInteracted(channel: String, component: ComponentName) {
  }

  /**
   * Reports one completed share-sheet publish to analytics. Tracking locations not listed below
   * send a null source.
   */
  private fun onDesignShared(info: DesignSharedInfo, component: ComponentName?) {
    val trackingLocation = trackingLocationFactory()
    val source = when (trackingLocation) {
      TrackingLocation.HOME -> "home"
      TrackingLocation.SETTINGS -> "settings"
      TrackingLocation.EDITOR -> "editor"
      TrackingLocation.PREVIEW -> "design_viewer"
      TrackingLocation.SEQUENCE -> "sequence_viewer"
      TrackingLocation.INVOICE -> "invoice"
      else -> null
    }

    ixvifen.trackEvent(
        PublishCompletedEventProperties(
            action = "share_sheet",
            designId = info.remoteId,
            destination = "external_app",
            projectOwnership = info.schema,
            publishSource = source,
            pageNumber = info.pageCount,
            exportFormat = when (info.mimetype) {
              "application/pdf" -> "PDF"
              "image/svg+xml" -> "SVG"
              "image/jpeg" -> "JPG"
              "image/png" -> "PNG"
              "image/gif" -> "GIF"
              "image/webp" -> "WEBP"
              "image/heic" -> "HEIC"
              "image/heif" -> "HEIF"
              "text/csv" -> "CSV"
              "video/mp4" -> "MP4"
              "video/webm" -> "WEBM"
              "video/3gpp" -> "3GPP"
              else -> null
            },
            targetApplication = component?.packageName,
        ),
        false,
        false,
    )
  }

  /**
   * Holds the intent for opening the export together with the name shown to the user, either
   * "Photos" or "Files".
   */
  data class ResolvedOpenInDefaultApp(val intent: Intent, val appName: String)

  companion object {
    private val LOG =
        TagLogTree(Companion::class.java.simpleName)
  }

}
