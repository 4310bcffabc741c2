/*
 * Builds the app's Dagger component directly and takes its activityLauncher. It then checks the
 * intents that launcher makes for deep links under Robolectric on API 35. A team invite becomes a
 * login intent carrying the invite, a routed referral starts login in a fresh task with the link
 * attached, and a home event with no action opens the root home screen. Started activities are
 * read back from the shadowed application.
 */
package app.editor2

import android.content.Intent
import android.os.Looper
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.crossplatform.auth.feature.v2.LoginXArgument
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The component's navigator: which login a deep link asks for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class ActivityLauncherTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * The constructor takes each module and bound instance in this order. JUnit makes a new test
   * object per test, so every test gets its own scope, stopwatch and a cold-start timer starting
   * at zero.
   */
  private val navigator = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  ).activityLauncher

  /**
   * Wraps an event in a DeepLink tracked with Source.FALLBACK and null for its other tracking
   * field.
   */
  private fun link(event: DeepLinkEvent) = DeepLink(event, DeepLinkTrackingInfo(Source.FALLBACK, null))

  /**
   * Uses the typed getParcelableExtra overload, which exists from API 33 on, as the sdk = [35]
   * config allows.
   */
  private fun Intent.loginArgument() = getParcelableExtra("loginXArgument", LoginXArgument::class.java)

  @Test
  fun teamInviteLinkAsksForLoginWithTheInvite() {
    val intent = navigator.intentForDeepLink(app, link(DeepLinkEvent.TeamInvite("token-1", "Team", "ref-1", "blue", null)))

    assertEquals("com.lorretor.crossplatform.auth.feature.v2.LoginXActivity", intent.component!!.className)
    // The argument keeps the event's first, fourth and third values in that order and drops "Team"
    // and the trailing null.
    assertEquals(LoginXArgument.TeamInvite("token-1", "blue", "ref-1"), intent.loginArgument())
  }

  @Test
  fun routedReferralStartsLoginInANewTaskWithTheLink() {
    val referral = link(DeepLinkEvent.Referrals("code-1", fromNotification = false))
    navigator.routeDeepLink(app, referral)

    val started = shadowOf(app).nextStartedActivity
    assertEquals(LoginXArgument.Referrals("code-1"), started.loginArgument())
    // Masks the flags so only NEW_TASK and CLEAR_TASK are compared, whatever other flags the
    // intent has.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
        started.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    // The whole DeepLink is attached as well, under DEEPLINK_EXTRAS_KEY, and it still carries the
    // referrer code.
    assertEquals("code-1", (started.getParcelableExtra("DEEPLINK_EXTRAS_KEY", DeepLink::class.java)!!.destination
        as DeepLinkEvent.Referrals).referrerCode)
  }

  @Test
  fun homeLinkWithoutActionOpensRootHome() {
    navigator.openHomeEvent(app, Intent.FLAG_ACTIVITY_NEW_TASK, DeepLinkEvent.Home(null))

    val started = shadowOf(app).nextStartedActivity
    assertEquals("com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity", started.component!!.className)
    val argument = started.getParcelableExtra("argument", com.lorretor.crossplatform.home.feature.HomeXArgument::class.java)!!
    assertEquals(com.lorretor.crossplatform.home.feature.HomeEntryPoint.RootHome(), argument.entryPoint)
    // A home event with a null action gives an intent without data.
    assertNull(started.data)
  }
}
