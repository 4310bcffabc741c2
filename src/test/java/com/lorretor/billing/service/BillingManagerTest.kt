/*
 * Builds the full app component on a Robolectric device without the Play Store and sends two
 * requests through its billing manager. Each request is a pair: the work to run once connected,
 * which appends to launched, and a callback for the result, which appends to answers. The test
 * polls until both callbacks have fired, then checks that no work ran and that neither result is
 * OK.
 */
package com.lorretor.billing.service

import android.os.Looper
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The component's Google Play Billing connection on a device without Play: a purchase request never runs (stays unpaid). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class BillingManagerTest {

  private val app = RuntimeEnvironment.getApplication()
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )

  @Test
  fun purchaseRequestsNeverRunWhileBillingIsUnavailableAndEachHearsTheFailure() {
    val launched = mutableListOf<String>()
    val answers = mutableListOf<BillingResult?>()
    component.billingManager.executeServiceRequest({ launched += "purchase" }, { answers += it })
    component.billingManager.executeServiceRequest({ launched += "second" }, { answers += it })
    val deadline = System.currentTimeMillis() + 30_000
    // Waits up to 30 seconds for both answers, idling the main looper on each pass so posted
    // callbacks run.
    while (answers.size < 2) {
      check(System.currentTimeMillis() < deadline) { "billing setup never answered" }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    // One more idle after both answers, so a request launched late would still show up in
    // launched.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(emptyList<String>(), launched)
    // the setup fails at once, so the second request is not queued behind a connection: it tries one of its own
    assertEquals(2, answers.size)
    // A null result would also fail here, through !!.
    answers.forEach { assertNotEquals(BillingResponseCode.OK, it!!.responseCode) }
  }
}
