/*
 * Implements the native side of a publish service for a Cordova plugin host: it reports which
 * publish targets are available, publishes an exported file to an installed app or a specialized
 * target, shares plain-text URLs, and, behind a feature flag, opens exports in an external viewer.
 * Each capability answers its request through the callback it is given. Exports are found by file
 * token through a lazily created ExportPersister, and the two target handlers are resolved
 * asynchronously through RxLazy. After initialization, a broadcast receiver and two Rx
 * subscriptions turn share-sheet results into design-shared analytics events. The receiver's
 * pending store is set when a share sheet opens, cleared on resume, and the receiver is
 * unregistered on destroy.
 */
package com.lorretor.crossplatform.ui.publish.plugins

import analytics.CrossplatformAnalyticsClient
import analyticsevents.DesignSharedProps
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.core.app.ShareCompat
import com.lorretor.analytics.share.DesignSharedInfo
import com.lorretor.common.ui.share.DesignSharedIntentReceiver
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import com.lorretor.crossplatform.publish.dto.NativePublishHostServiceClientProto.NativePublishService
import com.lorretor.crossplatform.publish.dto.NativePublishProto.GetPublishCapabilitiesRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.GetPublishCapabilitiesResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppCapabilitiesRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppCapabilitiesResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsCapable
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsNotCapable
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppErrorCode
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppIsNotCapableReason
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppResponse.OpenInDefaultAppError
import com.lorretor.crossplatform.publish.dto.NativePublishProto.OpenInDefaultAppResponse.OpenInDefaultAppResult
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishErrorCode
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishResponse
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishResponse.PublishError
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishResponse.PublishResult
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishUrlRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishUrlResponse
import com.lorretor.crossplatform.ui.common.plugins.StoragePermissionsException
import com.lorretor.export.persistance.ExportPersister
import scheduling.Schedulers
import dc.y_2
import delegates.capability
import featureflags.FeatureFlag
import featureflags.FeatureFlags
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider
import logging.Logger
import oauth.OauthHandler
import pluginsession.PluginSessionProvider
import publishflows.CollectPublishCapabilities
import publishflows.DesignSharedEvents
import publishflows.InstalledAppShareRequests
import publishflows.SpecializedShareRequests
import publishtarget.InstalledAppPublishTarget
import publishtarget.InstalledAppPublishTargetHandler
import publishtarget.PublishTargets
import publishtarget.SpecializedPublishTarget
import publishtarget.SpecializedPublishTargetHandler
import publishtelemetry.PublishTelemetry
import rxlazy.RxLazy
import tracing.recordException
import tracing.setStatus
import tracingstatus.SpanStatus
import trackinglocation.TrackingLocation
import util.ErrorMessages
import util.ErrorReporter
import util.IntentQueries
import util.ShareSheet

/**
 * Injected providers and lazies keep construction cheap; nothing is fetched until a capability or
 * internalPluginInitialized first needs it.
 */
class NativePublishServicePlugin(
    private val exportPersisterProvider: Provider<ExportPersister>,
    private val oauthHandler: OauthHandler,
    private val specializedPublishTargetHandlerLazy: RxLazy<SpecializedPublishTargetHandler>,
    private val installedAppPublishTargetHandlerLazy: RxLazy<InstalledAppPublishTargetHandler>,
    private val crossplatformAnalyticsClient: CrossplatformAnalyticsClient,
    private val pluginSessionProvider: PluginSessionProvider,
    private val publishTelemetryProvider: Provider<PublishTelemetry>,
    private val featureFlags: FeatureFlags,
    private val schedulers: Schedulers,
    options: CrossplatformGeneratedService.Options,
) : NativePublishService(options) {

    /**
     * Provider.get() runs only on the first export lookup, and Kotlin's lazy hands back that same
     * instance on every later call.
     */
    private val exportPersisterLazy =
        lazy { exportPersisterProvider.get() }

    /**
     * Like the export persister, the telemetry instance is created on the first publish request
     * and then reused for every later span.
     */
    private val publishTelemetryLazy =
        lazy { publishTelemetryProvider.get() }

    /**
     * Emits Unit once per publish flow that completes, after the success result has reached the
     * caller; failed publishes emit nothing.
     */
    private val publishSubject = PublishSubject.create<Unit>()

    /**
     * The request body is ignored. Both handlers must resolve before the result is built: zip
     * pairs them, CollectPublishCapabilities derives the capabilities, and the mapper builds the
     * response. If either handler fails to resolve, the Single fails.
     */
    override val getPublishCapabilities: Capability<
            GetPublishCapabilitiesRequest, GetPublishCapabilitiesResponse> by capability { _: GetPublishCapabilitiesRequest ->
        Singles.zip(
            installedAppPublishTargetHandlerLazy.asSingle,
            specializedPublishTargetHandlerLazy.asSingle,
        )
            .map(CollectPublishCapabilities)
            .map(GetPublishCapabilitiesResponseMapper(this))
    }

    private val publishHandler = object :
        Capability<PublishRequest, PublishResponse> {
        override fun process(
            action: PublishRequest,
            callback: ServiceCallback<PublishResponse>,
            serviceContext: ServiceContext?,
        ) {
            // start the telemetry span for this publish request
            val publishTelemetry = publishTelemetryLazy.value.tracer.startSpan("publish.request")

            // A missing export ends the request at once: the caller gets UNKNOWN_PUBLISH_ERROR,
            // and the span started just above is finished with that same error, so no span is left
            // open.
            val export = exportPersisterLazy.value.findExport(action.fileToken)
            if (export == null) {
                logger.warn("Download for fileToken could not be found")

                val publishError = PublishError(
                    PublishErrorCode.UNKNOWN_PUBLISH_ERROR, "Download for fileToken could not be found"
                )
                callback.onResult(publishError, null)
                publishTelemetryLazy.value.finishSpan(publishTelemetry, publishError)
                return
            }

            // A target string that PublishTargets cannot parse is not rejected; it is published
            // through SpecializedPublishTarget.Fallback instead.
            val publishTarget = PublishTargets.parse(action.target) ?: SpecializedPublishTarget.Fallback

            val publishFlow = when (publishTarget) {

                is InstalledAppPublishTarget -> {
                    // Each branch only describes the work. The handler is resolved and publish
                    // runs only when the Completable is subscribed below.
                    installedAppPublishTargetHandlerLazy.asSingle
                        .flatMapCompletable {
                            it.publish(publishTarget, export, action.documentId)
                        }
                }

                is SpecializedPublishTarget -> {
                    specializedPublishTargetHandlerLazy.asSingle
                        .flatMapCompletable {
                            when (action) {
                                is PublishRequest.Wechat -> it.publish(
                                    action.documentId,
                                    publishTarget,
                                    export,
                                )

                                else -> it.publish(
                                    action.documentId,
                                    publishTarget,
                                    export,
                                )
                            }
                        }
                }
            }
            // The subscription is kept in disposables rather than dropped. Only one of onError or
            // onComplete fires, so the callback is answered once and the span is finished once.
            // For example, a StoragePermissionsException becomes PERMISSIONS_DENIED and any other
            // throwable becomes UNKNOWN_PUBLISH_ERROR, with ErrorMessages.of supplying the text.
            disposables += publishFlow.subscribeBy(
                onError = {
                    val publishError =
                        when (it) {
                            is StoragePermissionsException -> PublishErrorCode.PERMISSIONS_DENIED
                            else -> PublishErrorCode.UNKNOWN_PUBLISH_ERROR
                        }

                    val result = PublishError.create(publishError, ErrorMessages.of(it))
                    callback.onResult(result, null)
                    publishTelemetry.recordException(it)
                    publishTelemetry.setStatus(SpanStatus.UNKNOWN)
                    publishTelemetryLazy.value.finishSpan(publishTelemetry, result)
                },
                onComplete = {
                    callback.onResult(PublishResult, null)
                    // notify subscribers that publishing was successful
                    publishSubject.onNext(Unit)
                    publishTelemetryLazy.value.finishSpan(publishTelemetry, PublishResult)
                },
            )
        }
    }

    /**
     * Exposes the handler object built above, so every publish call goes through its telemetry
     * span and publishSubject notification.
     */
    override val publish: Capability<PublishRequest, PublishResponse> = publishHandler

    override val publishUrl: Capability<PublishUrlRequest, PublishUrlResponse> =
        object : Capability<PublishUrlRequest, PublishUrlResponse> {
            override fun process(
                url: PublishUrlRequest,
                callback: ServiceCallback<PublishUrlResponse>,
                serviceContext: ServiceContext?,
            ) {
                val activity = cordova.activity
                // Optional text goes before the URL, separated by a blank line. Text "Look" with
                // URL "u" gives "Look\n\nu"; with no text the message is just "u".
                val message = url.text?.let { "$it\n\n${url.url}" } ?: url.url
                val title = url.title

                // The subject is set only when a title was sent, so a null title leaves it off the
                // share intent.
                val intentBuilder = ShareCompat.IntentBuilder(activity).setType("text/plain")
                if (title != null) {
                    intentBuilder.setSubject(title)
                }
                val intent = intentBuilder.setText(message).intent

                // The callback is answered right after the sheet is launched, so an empty success
                // response means only that the sheet was started, not that anything was shared.
                ShareSheet.launch(activity, 132, null, false, intent)

                callback.onResult(PublishUrlResponse(), null)
            }
        }

    /**
     * The flag is read once, while the plugin is being constructed. If it is off, this capability
     * is null for the life of this instance.
     */
    override val openInDefaultAppCapabilities: Capability<
            OpenInDefaultAppCapabilitiesRequest,
            OpenInDefaultAppCapabilitiesResponse,
            >? =
        if (featureFlags.isEnabled(FeatureFlag.OpenInDefaultAppV1)) {
            object : Capability<OpenInDefaultAppCapabilitiesRequest, OpenInDefaultAppCapabilitiesResponse> {
                override fun process(
                    request: OpenInDefaultAppCapabilitiesRequest,
                    callback: ServiceCallback<OpenInDefaultAppCapabilitiesResponse>,
                    serviceContext: ServiceContext?,
                ) {
                    // The file is null when no export matches the token or when y_2.s returns
                    // null; both cases are reported as NO_FILE.
                    val file = exportPersisterLazy.value.findExport(request.fileToken)?.let { export ->
                        y_2.s(export.uris())
                    }

                    if (file == null) {
                        callback.onResult(
                            OpenInDefaultAppIsNotCapable(OpenInDefaultAppIsNotCapableReason.NO_FILE),
                            null,
                        )
                        return
                    }
                    val intent = Intent(Intent.ACTION_VIEW).setData(file)
                    // Lists the activities that could handle ACTION_VIEW for this exact file, with
                    // no query flags; an empty list means nothing on the device can open it.
                    val capableApps = IntentQueries.queryIntentActivities(
                        activity.packageManager,
                        intent,
                        0,
                    )

                    if (capableApps.isEmpty()) {
                        callback.onResult(
                            OpenInDefaultAppIsNotCapable(OpenInDefaultAppIsNotCapableReason.NO_APP_CAPABLE),
                            null,
                        )
                        return
                    }

                    // Labels are loaded through the package manager and keep the order of the
                    // query result.
                    val capableAppsLabels = capableApps.map {
                        it.loadLabel(activity.packageManager).toString()
                    }

                    callback.onResult(
                        OpenInDefaultAppIsCapable(capableAppsLabels),
                        null,
                    )
                }
            }
        } else null

    /**
     * Gated by the same flag as openInDefaultAppCapabilities, so the two capabilities are either
     * both present or both null.
     */
    override val openInDefaultApp: Capability<
            OpenInDefaultAppRequest,
            OpenInDefaultAppResponse,
            >? = if (featureFlags.isEnabled(FeatureFlag.OpenInDefaultAppV1)) {
        object : Capability<OpenInDefaultAppRequest, OpenInDefaultAppResponse> {
            override fun process(
                request: OpenInDefaultAppRequest,
                callback: ServiceCallback<OpenInDefaultAppResponse>,
                serviceContext: ServiceContext?,
            ) {
                // Records whether the export branch ran, so the caller gets either the result or
                // FILE_NOT_FOUND, never both and never neither.
                var sent = false

                exportPersisterLazy.value.findExport(request.fileToken)?.let { export ->
                    // Let the user pick an app to open the exported file with.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setData(y_2.s(export.uris()))
                        // NEW_TASK lets the target start as its own task, and the read-URI grant
                        // lets that app read the exported file's URI.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    // A chooser is shown instead of sending the intent directly, and the result is
                    // reported as soon as the chooser starts, not when an app opens the file.
                    activity.startActivity(Intent.createChooser(intent, null))

                    callback.onResult(
                        OpenInDefaultAppResult(),
                        null,
                    )
                    sent = true
                }

                if (!sent) {
                    callback.onResult(
                        OpenInDefaultAppError(OpenInDefaultAppErrorCode.FILE_NOT_FOUND),
                        null,
                    )
                }
            }
        }
    } else null

    /**
     * Runs once the host has initialized the plugin. It wires the receiver first, because the
     * share-request subscription below depends on designSharedReceiver being set.
     */
    override fun internalPluginInitialized() {
        // register for design shared intents
        val activity = cordova.activity
        val filter = IntentFilter(DESIGN_SHARED_INTENT_ACTION)
        val receiver = DesignSharedIntentReceiver(::onDesignShared)
        // Keeping the reference is what lets onDestroyInternal unregister the receiver and lets
        // onResume clear its store.
        activity.registerReceiver(receiver, filter)
        designSharedReceiver = receiver

        // Design-shared events that the specialized handler emits itself are tracked directly,
        // without going through the broadcast receiver.
        disposables += specializedPublishTargetHandlerLazy.asMaybe
            .flatMapObservable(DesignSharedEvents)
            .subscribe { event ->
                onDesignShared(event.designSharedInfo, event.componentName)
            }

        // Share requests from both handlers open a share sheet that reports back through the receiver.
        disposables += specializedPublishTargetHandlerLazy.asMaybe
            .flatMapObservable(SpecializedShareRequests)
            .mergeWith(
                installedAppPublishTargetHandlerLazy.asMaybe
                    .flatMapObservable(InstalledAppShareRequests),
            )
            .observeOn(schedulers.mainThread())
            .subscribe { result ->
                val componentIntent = result.target.intentFactory(cordova.activity)
                // Once onDestroyInternal has cleared the receiver, share requests still arrive but
                // no sheet is launched.
                designSharedReceiver?.let { sharedReceiver ->
                    val context = cordova.activity
                    val designSharedInfo = result.designSharedInfo

                    val designSharedEventContext =
                        Intent(DESIGN_SHARED_INTENT_ACTION)

                    // Only one pending share is held. If a store is still set, the existing store
                    // is kept, an IllegalStateException is reported, and the sheet is launched
                    // anyway.
                    if (sharedReceiver.store == null) {
                        sharedReceiver.store = DesignSharedIntentReceiver.Store(designSharedInfo)
                        DesignSharedIntentReceiver.logger.debug("Store registered")
                    } else {
                        ErrorReporter.report(
                            IllegalStateException(
                                "DesignSharedIntentReceiver's store has been been overwritten before it was consumed.We may be showing two share sheets at once"
                            )
                        )
                    }
                    ShareSheet.launch(
                        context,
                        0,
                        designSharedEventContext,
                        true,
                        componentIntent,
                    )
                }
            }
    }

    /**
     * The receiver is unregistered and the field set to null, so a repeated destroy does nothing
     * and later share requests launch no sheet.
     */
    override fun onDestroyInternal() {
        super.onDestroyInternal()
        designSharedReceiver?.apply {
            cordova.activity.unregisterReceiver(this)
        }
        designSharedReceiver = null
    }

    /**
     * Returning to the activity, for example after leaving a share sheet, discards any pending
     * store so the next share can set a fresh one.
     */
    override fun onResume(multitasking: Boolean) {
        super.onResume(multitasking)
        designSharedReceiver?.apply {
            store = null
            DesignSharedIntentReceiver.logger.debug("Store cleared")
        }
    }

    /**
     * Builds a DesignSharedProps event from the share info, adding the session's tracking location
     * and the chosen component's package name, which may be null.
     */
    private fun onDesignShared(
        info: DesignSharedInfo,
        targetComponent: ComponentName?,
    ) {
        // retrieve the tracking location from plugin
        val trackingLocation = pluginSessionProvider.currentSession()?.trackingLocation
            ?: run {
                // Without a current session or tracking location, the event is still sent,
                // attributed to WEB_EDITOR.
                logger.warn("Could not retrieve plugin trackingLocation")
                TrackingLocation.WEB_EDITOR
            }
        val event = DesignSharedProps(
            trackingLocation.value,
            info.doctypeId,
            targetComponent?.packageName,
            info.shareOption,
            info.pageCount,
            info.designId,
            info.designName,
            info.mediaFormat,
        )
        // Each call sends exactly one tracking event through the analytics tracker.
        crossplatformAnalyticsClient.analyticsTracker.track(event, true, false)
    }

    /**
     * Null before internalPluginInitialized and after onDestroyInternal; the share-request
     * subscription reads it on the main thread.
     */
    private var designSharedReceiver: DesignSharedIntentReceiver? = null

    companion object {

        /**
         * The same action string is used for the receiver's filter and for the intent handed to
         * ShareSheet.launch, so the two must stay equal for results to reach the receiver.
         */
        private const val DESIGN_SHARED_INTENT_ACTION = "com.lorretor.editor.DESIGN_SHARED"
        private val logger = Logger(Companion::class.java.simpleName)
    }
}
