/*
 * Bundles six callbacks selected by kind: turning a camera response into imported media, reacting
 * to remote-screen view model events, wrapping a resolved URL string, recording how long a feature
 * took to load, passing a notification subscription type and a user object to
 * UserJavascriptInterfaceBase, and handling an intent result for WechatResultHandler. Each branch
 * casts captured and dto to its own types, so a kind used with the wrong objects fails with a
 * ClassCastException. Branches 1 and 3 only cause side effects and return Unit.
 */
package app.media

import android.content.Intent
import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.ui.UserJavascriptInterfaceBase
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto.MobileFeatureLoadingEndedEventProperties
import com.lorretor.common.wechat.WechatIntentResult
import com.lorretor.crossplatform.common.plugin.CompletableFunctionAdapter
import com.lorretor.crossplatform.feature.base.LoadingAnalyticsObserver
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraResponse
import com.lorretor.crossplatform.remote.RemoteXActivity
import com.lorretor.crossplatform.remote.RemoteXViewModel
import handlers.ResultHandlerLambda
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.Unit
import urls.UrlResult
import urls.UrlSource
import wechat.WechatResultHandler
import wechat.WechatShowMessageLambda

/** Several one-argument callbacks sharing one class; [kind] selects which one runs. */
class CrossplatformLambda(
    val captured: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(dto: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val captured = this.captured as CameraPlugin
                // The rationale and the opener are read up front because both permission-denied
                // paths need them.
                val rationale = captured.permissionRationale
                val cameraOpener = captured.cameraOpener
                // Only a successful V2 result yields a value. Every other response ends in a
                // RuntimeException, so the caller sees failure, cancellation and denied
                // permissions alike as errors.
                when (val response = dto as OpenCameraResponse) {
                    is OpenCameraResponse.OpenCameraResultV2 -> {
                        val media = captured.mediaImporter.get().importMedia(response.uri)
                        st.d0_2(media, null)
                    }

                    is OpenCameraResponse.GetPermissionsError -> throw RuntimeException(response.message)

                    is OpenCameraResponse.PermissionsDenied -> {
                        // Denied forever calls the opener's forever variant. In both cases the
                        // opener runs before the exception below is thrown.
                        if (response.deniedForever) {
                            cameraOpener.get().showPermissionsDeniedForever(captured.requireActivity(), rationale)
                        } else {
                            cameraOpener.get().showPermissionsDenied(captured.requireActivity(), rationale)
                        }
                        throw RuntimeException("permissions for camera is denied")
                    }

                    is OpenCameraResponse.SaveAssetFailed -> throw RuntimeException("failed to save asset from camera")

                    is OpenCameraResponse.Cancelled -> throw RuntimeException("cancelled")
                }
            }

            1 -> {
                val activity = this.captured as RemoteXActivity
                when (val event = dto as RemoteXViewModel.Event) {
                    RemoteXViewModel.Event.Exit -> {
                        // Exit routes somewhere first only when this activity is the task root:
                        // home for a logged-in user, login otherwise. In every case the activity
                        // then finishes.
                        if (activity.isTaskRoot) {
                            if (activity.userContextManager.isLoggedIn()) {
                                activity.activityRouter.openHome(activity)
                            } else {
                                activity.activityRouter.openLogin(activity, null)
                            }
                        }
                        activity.finish()
                    }

                    is RemoteXViewModel.Event.LoadUrl -> activity.loadUrl(event.url)

                    is RemoteXViewModel.Event.UpdateUi -> activity.renderUiState(event.uiState)

                    is RemoteXViewModel.Event.ShowSnackbar ->
                        activity.snackbarHandler.show(activity.binding.webviewContainer, event.snackbar)
                }
                Unit
            }

            2 -> {
                val captured = this.captured as UrlSource
                val value = dto as String
                // The resolved result keeps the source the URL came from together with the string.
                UrlResult.Resolved(captured, value)
            }

            3 -> {
                val captured = this.captured as LoadingAnalyticsObserver
                val info = dto as LoadingAnalyticsObserver.LoadEndedEvent
                // A single clock reading serves as the end of both durations.
                val timeLoadingEnded = captured.clock.currentTimeMillis()
                val webXAnalytics = captured.webXAnalytics
                val reason = info.reason
                val timeLoading = timeLoadingEnded - captured.startTimeMillis
                val webViewStartTime = info.webViewStartTime
                // timeLoading counts from the observer's start time and timeLayout from the web
                // view's start time. With a start of 1000, a web view start of 1500 and an end of
                // 4000, they are 3000 and 2500. With no web view start, timeLayout is 0.
                val timeLayout = if (webViewStartTime != null) timeLoadingEnded - webViewStartTime.toLong() else 0L
                // isRetryAvailable reflects connectivity at the moment of tracking, and the result
                // and message fields both come from the load-end reason.
                val properties = MobileFeatureLoadingEndedEventProperties(
                    feature = webXAnalytics.appInfo().feature,
                    timeLoading = timeLoading,
                    timeLayout = timeLayout,
                    result = reason.stringValue,
                    message = reason.reason,
                    loadAttempts = info.loadAttempts,
                    loadingId = webXAnalytics.screenLoadId.loadingId,
                    isRetryAvailable = webXAnalytics.connectivityMonitor.isConnected()
                )
                val connect = webXAnalytics.crossplatformAnalyticsClient
                connect.tracker.track(properties, false, false)
                Unit
            }

            4 -> UserJavascriptInterfaceBase.m(captured as NotificationSubscriptionType, dto as BrazeUser)

            else -> {
                val captured = this.captured as WechatResultHandler
                when (val result = dto as WechatIntentResult) {
                    // Dismissed and cancelled results both return qt.d_2.a without any further
                    // work.
                    WechatIntentResult.DismissedResult,
                    WechatIntentResult.CancelledResult -> qt.d_2.a

                    is WechatIntentResult.ShowMessageRequest -> {
                        // The whole show-message request reaches the show-message lambda inside a
                        // new Intent's extras.
                        val intent = Intent().putExtra("wechat intent key", result)
                        val showMessage = WechatShowMessageLambda(captured, intent, null)
                        val maybe = kv.k_2.a(EmptyCoroutineContext, showMessage)
                        // A missing scheduler fails here with a NullPointerException before any
                        // chain is built.
                        val scheduler = ht.a_2.a ?: throw NullPointerException("scheduler == null")
                        val observed = st.v_2(maybe, scheduler)
                        val handler = ResultHandlerLambda(captured, 4)
                        val mapper = CompletableFunctionAdapter(handler, 5)
                        st.k_2(observed, mapper)
                    }
                }
            }
        }
    }
}
