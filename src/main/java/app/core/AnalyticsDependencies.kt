package app.core

import analytics.AnalyticsInitializer
import analytics.appsflyer.AppsFlyerTracker
import android.app.Application
import android.os.Looper
import braze.BrazeHelper
import app.branch.BranchIoManager
import app.inappmessage.SensorsFocusManager
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import dagger.Lazy
import douyin.DouyinWrapper
import facebook.FacebookSdkHelper
import getui.AnalyticsTracker
import kakao.KakaoWrapper
import metrics.Metrics
import torderex.TordeRexTracker
import mivilia.MiviliaWrapper
import sentry.SentryManager

/**
 * brazeConfig, branchIoManager, appsFlyerTracker and analyticsInitializer are exposed as dagger.Lazy
 * providers, so their values are fetched from the provider instead of held directly. kakaoWrapper
 * and the Facebook and Braze helpers are accepted but not kept as properties.
 */
class AnalyticsDependencies(
    brazeConfig: Lazy<BrazeConfig>,
    branchIoManager: Lazy<BranchIoManager>,
    appsFlyerTracker: Lazy<AppsFlyerTracker>,
    analyticsInitializer: Lazy<AnalyticsInitializer>,
    val userProvider: UserProviderImpl,
    val sentryManager: SentryManager,
    @JvmField val inAppMessageHandler: SensorsFocusManager,
    facebookSdkHelper: FacebookSdkHelper,
    brazeHelper: BrazeHelper,
    val metrics: Metrics,
    @JvmField val getuiAnalyticsTracker: AnalyticsTracker,
    @JvmField val douyinWrapper : DouyinWrapper,
    @JvmField val miviliaWrapper : MiviliaWrapper,
    kakaoWrapper: KakaoWrapper,
    @JvmField val tordeRexTracker: TordeRexTracker
) {
    val brazeConfig: Lazy<BrazeConfig> = brazeConfig
    val branchIoManager: Lazy<BranchIoManager> = branchIoManager
    val appsFlyerTracker: Lazy<AppsFlyerTracker> = appsFlyerTracker
    val analyticsInitializer: Lazy<AnalyticsInitializer> = analyticsInitializer

    /**
     * Starts the SDKs at application start (EditorApplicationBase.init): crash reporting first, then Braze with its
     * config, the app's analytics, AppsFlyer and Branch, then the SDKs that wait for the main thread to be idle.
     */
    fun start(application: Application) {
        sentryManager.init(application)
        Braze.configure(application, brazeConfig.get())
        // Each screen opens a Braze session while started and shows Braze's in-app messages while resumed (the screens
        // extend AppCompatActivity, so none extends the base activity com.appboy's AppboyBaseFragmentActivity).
        application.registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        analyticsInitializer.get().start()
        appsFlyerTracker.get().init()
        branchIoManager.get().start()
        // The rest start once the main thread is idle, once: GeTui push, the SensorsFocus in-app popups and the others.
        Looper.myQueue().addIdleHandler(SensorsIdleHandler(this))
    }
}
