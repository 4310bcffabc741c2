/*
 * Answers native publish requests from the cross-platform layer. It lists publish targets,
 * publishes an exported file through one of two target handlers, shares text or files through the
 * system chooser, and checks or opens an export in a viewer app. Exports are found by file token
 * through a lazily built export persister, and both target handlers are reached through Rx singles
 * and maybes. onServiceStart registers two broadcast receivers and subscribes to handler streams;
 * onServiceStop unregisters the receivers. The receivers call onDesignShared or
 * onShareSheetInteracted, which build analytics events and send them through ixvifen, and three
 * capabilities exist only when their feature flag is on, otherwise null.
 */
package com.lorretor.crossplatform.ui.publish.plugins

import android.content.ComponentName
import android.content.Intent
import ixvifen.Ixvifen
import capabilities.CapabilityDelegates
import com.lorretor.analytics.share.DesignSharedInfo
import com.lorretor.common.ui.share.DesignSharedBroadcastReceiver
import com.lorretor.common.ui.share.ShareSheetBroadcastReceiver
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.publish.dto.NativePublishHostServiceClientProto
import com.lorretor.crossplatform.publish.dto.NativePublishProto.GetPublishCapabilitiesRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.GetPublishCapabilitiesResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetErrorCode
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.LaunchShareSheetResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppCapabilitiesRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppCapabilitiesResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppErrorCode
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppIsNotCapableReason
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishErrorCode
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishUrlRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishUrlResponse
import com.lorretor.crossplatform.ui.common.plugins.StoragePermissionsException
import com.lorretor.export.persistance.ExportPersister
import di.RxLazy
import featureflags.FeatureFlags
import featureflags.Flag
import java.util.ArrayList
import lc.x_2
import logging.Logger
import oauth.OauthHandler
import pluginsession.PluginSessionProvider
import publishtarget.InstalledAppPublishTarget
import publishtarget.InstalledAppPublishTargetHandler
import publishtarget.PublishTargetMapper
import publishtarget.SpecializedPublishTarget
import publishtarget.SpecializedPublishTargetHandler
import publishtelemetry.PublishTelemetry
import scheduling.Schedulers
import app.pipeline.Processor as Capability
import app.pipeline.ResultCallback as CapabilityCallback
import serviceapi.Progress
import shareevents.DesignSharedEvent
import sharesheetevents.ShareSheetInteractedEvent
import trackinglocation.TrackingLocation
import usercontext.UserContextManager
import util.ErrorMessages
import util.PackageManagerUtils
import util.ShareIntents

/**
 * The export persister and telemetry arrive as providers rather than instances, so they can be
 * wrapped in lazy below and created only on first use.
 */
class NativePublishServiceImpl(
    private val exportPersisterProvider: jc.a_2<ExportPersister>,
    private val oauthHandler: OauthHandler,
    private val specializedPublishTargetHandlerLazy:
        RxLazy<SpecializedPublishTargetHandler>,
    private val installedAppPublishTargetHandlerLazy:
        RxLazy<InstalledAppPublishTargetHandler>,
    private val ixvifen: Ixvifen,
    private val pluginSessionProvider: PluginSessionProvider,
    private val publishTelemetryProvider: jc.a_2<PublishTelemetry>,
    private val featureFlags: FeatureFlags,
    private val schedulers: Schedulers,
    private val userContextManager: UserContextManager,
    options: CrossplatformGeneratedService.ServiceOptions,
) : CrossplatformGeneratedService(options),
    NativePublishHostServiceClientProto.NativePublishService {

  companion object {
    /**
     * The tag is the simple name of the private LogTag class, so every line from this logger
     * carries that name.
     */
    private val logger = Logger(LogTag::class.java.simpleName)
  }

  private class LogTag

  /**
   * The provider's get() runs on the first .value access only, and later requests reuse that same
   * persister; building the service creates neither this nor telemetry.
   */
  private val exportPersisterLazy = lazy { exportPersisterProvider.get() }
  private val publishTelemetryLazy = lazy { publishTelemetryProvider.get() }

  /**
   * Each receiver is built around a method reference to one of the analytics callbacks at the
   * bottom of the class, and delivers nothing until registered in onServiceStart.
   */
  private val designSharedReceiver = DesignSharedBroadcastReceiver(::onDesignShared)
  private val shareSheetReceiver = ShareSheetBroadcastReceiver(::onShareSheetInteracted)

  /**
   * The request's contents are unused; the response lists installed-app targets first, followed by
   * specialized targets, from the two handlers destructured in the first map.
   */
  override val getPublishCapabilities: Capability<GetPublishCapabilitiesRequest, GetPublishCapabilitiesResponse>
    by CapabilityDelegates.fromSingle { _: GetPublishCapabilitiesRequest ->
      Kb.s_2.m(
          installedAppPublishTargetHandlerLazy.single,
          specializedPublishTargetHandlerLazy.single,
          gc.b_2.a
      )
        .map { (installedAppHandler, specializedHandler) ->
          installedAppHandler.publishTargets() + specializedHandler.publishTargets()
        }
        .map { publishTargets -> GetPublishCapabilitiesResponse(publishTargets) }
    }

  /**
   * Registration comes first so that a chooser started by the subscriptions below already has a
   * live receiver for its callback intent.
   */
  override fun onServiceStart() {
    designSharedReceiver.register(cordova.activity)
    shareSheetReceiver.register(cordova.activity)

    // Design-shared events emitted by the specialized handler go to the same onDesignShared as
    // broadcasts, so both routes produce identical analytics; if the maybe completes empty, no
    // events follow.
    gc.a_2.a(
      disposables,
      specializedPublishTargetHandlerLazy.maybe
        .flatMapObservable(SpecializedPublishTargetHandler::designSharedEvents)
        .subscribe { designShared ->
          onDesignShared(designShared.designSharedInfo, designShared.componentName)
        }
    )
    // Share requests from both handlers are merged and observed on the main thread before the
    // activity is used; each chooser carries a callback intent holding designSharedInfo, so the
    // app the user picks reaches onDesignShared.
    gc.a_2.a(
      disposables,
      specializedPublishTargetHandlerLazy.maybe
        .flatMapObservable(SpecializedPublishTargetHandler::shareRequests)
        .mergeWith(
          installedAppPublishTargetHandlerLazy.maybe
            .flatMapObservable(InstalledAppPublishTargetHandler::shareRequests)
        )
        .observeOn(schedulers.mainThread())
        .subscribe { shareRequest ->
          val shareSheetIntent =
            shareRequest.intentProvider.createIntent(cordova.activity)
          // start share sheet
          ShareIntents.startChooser(
            cordova.activity,
            0,
            designSharedReceiver.createIntent(activity, shareRequest.designSharedInfo),
            shareSheetIntent
          )
        }
    )
  }

  /**
   * Only the receivers are undone here; the subscriptions made in onServiceStart are not touched
   * by this method.
   */
  override fun onServiceStop() {
    designSharedReceiver.unregister(cordova.activity)
    shareSheetReceiver.unregister(cordova.activity)
  }

  override val publish: Capability<PublishRequest, PublishResponse> = object :
    Capability<PublishRequest, PublishResponse> {
    override fun process(
      request: PublishRequest,
      callback: CapabilityCallback<PublishResponse>,
      progress: Progress?
    ) {
      // The span opens before the export lookup so that even the missing-file path is traced;
      // every exit ends with trackResponse or trackError on this span.
      val requestSpan = publishTelemetryLazy.value.tracer
        .startSpan("publish.request")

      // findExport yields null when the token matches no stored export, which the next branch
      // handles.
      val download = exportPersisterLazy.value.findExport(request.fileToken)

      // If download is not found
      if (download == null) {
        logger.warn("Download for fileToken could not be found")
        // A missing export has no dedicated code, so it reports UNKNOWN_PUBLISH_ERROR with a fixed
        // message; the callback fires before telemetry records the response.
        val errorResponse = PublishResponse.PublishError(
            PublishErrorCode.UNKNOWN_PUBLISH_ERROR,
            "Download for fileToken could not be found"
          )
        callback.onResult(errorResponse, null)
        publishTelemetryLazy.value
          .trackResponse(requestSpan, errorResponse)
        return
      }

      // A native target that does not map falls back to SpecializedPublishTarget.Unknown, so the
      // specialized handler receives it instead of this method failing.
      val publishTarget = PublishTargetMapper.fromNative(request.target)
        ?: SpecializedPublishTarget.Unknown

      // Publish through the handler for the target's kind
      val decidePublishTargetCompletable = when (publishTarget) {
        is InstalledAppPublishTarget -> installedAppPublishTargetHandlerLazy.single.flatMapCompletable {
          // Installed-app publishing needs only the target, document id and export, with no user
          // context.
          it.publish(
            publishTarget,
            request.documentId,
            download
          )
        }

        is SpecializedPublishTarget -> specializedPublishTargetHandlerLazy.single.flatMapCompletable {
          // requireUserContext is evaluated only when the handler single emits, inside
          // flatMapCompletable, not when the request arrives.
          specApp -> when (request) {
          is PublishRequest.Wechat -> specApp.publish(
            userContextManager.requireUserContext(),
            request.documentId,
            publishTarget,
            download
          )
          else -> {
            specApp.publish(
            userContextManager.requireUserContext(),
            request.documentId,
            publishTarget,
            download
          )
          }
        }
        }
      }

      gc.a_2.a(
        disposables,
        gc.d_2.d(
          decidePublishTargetCompletable,
          { error ->
            val errorResponse = PublishResponse.PublishError(
                when (error) {
                  is StoragePermissionsException -> PublishErrorCode.PERMISSIONS_DENIED
                  else -> PublishErrorCode.UNKNOWN_PUBLISH_ERROR
                },
                ErrorMessages.of(error)
              )
            // Only StoragePermissionsException becomes PERMISSIONS_DENIED; any other throwable is
            // UNKNOWN_PUBLISH_ERROR, with its message taken from ErrorMessages.of.
            callback.onResult(errorResponse, null)
            // On failure telemetry records the throwable itself, while the success and not-found
            // paths record the response object.
            publishTelemetryLazy.value.trackError(requestSpan, error)
          },
          {
            // PublishResult carries no payload; completion of the publish completable is the whole
            // result.
            val response = PublishResponse.PublishResult
            callback.onResult(response, null)

            publishTelemetryLazy.value.trackResponse(requestSpan, response)
          }
        )
      )
    }
  }

  override val publishUrl: Capability<PublishUrlRequest, PublishUrlResponse> =
    object : Capability<PublishUrlRequest, PublishUrlResponse> {
      override fun process(
        request: PublishUrlRequest,
        callback: CapabilityCallback<PublishUrlResponse>,
        progress: Progress?
      ) {
        // Without text the URL is sent alone; with text "Hi" and URL "u" the string is "Hi", an
        // empty line, then "u".
        val sendString = if (request.text == null) {
          request.url
        } else {
          "${request.text}${"\n\n"}${request.url}"
        }
        // No callback intent is passed here, so this path triggers neither receiver and no share
        // analytics.
        ShareIntents.shareText(cordova.activity, null, 132, request.title, sendString)
        val response = PublishUrlResponse()
        // The response is sent right after the chooser launches, without waiting for the user to
        // pick an app.
        callback.onResult(response, null)
      }
    }

  /**
   * The flag is read once at construction; when it is off the capability is null for the life of
   * the service.
   */
  override val openInDefaultAppCapabilities:
      Capability<OpenInDefaultAppCapabilitiesRequest, OpenInDefaultAppCapabilitiesResponse>? =
    if (featureFlags.isEnabled(Flag.OpenInDefaultApp)) {
      object : Capability<OpenInDefaultAppCapabilitiesRequest, OpenInDefaultAppCapabilitiesResponse> {
        override fun process(
          request: OpenInDefaultAppCapabilitiesRequest,
          callback: CapabilityCallback<OpenInDefaultAppCapabilitiesResponse>,
          progress: Progress?,
        ) {
          val download = exportPersisterLazy.value.findExport(request.fileToken)
          // If download is not found
          val uri = download?.let { x_2.t(download.uris()) }
          if (uri == null) {
            val response = OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsNotCapable(
              OpenInDefaultAppIsNotCapableReason.NO_FILE
            )
            callback.onResult(response, null)
            return
          }
          val intent = Intent(Intent.ACTION_VIEW)
            .apply {
              data = uri
            }
          // The query uses the same ACTION_VIEW intent the open capability builds, with no query
          // flags, to learn which activities can view the file.
          val activities = PackageManagerUtils.queryIntentActivities(
            activity.packageManager,
            intent,
            0,
          )
          // Having the file but no activity that can view it is reported separately as
          // NO_APP_CAPABLE.
          if (activities.isEmpty()) {
            val response = OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsNotCapable(
              OpenInDefaultAppIsNotCapableReason.NO_APP_CAPABLE
            )
            callback.onResult(response, null)
            return
          }

          // Labels keep the query's order and duplicates are not removed, so two activities
          // sharing a label appear twice.
          val names = ArrayList<String>()
          for (info in activities) {
            val name = info.loadLabel(activity.packageManager)
            names.add(name.toString())
          }
          callback.onResult(
            OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsCapable(
              names
            ),
            null
          )
        }
      }
    } else {
      null
    }

  /**
   * Gated by the same flag as openInDefaultAppCapabilities, so the two are either both present or
   * both null.
   */
  override val openInDefaultApp:
      Capability<OpenInDefaultAppRequest, OpenInDefaultAppResponse>? =
    if (featureFlags.isEnabled(Flag.OpenInDefaultApp)) {
      object : Capability<OpenInDefaultAppRequest, OpenInDefaultAppResponse> {
        override fun process(
          request: OpenInDefaultAppRequest,
          callback: CapabilityCallback<OpenInDefaultAppResponse>,
          progress: Progress?
        ) {
          // If download is not found
          val download = exportPersisterLazy.value.findExport(request.fileToken)
          // A missing export gives FILE_NOT_FOUND and nothing is launched.
          if (download == null) {
            callback.onResult(
              OpenInDefaultAppResponse.OpenInDefaultAppError(OpenInDefaultAppErrorCode.FILE_NOT_FOUND),
              null
            )
            return
          }

          val uri = x_2.t(download.uris())
          val intent = Intent(Intent.ACTION_VIEW)
            .apply {
              data = uri
              // NEW_TASK allows starting from this context, and the read grant lets the chosen app
              // open the content URI it receives.
              flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
          // The chooser opens with no title and does not itself check for capable apps; the result
          // is reported as soon as it is started.
          activity.startActivity(
            Intent.createChooser(
              intent,
              null
            )
          )
          val response = OpenInDefaultAppResponse.OpenInDefaultAppResult()
          callback.onResult(response, null)
        }
      }
    } else {
      null
    }

  override val launchShareSheet:
      Capability<LaunchShareSheetRequest, LaunchShareSheetResponse>? = if (featureFlags.isEnabled(Flag.LaunchShareSheet)) {
    object : Capability<LaunchShareSheetRequest, LaunchShareSheetResponse> {
      override fun process(
        request: LaunchShareSheetRequest,
        callback: CapabilityCallback<LaunchShareSheetResponse>,
        progress: Progress?
      ) {
        // Both request kinds attach a shareSheetReceiver callback built from request.source, so
        // onShareSheetInteracted learns where the share began.
        when (request) {
          is LaunchShareSheetRequest.ShareLocalFile -> {
            // If download is not found
            val download = exportPersisterLazy.value.findExport(request.fileToken)
            if (download == null) {
              // The not-found error carries an empty message string and returns before any chooser
              // starts.
              callback.onResult(
                LaunchShareSheetResponse.LaunchShareSheetError(
                  LaunchShareSheetErrorCode.LAUNCH_SHARE_SHEET_ERROR_FILE_NOT_FOUND,
                  ""
                ),
                null
              )
              return
            }
            // The share intent takes its MIME type from the export's file type and includes every
            // URI of the export.
            ShareIntents.startChooser(
              activity,
              123,
              shareSheetReceiver.createIntent(activity, request.source),
              ShareIntents.createShareFilesIntent(
                activity,
                download.fileType.mimeType(),
                download.uris(),
                request.title,
                null,
                null,
              )
            )
          }

          is LaunchShareSheetRequest.ShareRemoteUrl -> {
            // Same joining rule as publishUrl: text, an empty line, then the URL, or the URL alone
            // when text is null.
            val sendString = if (request.text == null) {
              request.url
            } else {
              "${request.text}${"\n\n"}${request.url}"
            }
            ShareIntents.shareText(
              activity,
              shareSheetReceiver.createIntent(activity, request.source),
              123,
              request.title,
              sendString
            )
          }
        }
        // Both branches end here except the missing-file case, which has already returned; the
        // result is sent right after launch.
        val response = LaunchShareSheetResponse.LaunchShareSheetResult
        callback.onResult(response, null)
      }
    }
  } else {
    null
  }

  /**
   * The location comes from the current plugin session; if there is no session or its value is
   * empty, a warning is logged and WEB_EDITOR is used.
   */
  private fun onDesignShared(info: DesignSharedInfo, componentName: ComponentName?) {
    val squeakyLocation = pluginSessionProvider.sessionSubject.value?.orNull()?.trackingLocation ?: run {
      logger.warn("Could not retrieve plugin trackingLocation")
      TrackingLocation.WEB_EDITOR
    }
    // Analytics name of the tracking location, by its position in the enum
    val squeakyTarget = when (squeakyLocation.ordinal) {
      0 -> "editor"
      1 -> "home"
      4 -> "settings"
      7 -> "design_maker"
      9 -> "invoice"
      11 -> "sequence_viewer"
      12 -> "design_viewer"
      else -> null
    }

    // Known MIME types map to upper-case format labels, such as "image/png" to "PNG"; any other
    // type, such as "audio/mpeg", gives a null format.
    val format = when (info.mimeType) {
      "application/pdf" -> "PDF"
      "image/gif" -> "GIF"
      "image/heic" -> "HEIC"
      "image/heif" -> "HEIF"
      "image/jpeg" -> "JPG"
      "image/png" -> "PNG"
      "image/svg+xml" -> "SVG"
      "image/webp" -> "WEBP"
      "text/csv" -> "CSV"
      "video/3gpp" -> "3GPP"
      "video/mp4" -> "MP4"
      "video/webm" -> "WEBM"
      else -> null
    }

    // shareOption and destination are fixed for every event from this path; appPackage is null
    // when no component name arrived.
    val squeakyEvent = DesignSharedEvent(
      shareOption = "share_sheet",
      designId = info.designId,
      location = squeakyTarget,
      destination = "external_app",
      format = format,
      appPackage = componentName?.packageName,
      doctypeId = info.doctypeId,
      pageCount = info.pageCount
    )

    ixvifen.track(squeakyEvent, false, false)
  }

  private fun onShareSheetInteracted(
    source: String,
    shareSheetApp: ComponentName?
  ) {
    // With no component name, toString on the null package yields the text "null", so the event
    // always carries a string.
    val squeakyEvent = ShareSheetInteractedEvent(
      shareSheetApp?.packageName.toString(),
      source
    )

    ixvifen.track(squeakyEvent, false, false)
  }
}
