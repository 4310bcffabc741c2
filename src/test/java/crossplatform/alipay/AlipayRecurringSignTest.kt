/*
 * Drives the Alipay recurring-agreement flow through the payment service that the app's startup
 * task builds. The first test registers an activity for the alipays scheme, calls
 * processRecurringSignOnly and follows the launch: the service starts the app's AlipayActivity,
 * that screen starts the sign link for a result, and the returned result settles the answer. The
 * second test registers nothing and expects NOT_INSTALLED. The third builds the screen with no
 * intent extras and reads the result manager's subject. Answers arrive on the main looper, so the
 * tests idle it in bounded polling loops.
 */
package crossplatform.alipay

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.analytics6.CallLogSink
import app.bridge2.BaseCrossplatformService
import app.core.releaseTestWorkManager
import app.pipeline.ResultCallback
import app.rpc.json.ObjectMapperJsonCodec
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.alipay.AlipayActivity
import com.lorretor.alipay.AlipayModule
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentProto.PaymentErrorCode
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentProto.ProcessRecurringSignOnlyRequest
import com.lorretor.crossplatform.payment.alipay.AlipayPaymentProto.ProcessRecurringSignOnlyResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The China checkout's recurring Alipay agreement, as the component's AlipayPayment service signs it. */
@RunWith(RobolectricTestRunner::class)
class AlipayRecurringSignTest {

  /**
   * Runs after every test and calls releaseTestWorkManager, so each test starts from the app's own
   * WorkManager setup.
   */
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * A getter rather than a stored field, so every read returns Robolectric's application for the
   * current test; the cast fails unless the test runs with an EditorApplication.
   */
  private val app get() = RuntimeEnvironment.getApplication() as EditorApplication

  @Test
  fun theAgreementOpensInAlipayThroughTheAgreementScreenAndItsReturnIsAnsweredUnsigned() {
    // The Alipay app is on the device: it takes the links of its own scheme, alipays:// (as Alipay's SDK opens it).
    val alipay = ComponentName("com.eg.android.AlipayGphone", "com.alipay.Scheme")
    // The activity is added first and then given a VIEW filter for the alipays scheme, so the sign
    // link resolves to an installed activity; the second test leaves this out and gets
    // NOT_INSTALLED.
    shadowOf(app.packageManager).addActivityIfNotPresent(alipay)
    shadowOf(app.packageManager).addIntentFilterForActivity(alipay, IntentFilter(Intent.ACTION_VIEW).apply {
      addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("alipays") })
    val service = app.startupTask.alipayPaymentService(
        BaseCrossplatformService.Options(ObjectMapperJsonCodec(ObjectMapper()), CallLogSink()))
    // The service launches from the activity held in activityRef; setup() takes it through
    // onCreate to onResume before it is handed over.
    service.activityRef.set(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
    var answer: ProcessRecurringSignOnlyResponse? = null
    // The sign info is itself an alipays link; later the screen passes it unchanged as the data of
    // the intent it starts.
    val signInfo = "alipays://platformapi/startapp?appId=60000157&sign=agreement-1"
    service.processRecurringSignOnly.process(ProcessRecurringSignOnlyRequest(signInfo),
        object : ResultCallback<ProcessRecurringSignOnlyResponse> {
          override fun onResult(result: ProcessRecurringSignOnlyResponse, debugInfo: CharSequence?) { answer = result }
          override fun onError(t: Throwable) = throw t
        }, null)
    // The sign step starts on the main thread, from the io thread that the call subscribes on.
    repeat(3000) { if (shadowOf(app).peekNextStartedActivity() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
    // The polling stops calling idle once an activity has started, giving up after 3000 rounds of
    // 10 ms, about 30 seconds. At that point nothing has been answered, because the flow is
    // waiting on the screen.
    assertNull(answer)

    // The agreement screen opens with the sign info and shows it in Alipay; nothing is answered meanwhile.
    val started = shadowOf(app).nextStartedActivity
    // The first launch is the app's own agreement screen, not the Alipay activity registered
    // above.
    assertEquals(AlipayActivity::class.java.name, started.component!!.className)
    // Building the screen from the recorded intent hands it the sign info; setup() runs its
    // lifecycle, during which it starts Alipay for a result.
    val screen = Robolectric.buildActivity(AlipayActivity::class.java, started).setup().get()
    val agreement = shadowOf(screen).nextStartedActivityForResult
    // The intent started for a result carries the sign info as its data URI, which is what the
    // registered alipays filter matches.
    assertEquals(Uri.parse(signInfo), agreement.intent.data)
    shadowOf(Looper.getMainLooper()).idle()
    // Idling the main looper before any result comes back still leaves the answer null, so the
    // flow answers only once Alipay returns.
    assertNull(answer)

    // Back from Alipay: the flow is pending, which the page is answered as not signed.
    shadowOf(screen).receiveResult(agreement.intent, Activity.RESULT_OK, null)
    // Same bounded wait as above, this time for the answer to be set by onResult.
    repeat(3000) { if (answer == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
    // A RESULT_OK with no data intent still gives an error answer, UNKNOWN, not a success.
    assertEquals(ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlyError(PaymentErrorCode.UNKNOWN), answer)
    // The screen finishes itself once it has delivered the result.
    assertTrue(screen.isFinishing)
  }

  @Test
  fun withoutAlipayOnTheDeviceTheAgreementIsAnsweredNotInstalled() {
    // No package is registered in this test, so the alipays link resolves to nothing on the
    // device.
    val service = app.startupTask.alipayPaymentService(
        BaseCrossplatformService.Options(ObjectMapperJsonCodec(ObjectMapper()), CallLogSink()))
    service.activityRef.set(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
    var answer: ProcessRecurringSignOnlyResponse? = null
    service.processRecurringSignOnly.process(ProcessRecurringSignOnlyRequest("alipays://platformapi/startapp?appId=60000157"),
        object : ResultCallback<ProcessRecurringSignOnlyResponse> {
          override fun onResult(result: ProcessRecurringSignOnlyResponse, debugInfo: CharSequence?) { answer = result }
          override fun onError(t: Throwable) = throw t
        }, null)
    repeat(3000) { if (answer == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
    // The answer is NOT_INSTALLED and no activity needs to be driven to reach it.
    assertEquals(ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlyError(PaymentErrorCode.NOT_INSTALLED), answer)
  }

  @Test
  fun withoutAnAgreementTheScreenEndsTheFlowAsSucceeded() {
    // Subscribes to the result subject before the screen exists, so an emission made during the
    // screen's setup is recorded by the TestObserver.
    val results = app.startupTask.alipayResultManager.resultSubject.test()
    // Built with no intent, so the screen has no sign info to open.
    val screen = Robolectric.buildActivity(AlipayActivity::class.java).setup().get()
    // With no agreement to open, exactly one value, Success, is emitted.
    results.assertValue(AlipayModule.Result.Success)
    assertTrue(screen.isFinishing)
  }
}
