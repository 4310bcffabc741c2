package app.core

import analytics.AnalyticsInitializer
import analytics.appsflyer.AppsFlyerTracker
import app.inappmessage.SensorsFocusManager
import app.injection.ConfigProvider2
import app.injection.MiscProvider
import braze.BrazeHelper
import app.branch.BranchIoManager
import com.braze.configuration.BrazeConfig
import com.google.crypto.tink.shaded.protobuf.h1_2
import douyin.DouyinWrapper
import facebook.FacebookSdkHelper
import getui.AnalyticsTracker
import metrics.Metrics
import torderex.TordeRexTracker
import mivilia.MiviliaWrapper
import sentry.SentryManager

/**
 * brazeConfig, branchIoManager, appsFlyerTracker and analyticsInitializer are exposed as gu.a_2
 * providers, so their values are fetched from the provider instead of held directly. kakaoWrapper
 * and the Facebook and Braze helpers are accepted but not kept as properties.
 */
class AnalyticsDependencies(
    brazeConfig: ConfigProvider2,
    branchIoManager: MiscProvider,
    appsFlyerTracker: gu.a_2<AppsFlyerTracker>,
    analyticsInitializer: gu.a_2<AnalyticsInitializer>,
    val userProvider: UserProviderImpl,
    val sentryManager: SentryManager,
    val inAppMessageHandler: SensorsFocusManager,
    facebookSdkHelper: FacebookSdkHelper,
    brazeHelper: BrazeHelper,
    val metrics: Metrics,
    val getuiAnalyticsTracker: AnalyticsTracker,
    val douyinWrapper : DouyinWrapper,
    val miviliaWrapper : MiviliaWrapper,
    kakaoWrapper: h1_2,
    val tordeRexTracker: TordeRexTracker
) {
    val brazeConfig: gu.a_2<BrazeConfig> = brazeConfig
    val branchIoManager: gu.a_2<BranchIoManager> = branchIoManager
    val appsFlyerTracker: gu.a_2<AppsFlyerTracker> = appsFlyerTracker
    val analyticsInitializer: gu.a_2<AnalyticsInitializer> = analyticsInitializer
}
