package com.lorretor.crossplatform.common.plugin

import com.lorretor.app.editor.inappmessage.GetuiAnalyticsServiceImpl
import android.content.Context
import app.bridge2.BaseCrossplatformService
import app.devicemonitor.DeviceTierUtil
import app.localization.LocalizedStringFormatter
import accessibility.AccessibilityHelper
import advertising.AdvertisingIdProvider
import analytics.appsflyer.AppsFlyerTracker
import app.partner.PartnershipDetector
import app.partnership2.PartnershipConfigStore
import dispatchers.DispatchersProviderImpl
import app.media3.MediaFileClient
import androidx.core.performance.DefaultDevicePerformance
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.service.api.CrossplatformService
import haptics.HapticsServiceBridge
import haptics.HapticsServiceProvider
import keys.KeyDownListener
import locale.LocaleManager
import locale.LocaleProvider
import scheduling.Schedulers
import app.bridge.middleware.LocalFileTokenManager
import app.bridge.middleware.LocalFileUrlBuilder
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import app.camera.MediaPickerContracts
import app.injection.CameraTopBannerProvider
import app.media.CameraHostService
import app.media2.ImageStorage
import com.lorretor.crossplatform.localmedia.ui.CameraLauncher
import com.lorretor.crossplatform.localmedia.ui.CameraOpenerImpl
import com.lorretor.crossplatform.localmedia.ui.CameraResultContract
import com.lorretor.permissions.StoragePermissions
import permissions.PermissionRequester
import permissions.StoragePermissionsHolder
import telemetry.trace.Tracer
import tracing.TracerHolder
import app.feature.LocalVideoTokenProvider
import app.feature.LocalVideoUriMapper
import app.format.DurationFormatter
import app.media4.BinaryFileType
import app.media4.FileType
import app.media4.BaseFileType
import app.media4.ImageDecoding
import app.media4.VideoMetadataExtractorFactory
import app.web.WebServer
import com.lorretor.crossplatform.localmedia.ui.plugins.LocalMediaBrowserServicePlugin
import featureflags.FlagReader
import gallery.CloudMediaLoader
import gallery.CloudMediaTokenStore
import gallery.GalleryMediaProvider
import gallery.MediaStoreQuery
import gallery.Patterns
import gallery.PickerHandler
import permission.PermissionHelper
import app.crossplatform.OrientationController
import orientation.OrientationHelper
import api.config.ApiClient
import webx.WebXApiService
import notifications.NotificationSettingsHelper
import permissions.PermissionsHelper
import java.util.concurrent.Executors
import analytics.Analytics
import analytics.SessionIdProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.analytics.tracking.TrackingLocation
import rating.RatingTracker
import app.injection.VersionCodeProvider
import app.injection.VivoAppStoreProvider
import id.ThumbnailLoader
import session.PluginSessionProvider
import app.bridge2.BridgeRegistry
import com.lorretor.crossplatform.feature.plugins.DocumentNavigationServiceImpl

/**
 * The module instance of the bridge plugins that EditorApplicationBase hands the component. [hostServices] is the set
 * of host services a web screen's WebViewServiceHost gets (its crossplatformServiceSet); each call makes new services,
 * as the plugin providers build a new plugin on every get().
 */
class PluginModule {

  fun hostServices(
      context: Context,
      options: BaseCrossplatformService.Options,
      localeManager: LocaleManager,
      localeProvider: LocaleProvider,
      strings: LocalizedStringFormatter,
      keyDownListener: KeyDownListener,
      deviceTierUtil: DeviceTierUtil,
      externalPayment: TelriRiaHostService,
      drawingShortcutHandler: DrawingShortcutHandler,
      partnershipDetector: PartnershipDetector,
      partnershipConfigStore: PartnershipConfigStore,
      advertisingIdProvider: AdvertisingIdProvider,
      appsFlyerTracker: AppsFlyerTracker,
      fileClient: MediaFileClient,
      videoDatabase: ((BaseCrossplatformService.Options) -> CrossplatformService)? = null,
      webXApiService: WebXApiService? = null,
      environment: ApiClient? = null,
      analytics: Analytics? = null,
      analyticsSessions: SessionIdProvider? = null,
      ratingTracker: RatingTracker? = null,
      trackingLocationFactory: (() -> TrackingLocation)? = null,
      fileDropStore: FileDropStore? = null,
      flags: FlagReader? = null,
      permissions: PermissionRequester? = null,
      clipboard: ((BaseCrossplatformService.Options) -> CrossplatformService)? = null,
      getuiTracker: app.provider.AnalyticsTracker? = null,
  ): Set<CrossplatformService> = linkedSetOf(
      HostCapabilitiesPlugin(Schedulers(), options),
      AppHostServiceImpl(options),
      HostFlagsServiceImpl(generatedOptions(options)),
      HapticsServiceBridge(options, HapticsServiceProvider()),
      WakeLockService(Schedulers(), options),
      LocaleServicePlugin(options, Schedulers(), localeManager, localeProvider, strings),
      HardwareButtonPlugin(keyDownListener, Schedulers(), options),
      PowerHostServiceImpl(AccessibilityHelper(context), context, options),
      HardwareInformationServiceImpl(deviceTierUtil, DefaultDevicePerformance(), context, options),
      ExternalPaymentPlugin(externalPayment, options),
      DrawingShortcutPlugin(drawingShortcutHandler, options),
      PartnershipConfigService(partnershipDetector, partnershipConfigStore, options),
      AppsflyerServiceImpl(null, advertisingIdProvider, appsFlyerTracker, generatedOptions(options)),
      SecureStorageServiceImpl(SecureStorageServiceImpl.PreferencesProvider(context), DispatchersProviderImpl(), options),
      PrintWithLocalPrinterServiceImpl(options, fileClient, DispatchersProviderImpl(), PdfPrinter()),
      OrientationPlugin(OrientationController(OrientationHelper()), options),
      // DocumentNavigation: the page asks whether the host supports its UI state (it does)
      DocumentNavigationServiceImpl(generatedOptions(options)),
  ).apply {
    // VideoDatabase (app.video3.VideoDatabaseHostService), where the caller has the user's video repositories
    videoDatabase?.let { add(it(options)) }
    // Http (the web app's API calls on the site origin, with the app's cookies), where the caller has the API client
    if (webXApiService != null && environment != null) add(HttpServiceImpl(webXApiService, environment, options))
    // FileDrop (files dropped on the page's WebView, from the store its drag listener fills)
    fileDropStore?.let { add(FileDropPlugin(it, Schedulers(), options)) }
    // Credentials (passkeys through the system's credential manager; autofill where its flag is on)
    flags?.let { add(PasskeyPlugin(credentialExecutor, context, options, it)) }
    // HostPermissions (storage and push notification sets: checked, asked through the app's requester, or in settings)
    permissions?.let {
      add(HostPermissionsPlugin(PermissionsHelper(context, it), NotificationSettingsHelper(context), strings,
          StoragePermissions(Build.VERSION.SDK_INT), options))
    }
    // Clipboard (ClipboardServiceImpl: the page's text, HTML and media on the system clipboard), where the caller has it
    clipboard?.let { add(it(options)) }
    // GetuiAnalytics (the web app's GeTui events and account eligibility), where the caller has the GeTui tracker
    getuiTracker?.let { add(GetuiAnalyticsServiceImpl(it, generatedOptions(options))) }
    // AnalyticsV2 (the web app's events, ids and session), where the caller has the app's analytics
    if (analytics != null && analyticsSessions != null && ratingTracker != null && trackingLocationFactory != null) {
      // the build and store the app's own analytics properties carry
      add(AnalyticsPlugin(AnalyticsPlugin.AppBuildConfig(VersionCodeProvider().get(), context.packageName,
          VivoAppStoreProvider().get(), context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""), context, analytics,
          ratingTracker, trackingLocationFactory, analyticsSessions, ObjectMapper(), options, partnershipDetector))
      // AnalyticsService, the first version of its track: the page's events, not anonymised, at the screen's location
      add(AnalyticsServicePlugin(analytics, ratingTracker, PluginSessionProvider {
        PluginSessionProvider.PluginSession(trackingLocationFactory())
      }, com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService.Options(
          options.protoTransformer as app.rpc.json.ObjectMapperJsonCodec,
          options.callLogSink, BridgeRegistry())))
    }
  }

  /** The thread the credential manager answers the passkey calls on, shared by the screens. */
  private val credentialExecutor by lazy { Executors.newSingleThreadExecutor() }

  private fun generatedOptions(options: BaseCrossplatformService.Options) =
      CrossplatformGeneratedService.ServiceOptions(options.protoTransformer, options.callLogSink)

  // The gallery and camera: the local media browser and the camera, beside hostServices; a screen's service set is
  // hostServices(...) + localMediaServices(...).
  fun localMediaServices(
      context: Context,
      options: BaseCrossplatformService.Options,
      strings: LocalizedStringFormatter,
      localServer: WebServer,
      videoTokens: LocalVideoTokenProvider,
      fileTokens: LocalFileTokenManager,
      flags: FlagReader,
      permissions: PermissionRequester,
      imageStorage: ImageStorage,
      mediaFolderName: String,
      cloudMediaTokens: CloudMediaTokenStore,
      tracer: Tracer,
  ): Set<CrossplatformService> {
    val types = BaseFileType.FileTypes.all()
    val videoTypes = types.filterIsInstance<FileType>().filter { it.mimeType.startsWith("video/") }.toSet()
    val extractors = VideoMetadataExtractorFactory(context.contentResolver, DurationFormatter())
    val mediaStore = MediaStoreQuery(context.contentResolver, Schedulers(), ImageDecoding, extractors,
        types.filterIsInstance<FileType>().filter { it.mimeType.startsWith("image/") }.toSet(), videoTypes)
    val cloudMedia = CloudMediaLoader(context.contentResolver, Schedulers(), extractors, cloudMediaTokens,
        types.filterIsInstance<BinaryFileType>().toSet(), videoTypes)
    val gallery = GalleryMediaProvider(mediaStore, cloudMedia, Patterns)
    val fileUrls = LocalFileUrlBuilder(localServer, fileTokens)
    val videoUrls = LocalVideoUriMapper(videoTokens, localServer)
    val launchers = object : CameraLauncher.CameraLauncherFactory {
      override fun create(activity: AppCompatActivity) =
          CameraLauncher(Schedulers(), CameraResultContract(mediaFolderName, imageStorage, context, Schedulers()), activity)
    }
    val camera = CameraOpenerImpl(launchers, permissions, StoragePermissionsHolder(StoragePermissions(Build.VERSION.SDK_INT)),
        { CameraTopBannerProvider().get() })
    return linkedSetOf(
        LocalMediaBrowserServicePlugin({ gallery }, { PermissionHelper(context) }, flags,
            PickerHandler(MediaPickerContracts()), strings, videoUrls, fileUrls, options),
        CameraHostService(videoUrls, fileUrls, strings, { gallery }, { camera }, { TracerHolder(tracer) }, options),
        // AssetFetcher: the files and thumbnails behind the local file urls these services hand out, as base64
        AssetFetcherPlugin(Schedulers(), fileTokens, ThumbnailLoader(context), options),
    )
  }
}
