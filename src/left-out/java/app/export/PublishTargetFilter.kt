/*
 * Callback whose type code selects one of three jobs. Code 0 works out which native publish
 * endpoints this device can serve. Code 1 shows an outdated-version dialog from a web activity and
 * logs it, and any other code forwards a string and a user to UserJavascriptInterfaceBase. For
 * code 0 the argument is a three-part Dependencies holding the installed-app checker, the
 * availability store and the share-target router, in that order. Each endpoint is matched by name,
 * first against publish request targets and then against share-URL targets.
 */
package app.export

import android.content.Intent
import app.activity.ActivityCallback
import app.common.Dependencies
import app.dialogs.DialogCallback
import app.flags.FeatureFlag
import app.media4.FileType
import app.media4.isComponentEnabled
import app.media4.isPackageEnabled
import app.media4.queryActivitiesCompat
import app.media4.resolveScreenName
import app.monitoring.WebViewMonitor
import app.publish.InstalledAppChecker
import app.publish.PublishAvailability
import publish.PublishTarget
import publish.ShareTarget
import app.publish.toPublishTarget
import app.share.ShareTargetRouter
import app.update.UpdatePrompt
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.publish.dto.NativePublishProto.NativePublishEndpoint
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.ShareUrlRequest

class PublishTargetFilter(private val target: Any, private val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                val service = target as NativePublishServiceImpl
                // The casts below depend on this member order; swapping first, second and third
                // breaks them with ClassCastException.
                val dependencies = p1 as Dependencies<*, *, *>
                val installedAppChecker = dependencies.first as InstalledAppChecker
                val screenStore = dependencies.second as PublishAvailability
                val shareTargetRouter = dependencies.third as ShareTargetRouter
                // Keeps only the endpoints that can be used on this device.
                NativePublishEndpoint
                    .entries
                    .filter { endpoint: NativePublishEndpoint ->
                        val androidPublishTarget = PublishRequest.Target
                            .entries
                            .firstOrNull { it: PublishRequest.Target -> it.name == endpoint.name }
                            ?.toPublishTarget()
                        // Null at least when no publish request target has the endpoint's name;
                        // the endpoint is then tried as a share-URL target.
                        if (androidPublishTarget == null) {
                            when (ShareUrlRequest.Target.entries.firstOrNull { it.name == endpoint.name }) {
                                // A name found in neither enum drops the endpoint from the result.
                                null -> false
                                // Kept only when the WeChat client reports its app as installed.
                                ShareUrlRequest.Target.WECHAT -> shareTargetRouter.wechatShareTargetHandler.client.isAppInstalled()
                                ShareUrlRequest.Target.KAKAO -> {
                                    // Kakao is reported as unavailable whatever the flag says.
                                    shareTargetRouter.kakaoShareTargetHandler.flags.isEnabled(FeatureFlag.KakaoSharing)
                                    false
                                }
                            }
                        } else {
                            // A converted target is either a ShareTarget, kept when any of its
                            // apps has an enabled component, or a PublishTarget checked case by
                            // case below.
                            when (androidPublishTarget) {
                                is ShareTarget -> androidPublishTarget.apps().firstOrNull { installedAppChecker.packageManager.isComponentEnabled(it) } != null
                                is PublishTarget -> {
                                    // currentActivity() is called for every PublishTarget, not
                                    // just ActivityTarget, so it must succeed whenever any such
                                    // endpoint is checked.
                                    val activity = service.currentActivity()
                                    val packageManager = screenStore.packageManager
                                    when (androidPublishTarget) {
                                        // Linked, companion and partner app targets are kept only
                                        // when their fixed app package is enabled.
                                        PublishTarget.LinkedAppTarget -> packageManager.isPackageEnabled(ShareTarget.LinkedApp.app.packageName)
                                        PublishTarget.SendToTarget -> {
                                            // Uses the context's package manager, unlike the
                                            // package checks that use the store's own
                                            // packageManager.
                                            val contextPackageManager = screenStore.contextProvider.context.packageManager
                                            val intent = Intent("android.intent.action.SENDTO")
                                            intent.type = FileType.SendToType.mimeType
                                            // Kept when the query returns at least one activity
                                            // able to take a SENDTO intent of the send-to MIME
                                            // type.
                                            !contextPackageManager.queryActivitiesCompat(intent, 0).isEmpty()
                                        }
                                        PublishTarget.ShareHandlerTarget -> screenStore.shareHandler.isAvailable()
                                        PublishTarget.ShareServiceTarget -> screenStore.shareService.isAvailable()
                                        PublishTarget.ActivityTarget -> screenStore.activityChecker.isSupported(activity)
                                        // Always kept, with no device check.
                                        PublishTarget.AlwaysAvailableTarget, PublishTarget.BuiltInTarget -> true
                                        PublishTarget.CompanionAppTarget -> packageManager.isPackageEnabled(ShareTarget.CompanionApp.app.packageName)
                                        PublishTarget.PartnerAppTarget -> packageManager.isPackageEnabled(ShareTarget.PartnerApp.app.packageName)
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }

            }
            // Code 1 first logs the resolved screen name and records the show with the monitor,
            // then shows the dialog.
            1 -> {
                val activity = target as WebXActivity
                val dialog = p1 as UpdatePrompt.OutdatedDialog
                val monitor = WebViewMonitor.getInstance()
                val name = resolveScreenName(activity)
                WebViewMonitor.logger.log("webview show update " + name)
                monitor.onUpdateShown()
                // Logging and the monitor update come before this call, so they are recorded even
                // if show throws.
                dialog.show(activity, ActivityCallback(activity, 2), DialogCallback(activity, 1))
                // Returns Unit so this branch still yields a value for the Any? result.
                Unit
            }
            else -> UserJavascriptInterfaceBase.B(target as String, p1 as BrazeUser)
        }
    }
}
