/*
 * Answers the native publish calls of a cross-platform bridge: capability queries, share-sheet
 * launches, URL shares, opening an export in a default app, and publishing. Several of these calls
 * are passed to handler classes that receive this service. Exports are looked up by token through
 * a persister that is fetched on first use. Routes come from two value caches, one holding a
 * PublishRouter and one holding PublishDependencies. Once onWebViewDestroy has registered the
 * broadcast receiver and subscribed to both caches' share streams, each share request opens a
 * chooser, and the chooser's callback broadcast reaches onDesignShared, which records a
 * publish-completed analytics event.
 */
package app.export

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import app.bridge2.BaseCrossplatformService
import app.export2.ExternalStorageLocation
import app.logging.TagLogTree
import app.media4.ShareIntentLauncher
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import app.preferences.UserContextManager
import app.publish.trace.PublishTracer
import app.share.ShareTargetRouter
import app.singlecache.ValueCache
import com.lorretor.analytics.protos.events.publish.PublishEventAnalyticsProto.PublishCompletedEventProperties
import com.lorretor.analytics.share.DesignSharedInfo
import com.lorretor.analytics.tracking.TrackingLocation
import com.lorretor.common.ui.share.DesignSharedBroadcastReceiver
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
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishUrlRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishUrlResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.ShareUrlRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.ShareUrlResponse
import com.lorretor.export.persistance.ExportPersister
import events.EventTracker
import export.ExportType
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import java.io.FileNotFoundException
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import publish.PublishDependencies
import publish.PublishRouter
import publish.PublishTarget
import scheduling.Schedulers
import share.DesignSharedInfoWithPackageName
import share.ShareIntentProviderWithTracking

/**
 * The export persister and publish tracer come from providers and are resolved only when first
 * needed. The caches are read in two ways: through observable, which is awaited or zipped and
 * yields the value once, and through result, which is flat-mapped into the streams of share
 * requests and results.
 */
class NativePublishServiceImpl internal constructor(
    private val exportPersisterProvider: Provider<ExportPersister>,
    internal val specializedPublishTargetHandler: ValueCache<PublishRouter>,
    internal val installedAppPublishTargetHandler: ValueCache<PublishDependencies>,
    private val ixvifen: EventTracker,
    private val trackingLocationFactory: () -> TrackingLocation,
    private val publishTelemetryProvider: Provider<PublishTracer>,
    private val schedulers: Schedulers,
    internal val userContextManager: UserContextManager,
    options: BaseCrossplatformService.Options,
    internal val shareTargetRouterProvider: ValueCache<ShareTargetRouter>,
) : BaseCrossplatformService(options), NativePublishService {
  /**
   * Default lazy is synchronized, so every caller shares one persister instance fetched from the
   * provider.
   */
  internal val exportPersister by lazy { exportPersisterProvider.get() }
  /** The publish tracer, made on the first publish. */
  internal val lazyDesignSharedHelper: Lazy<PublishTracer> =
      lazy(LazyThreadSafetyMode.NONE) { publishTelemetryProvider.get() }
  /**
   * The receiver forwards each shared design to onDesignShared. Its handled flag records whether
   * it is registered: onWebViewDestroy sets it, and onDestroy clears it.
   */
  internal val designSharedReceiver = DesignSharedBroadcastReceiver(::onDesignShared)

  /**
   * Suspends until the router is ready and its publish to the native sharesheet completes. A token
   * with no export throws FileNotFoundException, whose message is the share-sheet file-not-found
   * code value. Failures from the router or the publish propagate to the caller.
   */
  internal suspend fun handleShareLocalFile(file: ShareLocalFile) {
    val safeFile = exportPersister.getExport(file.fileToken)
        ?: throw FileNotFoundException(
            LaunchShareSheetErrorCode.LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND.value
        )
    specializedPublishTargetHandler.observable.await()
        .publish(
            activity,
            userContextManager.getUserContext(),
            null,
            PublishTarget.NativeSharesheet,
            safeFile,
        ).await()
  }

  /**
   * Returns null when the token has no export, the export has no media, or the file cannot be
   * found in external storage. Only the first media item is considered.
   */
  internal fun resolveOpenInDefaultApp(fileToken: String): ResolvedOpenInDefaultApp? {
    val export = exportPersister.getExport(fileToken) ?: return null
    val media = export.media.firstOrNull() ?: return null
    val externalMedia = media.external
    val contentResolver = activity.contentResolver
    // Where the exported file ended up decides which app is named to the user
    val location = if (externalMedia == null) {
      ExternalStorageLocation.NOT_FOUND
    } else {
      try {
        // Only the _id column is queried, just to test that a row exists. A null cursor, an empty
        // cursor or any thrown exception all count as NOT_FOUND. For example, an IMAGE export
        // whose uri returns one row resolves to GALLERY and the name "Photos"; a document export
        // resolves to FILES and "Files".
        contentResolver.query(externalMedia.uri, arrayOf("_id"), null, null, null)?.use { cursor ->
          when {
            !cursor.moveToFirst() -> ExternalStorageLocation.NOT_FOUND
            externalMedia.type == ExportType.IMAGE || externalMedia.type == ExportType.VIDEO ->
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
      // Logging and returning here means no intent is ever built for a file missing from storage.
      ExternalStorageLocation.NOT_FOUND -> {
        LOG.logWarning(null, "Exported file not found in external storage")
        return null
      }
    }
    val uri = externalMedia?.uri ?: media.contentUri
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(uri, export.type.mimeType)
    // Without the read grant, the app that handles ACTION_VIEW could not open the content uri.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    return ResolvedOpenInDefaultApp(intent, appName)
  }

  override val getPublishCapabilities:
      Processor<GetPublishCapabilitiesRequest, GetPublishCapabilitiesResponse> =
      object : Processor<GetPublishCapabilitiesRequest, GetPublishCapabilitiesResponse> {
        // The zip emits only after both caches have a value, and an error from either one goes to
        // output.onError. The subscription is kept in disposables.
        override fun process(input: GetPublishCapabilitiesRequest, output: ResultCallback<GetPublishCapabilitiesResponse>,
                             options: CallContext?) {
          // The endpoints are checked on the main thread, against the screen's activity.
          disposables += Singles.zip(installedAppPublishTargetHandler.observable, specializedPublishTargetHandler.observable)
              .observeOn(schedulers.mainThread())
              .subscribe({ (dependencies, router) ->
                output.onResult(GetPublishCapabilitiesResponse(PublishCapabilitiesFunction(activity)(dependencies, router)), null)
              }, output::onError)
        }
      }

  override val openInDefaultAppCapabilities: Processor<OpenInDefaultAppCapabilitiesRequest,
      OpenInDefaultAppCapabilitiesResponse> =
      OpenInDefaultAppCapabilitiesHandler(this)

  override val openInDefaultApp: Processor<OpenInDefaultAppRequest, OpenInDefaultAppResponse> =
      OpenInDefaultAppHandler(this)

  override val launchShareSheet: Processor<LaunchShareSheetRequest, LaunchShareSheetResponse> =
      LaunchShareSheetHandler(this)

  override val publishUrl: Processor<PublishUrlRequest, PublishUrlResponse> =
      object : Processor<PublishUrlRequest, PublishUrlResponse> {
        override fun process(request: PublishUrlRequest, callback: ResultCallback<PublishUrlResponse>, context: CallContext?) {
          // A text of "Hi" with url "u" gives "Hi\n\nu"; with no text, the url is sent alone.
          val sendString = if (request.text == null) request.url else "${request.text}\n\n${request.url}"
          val builder = ShareCompat.IntentBuilder(activity).setType("text/plain")
          request.title?.let { builder.setSubject(it) }
          // No callback intent is passed, so URL shares never reach the design-shared receiver.
          // The response is sent as soon as the chooser is shown, not after the user picks a
          // target.
          ShareIntentLauncher.showShareChooser(activity, 132, null, builder.setText(sendString).intent)
          callback.onResult(PublishUrlResponse(), null)
        }
      }

  override val publish: Processor<PublishRequest, PublishResponse> =
      PublishHandler(this)

  /**
   * Shares a link to WeChat or Kakao through the share target router, in the service's scope; a failure (WeChat not
   * installed) is the call's error answer.
   */
  override val shareUrl: Processor<ShareUrlRequest, ShareUrlResponse> =
      object : Processor<ShareUrlRequest, ShareUrlResponse> {
        override fun process(request: ShareUrlRequest, callback: ResultCallback<ShareUrlResponse>, context: CallContext?) {
          // The exception handler makes any failure thrown inside the coroutine the call's error
          // answer instead of leaving it uncaught.
          serviceScope.launch(CoroutineExceptionHandler { _, e -> callback.onError(e) }) {
            callback.onResult(shareUrl(request), null)
          }
        }
      }

  override fun onWebViewDestroy() {
    with(activity) {
      // This action must match the one launchShareSheet puts on its callback intent, or chooser
      // results never arrive. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within this
      // app.
      val intentFilter = IntentFilter("com.lorretor.editor.DESIGN_SHARED")
      ContextCompat.registerReceiver(
          this,
          designSharedReceiver,
          intentFilter,
          ContextCompat.RECEIVER_NOT_EXPORTED,
      )
      // Setting the flag tells onDestroy that there is a registration to undo.
      designSharedReceiver.handled.set(true)
    }

        // Share requests from the router's shareSubject and the dependencies' resultRelay are
        // merged into one stream. Each request opens a chooser on the main thread.
        specializedPublishTargetHandler.result
            .flatMapObservable { it.shareSubject }
            .mergeWith(
                installedAppPublishTargetHandler.result
                    .flatMapObservable { it.resultRelay }
            )
            .observeOn(schedulers.mainThread())
            .subscribe(::launchShareSheet)
            .also {
              disposables.add(it)
            }
        // A design shared through the router's WeChat handler is tracked as a share sheet's is.
        disposables += specializedPublishTargetHandler.result
            .flatMapObservable { it.wechatPublishTargetHandler.results.ofType(DesignSharedInfoWithPackageName::class.java) }
            .subscribe { onDesignShared(it.designSharedInfo, it.componentName) }
  }

  override fun onDestroy() {
    with(activity) {
      // Unregistering a receiver that was never registered throws IllegalArgumentException, so the
      // flag guards the call. It is then reset so a second onDestroy does nothing.
      if (designSharedReceiver.handled.get()) {
        unregisterReceiver(designSharedReceiver)
        designSharedReceiver.handled.set(false)
      }
    }
  }

  /**
   * Opens the chooser for one share request; the broadcast it answers with names this share's
   * receiver and design.
   */
  private fun launchShareSheet(shareIntent: ShareIntentProviderWithTracking) {
    // The provider builds the target intent against the current activity.
    val intent = shareIntent.intentProvider.invoke(activity)
    // Broadcast sent back to this app once the design has been shared.
    val sharedIntent = Intent("com.lorretor.editor.DESIGN_SHARED")
    // Pinning the package keeps the callback broadcast inside this app, where the receiver
    // listens.
    sharedIntent.setPackage(activity.packageName)
    sharedIntent.putExtra("com.lorretor.editor.DESIGN_SHARED_INFO", shareIntent.designSharedInfo)
    // The receiver's sharedId travels with the design info in the callback broadcast.
    sharedIntent.putExtra("com.lorretor.editor.DESIGN_SHARED_ID", designSharedReceiver.sharedId)
    // Request code 0 is used here, with the callback intent attached so the receiver hears which
    // target was chosen.
    ShareIntentLauncher.showShareChooser(activity, 0, sharedIntent, intent)
  }

  private fun onDesignShared(info: DesignSharedInfo, component: ComponentName?) {
    val trackingLocation = trackingLocationFactory()
    // Only these five tracking locations name a source; any other location leaves the source null.
    val source = when (trackingLocation) {
      TrackingLocation.WEB_HOME -> "home"
      TrackingLocation.SETTINGS -> "settings"
      TrackingLocation.WEB_EDITOR -> "editor"
      TrackingLocation.WEB_SEQUENCE_VIEWER -> "sequence_viewer"
      TrackingLocation.WEB_INVOICE -> "invoice"
      else -> null
    }

    // Every event from this path uses the share_sheet endpoint and the external_app destination.
    // Page count, schema and remote id are taken from the shared design's info.
    ixvifen.trackEvent(
        PublishCompletedEventProperties(
            endpoint = "share_sheet",
            documentId = info.remoteId,
            destination = "external_app",
            schema = info.schema,
            source = source,
            pagesPublished = info.pageCount,
            format = when (info.mimetype) {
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
        ),
        false,
        false,
    )
  }

  /**
   * Pairs the view intent with the app name ("Photos" or "Files") to show the user.
   */
  data class ResolvedOpenInDefaultApp(val intent: Intent, val appName: String)

  companion object {
    /**
     * The tag is the simple name of the companion class, not of the service.
     */
    internal val LOG =
        TagLogTree(Companion::class.java.simpleName)
  }

}
