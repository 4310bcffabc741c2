/*
 * Connects the app's ShareHandler interface to the Douyin Open SDK. register builds an SDK config
 * from the constructor fields and installs its services into the SDK's global OpenServiceManager,
 * guarded by the process-wide SdkFlags.isInitialized flag. isAvailable checks the launcher
 * targets, and shareVideos and shareImages grant read access to the given URIs before wrapping
 * them in a media object for shareMedia. shareMedia builds a ShareRequest, picks the first
 * launcher that accepts its action code, packs the request and caller identity into a Bundle, and
 * starts the target activity for a result. register also stores the client key holder in
 * ShareStateProvider, the same provider shareMedia reads its activity and session from.
 */
package app.douyin.share

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import app.douyin.DouyinAuthService
import app.settings2.SettingsFetcher
import app.settings2.SettingsManager
import app.settings2.SettingsUpdater
import app.logging.TagLogTree
import provider.ClientKeyHolder
import provider.ShareStateProvider
import share.ShareHandler
import request.ShareRequest
import tracking.ShareTracker
import target.DouYinShareLauncher
import app.image.PicassoImageService
import app.network3.OpenHostNetworkService
import app.event.OpenEventServiceImpl
import app.event.OpenTracker
import app.event.TrackerConfig
import config.SdkFlags
import util.DebugLog
import util.EventBus
import util.PackageChecker

import com.bytedance.sdk.open.aweme.base.IMediaObject
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.ShareParam
import com.bytedance.sdk.open.aweme.base.TitleObject
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.core.OpenEventService
import com.bytedance.sdk.open.aweme.core.OpenHostInfoService
import com.bytedance.sdk.open.aweme.core.OpenHostSettingService
import com.bytedance.sdk.open.aweme.core.OpenHostTicketService
import com.bytedance.sdk.open.aweme.core.OpenImageService
import com.bytedance.sdk.open.aweme.core.OpenLogService
import com.bytedance.sdk.open.aweme.core.OpenNetworkService
import com.bytedance.sdk.open.aweme.core.OpenOptionService
import com.bytedance.sdk.open.aweme.core.OpenSdkTicketService
import com.bytedance.sdk.open.aweme.core.OpenServiceManager
import com.bytedance.sdk.open.aweme.core.impl.SystemOpenLogServiceImpl
import com.bytedance.sdk.open.aweme.core.service.OpenDouYinAppService
import com.bytedance.sdk.open.aweme.core.service.OpenHostMobileAuthService
import com.bytedance.sdk.open.aweme.core.service.OpenSdkFollowService
import com.bytedance.sdk.open.aweme.core.service.OpenSdkMobileService
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext

import java.util.ArrayList

/**
 * The constructor fields only feed the SDK config and URI grants. context is used for
 * grantUriPermission and the SDK config; clientKey becomes the SDK client key; logEnabled goes to
 * HostLogger; the four store and version fields go to HostInfoProvider.
 */
class DouYinShareHandler(
    @JvmField val context: Context,
    @JvmField val clientKey: String,
    @JvmField val logEnabled: Boolean,
    @JvmField val appsStore: String,
    @JvmField val versionCode: String,
    @JvmField val versionName: String,
    @JvmField val appVersion: Int
) : ShareHandler {

    /**
     * shareMedia lives here so it can be called statically and needs no handler instance, since it
     * reads all its state from ShareStateProvider.
     */
    companion object {
        /**
         * Tag is the class simple name, so log lines read "DouYinShareHandler".
         */
        @JvmField
        val LOGGER = TagLogTree(DouYinShareHandler::class.java.simpleName)

        /**
         * Returns true only when startActivityForResult did not throw. Returns false when no
         * launcher accepts the request, the activity has been collected, the remote package name
         * is empty, or checkArgs rejects the request.
         */
        @JvmStatic
        fun shareMedia(activity: AppCompatActivity, mediaObject: IMediaObject): Boolean {
            val req = ShareRequest()
            // ready stays false while the media content and share param are attached, and is set
            // back to true at the end.
            req.ready = false
            req.publish = false
            req.mode = 0
            req.actionCode = 10003
            req.mediaContent = MediaContent(mediaObject)
            val shareParam = ShareParam()
            val titleObject = TitleObject()
            titleObject.shortTitle = ""
            shareParam.titleObject = titleObject
            req.shareParam = shareParam
            req.ready = true
            // activityRef is read through get() at each use and cast to a nullable type, so a
            // collected activity surfaces as null rather than a crash.
            val state = ShareStateProvider.forActivity(activity)
            val weak = state.activityRef
            ShareTracker.start("share")
            // Launchers are built fresh from the activity context on each call. Every path inside
            // the matching branch returns, so only the first launcher whose canLaunch accepts is
            // ever tried, even if a later check for it fails.
            for (launcher in DouYinShareLauncher.createLaunchers(weak.get() as Context?)) {
                if (launcher.canLaunch(2, req.actionCode)) {
                    val session = state.session
                    val targetActivity = weak.get() as Activity?
                    val remotePackageName = launcher.config.remotePackageName
                    // This entry activity becomes the intent's component class unless a system
                    // share session is active.
                    val entryActivity = launcher.entryActivity(2)
                    launcher.entryActivity(1)
                    val callerContext = session.context
                    val systemShare = session.systemShare
                    // The checks run in this order: activity, package name, then request
                    // arguments. Each failure logs and returns false for the whole share without
                    // falling through to other launchers.
                    if (targetActivity == null) {
                        DebugLog.w("ShareImpl", "share: activity is null")
                        return false
                    }
                    if (TextUtils.isEmpty(remotePackageName)) {
                        DebugLog.w("ShareImpl", "share: remotePackageName is $remotePackageName")
                        return false
                    }
                    if (!req.checkArgs()) {
                        DebugLog.w("ShareImpl", "share: checkArgs fail")
                        return false
                    }
                    val bundle = Bundle()
                    if (systemShare != null) {
                        req.toBundle(bundle)
                    } else {
                        req.toBundle(bundle)
                    }
                    // Caller identity comes from the session: its client key, and its context's
                    // package name for the caller package.
                    bundle.putString("_aweme_open_sdk_params_client_key", session.clientKey)
                    bundle.putString("_aweme_open_sdk_params_caller_package", callerContext.packageName)
                    bundle.putString("_aweme_open_sdk_params_caller_sdk_version", "1")
                    // A default local entry is added only when the request has none. It is derived
                    // from the caller package, so "com.example.app" yields
                    // "com.example.app.douyinapi.DouYinEntryActivity".
                    if (TextUtils.isEmpty(req.callerLocalEntry)) {
                        bundle.putString(
                            "_aweme_open_sdk_params_caller_local_entry",
                            callerContext.packageName + ".douyinapi.DouYinEntryActivity"
                        )
                    }
                    // Request extras are nested as a single child bundle under one key, and only
                    // when present.
                    val extras = req.extras
                    if (extras != null) {
                        bundle.putBundle("_bytedance_params_extra", extras)
                    }
                    // The SDK name and version reported to the target are fixed strings, not read
                    // from the SDK.
                    bundle.putString("_aweme_params_caller_open_sdk_name", "opensdk-china-external")
                    bundle.putString("_aweme_params_caller_open_sdk_version", "0.2.0.8")
                    val intent = Intent()
                    // A system share session targets Douyin's system share screen instead of the launcher's entry
                    intent.setComponent(
                        ComponentName(
                            remotePackageName,
                            if (systemShare != null) "com.ss.android.ugc.aweme.share.SystemShareActivity" else entryActivity
                        )
                    )
                    intent.putExtras(bundle)
                    // A system share also starts a new task, while the normal path only clears
                    // activities above the target.
                    if (systemShare != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                    // The result returns to targetActivity's onActivityResult with request code
                    // 103. The launch is tracked only if the start did not throw; any exception is
                    // logged and turned into false.
                    return try {
                        targetActivity.startActivityForResult(intent, 103)
                        ShareTracker.onLaunched(remotePackageName, "share")
                        true
                    } catch (e: Exception) {
                        DebugLog.w("ShareImpl", "fail to startActivity", e)
                        false
                    }
                }
            }
            // Reached when the launcher list is empty or no launcher accepts the action code.
            return false
        }
    }

    /**
     * The SDK config is built on every call, but the service setup below runs only until
     * SdkFlags.isInitialized is set.
     */
    override fun register() {
        LOGGER.debug("Douyin register start")
        // Host identity (store and version fields) is exposed to the SDK through this provider,
        // registered later as OpenHostInfoService.
        val hostInfoProvider = HostInfoProvider(context, appsStore, versionCode, versionName, appVersion)
        val builder = DouYinOpenSDKConfig.Builder().context(context).clientKey(clientKey)
            .logService(HostLogger(logEnabled))
        val networkService = OpenHostNetworkService()
        networkService.client = null
        builder.networkService(networkService)
            .imageService(PicassoImageService())
            .hostInfoService(hostInfoProvider)
            .autoStartTracker(true)
            .build().let { config: DouYinOpenSDKConfig? ->
                if (SdkFlags.isInitialized) {
                    DebugLog.d("DouYinOpenSDKInit", "initOpenSdkConfig has init")
                    // let is inline, so this return exits register itself; calls made after a
                    // successful setup stop here.
                    return
                }
                run {
                    // A null config from build() throws IllegalArgumentException. SdkFlags stays
                    // false, so a later register call retries the setup.
                    requireNotNull(config) { "config不能为空" }
                    // The SDK context keeps the application context rather than whatever context
                    // the handler was given.
                    DouYinSdkContext.inst().setContext(config.context.applicationContext)
                    val configClientKey = config.clientKey
                    val holder = ClientKeyHolder()
                    holder.clientKey = configClientKey
                    // The holder is published to ShareStateProvider only for a non-empty key, so
                    // an empty key leaves any previous holder in place.
                    if (!TextUtils.isEmpty(configClientKey)) {
                        ShareStateProvider.clientKeyHolder = holder
                        DouYinSdkContext.inst().clientKey = configClientKey
                    }
                    DouYinSdkContext.inst().clientKey = config.clientKey
                    DouYinSdkContext.inst().setUseClientTicket(config.isUseClientTicket)
                    DouYinSdkContext.inst().setUseAccessTicket(config.isUseSdkAccessTicket)
                    DouYinSdkContext.inst().setDebug(config.isDebug)
                    // The auth service is registered unconditionally, unlike the optional services
                    // below.
                    OpenServiceManager.getInst().registerService(
                        OpenDouYinAppService::class.java,
                        DouyinAuthService()
                    )
                    // A config without a log service still gets the system log implementation, so
                    // OpenLogService is always registered.
                    if (config.logService != null) {
                        OpenServiceManager.getInst().registerService(
                            OpenLogService::class.java,
                            config.logService
                        )
                    } else {
                        OpenServiceManager.getInst().registerService(
                            OpenLogService::class.java,
                            SystemOpenLogServiceImpl()
                        )
                    }
                    // Each optional service below is registered only when the config carries one;
                    // otherwise that service type is left as the registry already had it.
                    if (config.hostInfoService != null) {
                        OpenServiceManager.getInst().registerService(
                            OpenHostInfoService::class.java,
                            config.hostInfoService
                        )
                    }
                    if (config.networkService != null) {
                        OpenServiceManager.getInst().registerService(
                            OpenNetworkService::class.java,
                            config.networkService
                        )
                    }
                    if (config.eventService != null) {
                        OpenServiceManager.getInst().registerService(
                            OpenEventService::class.java,
                            config.eventService
                        )
                    }
                    if (config.imageService != null) {
                        OpenServiceManager.getInst().registerService(
                            OpenImageService::class.java,
                            config.imageService
                        )
                    }
                    if (config.openOptionService != null) {
                        OpenServiceManager.getInst().registerService(
                            OpenOptionService::class.java,
                            config.openOptionService
                        )
                    }
                    if (config.openSdkMobileService != null) {
                        OpenServiceManager.getInst().registerService(
                            OpenSdkMobileService::class.java,
                            config.openSdkMobileService
                        )
                        // The mobile service is initialized right after registration, with the
                        // config's context.
                        config.openSdkMobileService.init(config.context)
                    }
                    if (config.openHostMobileAuthService != null) {
                        OpenServiceManager.getInst().registerService(
                            OpenHostMobileAuthService::class.java,
                            config.openHostMobileAuthService
                        )
                    }
                    // Optional SDK modules are loaded reflectively and skipped when absent
                    try {
                        // The ticket implementation is loaded by class name. A missing class or
                        // failed cast is logged, and setup continues without it.
                        val ticketService = Class.forName(
                            "com.bytedance.sdk.open.aweme.openticket.OpenSdkTicketServiceImpl"
                        ).newInstance() as OpenSdkTicketService
                        OpenServiceManager.getInst().registerService(
                            OpenSdkTicketService::class.java,
                            ticketService
                        )
                    } catch (e: Exception) {
                        DebugLog.e("DouYinOpenSDKInit", e)
                    }
                    if (config.hostTicketService != null) {
                        OpenServiceManager.getInst().registerService(
                            OpenHostTicketService::class.java,
                            config.hostTicketService
                        )
                    }
                    if (config.hostSettingService != null) {
                        OpenServiceManager.getInst().registerService(
                            OpenHostSettingService::class.java,
                            config.hostSettingService
                        )
                    }
                    try {
                        // init is static, so invoke is given a null receiver.
                        Class.forName("com.bytedance.sdk.open.aweme.openprofile.init.OpenProfileInit")
                            .getMethod("init")
                            .invoke(null)
                    } catch (e: Exception) {
                        DebugLog.e("DouYinOpenSDKInit", e)
                    }
                    val context: Context? = config.context
                    try {
                        // The follow service is registered before init, so it is already in the
                        // registry when its init runs.
                        val followService = Class.forName(
                            "com.bytedance.sdk.open.aweme.openfollow.OpenSdkFollowServiceImpl"
                        ).newInstance() as OpenSdkFollowService
                        OpenServiceManager.getInst().registerService(
                            OpenSdkFollowService::class.java,
                            followService
                        )
                        followService.init(context)
                    } catch (e: Exception) {
                        DebugLog.e("DouYinOpenSDKInit", e)
                    }
                    DebugLog.d("DouYinOpenSDKInit", "initTicketSDK")
                    var targetService: OpenSdkTicketService? =
                        OpenServiceManager.getInst().getService(OpenSdkTicketService::class.java)
                    // A null lookup means neither the reflective load nor any earlier registration
                    // supplied a ticket service. Ticket guard setup is then skipped with an error
                    // log.
                    if (targetService == null) {
                        DebugLog.e(
                            "DouYinOpenSDKInit",
                            "please implement OpenTicketService"
                        )
                    } else {
                        targetService.initTicketGuard(config.context)
                        // The default guard is enabled only when the config asks for it, after
                        // initTicketGuard has run on the same service.
                        if (config.enableDefaultTicketGuard) {
                            DebugLog.d("DouYinOpenSDKInit", "getEnableDefaultTicketGuard")
                            targetService =
                                OpenServiceManager.getInst().getService(OpenSdkTicketService::class.java)
                            if (targetService == null) {
                                DebugLog.e(
                                    "DouYinOpenSDKInit",
                                    "please implement OpenTicketService"
                                )
                            } else {
                                targetService.enableDefaultTicketGuard()
                            }
                        }
                    }
                    // Both ticket flags end up true whatever values the config set on the SDK
                    // context above.
                    DouYinSdkContext.inst().setUseAccessTicket(true)
                    DouYinSdkContext.inst().setUseClientTicket(true)
                    // When the host supplied no event service, the built-in implementation is
                    // registered, so the check below then passes.
                    if (config.eventService == null) {
                        OpenServiceManager.getInst().registerService(
                            OpenEventService::class.java, OpenEventServiceImpl()
                        )
                    }
                    // The tracker starts only when the registered event service is the built-in
                    // one. Its auto-start setting comes from the builder, which passes true.
                    if (OpenServiceManager.getInst().getService(OpenEventService::class.java) is OpenEventServiceImpl) {
                        try {
                            OpenTracker.init(
                                config.context,
                                TrackerConfig(config.isAutoStartTracker)
                            )
                        } catch (e: Exception) {
                            DebugLog.e(
                                "DouYinOpenSDKInit",
                                "registerService=DefaultOpenEventServiceImpl error",
                                e
                            )
                        }
                    }
                    val fetcher: SettingsFetcher = SettingsManager.getInstance().fetcher
                    // A settings refresh is posted on the event bus with the "initConfig" reason
                    // once all services are registered.
                    EventBus.post(SettingsUpdater(fetcher, true, "initConfig"))
                    // The flag is set last, so a failure before this line leaves setup retryable.
                    // The reflective steps catch their own exceptions and do not block it.
                    SdkFlags.isInitialized = true
                }
            }
    }

    /**
     * Both conditions must hold: some launcher's remote package passes PackageChecker, and some
     * launcher accepts canLaunch(2, 10008). The lists are built separately, so the two checks need
     * not be met by the same launcher. The result is logged before it is returned.
     */
    override fun isAvailable(activity: AppCompatActivity): Boolean {
        val state = ShareStateProvider.forActivity(activity)
        return (DouYinShareLauncher.createLaunchers(state.activityRef.get() as Context?).any {
            PackageChecker.check(
                it.context,
                it.config.remotePackageName
            )
        } && DouYinShareLauncher.createLaunchers(state.activityRef.get() as Context?).any {
            it.canLaunch(2, 10008)
        }).also {
            LOGGER.info("Douyin isAvailable: $it")
        }
    }

    /**
     * Every URI is granted to each of the three listed packages through the handler's context. The
     * mode flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the grant is read-only. The grants
     * happen before shareMedia and are not undone if sharing returns false.
     */
    override fun shareVideos(activity: AppCompatActivity, uris: ArrayList<Uri>): Boolean {
        for (uri: Uri in uris) {
            for (pattern: String in listOf(
                "com.ss.android.ugc.aweme",
                "com.ss.android.ugc.aweme.lite",
                "com.ss.android.ugc.live"
            )) {
                context.grantUriPermission(pattern, uri, 1)
            }
        }
        return shareMedia(activity, VideoObject().apply {
            // Paths are the URIs' string forms, in list order. An empty list gives an empty path
            // list.
            mVideoPaths = ArrayList(uris.map { it.toString() })
        })
    }

    /**
     * Mirrors shareVideos: the same read grants to the same three packages, then an ImageObject
     * holding the URI strings.
     */
    override fun shareImages(activity: AppCompatActivity, uris: ArrayList<Uri>): Boolean {
        for (uri: Uri in uris) {
            for (pattern: String in listOf(
                "com.ss.android.ugc.aweme",
                "com.ss.android.ugc.aweme.lite",
                "com.ss.android.ugc.live"
            )) {
                context.grantUriPermission(pattern, uri, 1)
            }
        }
        return shareMedia(activity, ImageObject().apply {
            // Paths are the URIs' string forms, in the same order as the input list.
            mImagePaths = ArrayList(uris.map { it.toString() })
        })
    }
}
