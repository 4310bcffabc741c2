/*
 * Builds the whole Dagger app component by hand on a plain Application and takes its WeChat Pay
 * service. With no WeChat app on the device, both the one-off payment and the recurring sign are
 * expected to be answered NOT_INSTALLED. JUnit makes a new instance for each test, so every test
 * gets its own component and service. The answer helper wraps the callback and waits for the reply
 * on the main looper.
 */
package crossplatform.alipay

import android.os.Looper
import app.analytics6.CallLogSink
import app.bindings.ApplicationModule
import app.bridge2.BaseCrossplatformService
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.pipeline.ResultCallback
import app.rpc.json.ObjectMapperJsonCodec
import app.time.Clock
import app.timing.SplitStopwatch
import androidx.appcompat.app.AppCompatActivity
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.payment.wechat.WechatPaymentProto.PaymentErrorCode
import com.lorretor.crossplatform.payment.wechat.WechatPaymentProto.ProcessPaymentRequest
import com.lorretor.crossplatform.payment.wechat.WechatPaymentProto.ProcessPaymentResponse
import com.lorretor.crossplatform.payment.wechat.WechatPaymentProto.ProcessRecurringSignOnlyRequest
import com.lorretor.crossplatform.payment.wechat.WechatPaymentProto.ProcessRecurringSignOnlyResponse
import com.lorretor.crossplatform.payment.wechat.WechatPaymentProto.WechatPaymentDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The China checkout's WeChat Pay service as the component makes it: WeChat is not here, so nothing gets paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class WeChatPaymentServiceTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * Every module and instance argument is passed directly, so the test needs no injection support
   * from the application class; the coroutine scope runs on Dispatchers.Default with a
   * SupervisorJob.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  /**
   * The options give the service a Jackson codec over a plain ObjectMapper and a CallLogSink.
   */
  private val service = component.wechatPaymentService(
      BaseCrossplatformService.Options(ObjectMapperJsonCodec(ObjectMapper()), CallLogSink()))

  /** Runs the main looper until the service answers (it works on io and answers on main). */
  private fun <T> answer(call: (ResultCallback<T>) -> Unit): T {
    // Null stands for no answer yet, which works because the response types used here are never
    // null.
    var result: T? = null
    call(object : ResultCallback<T> {
      // The callback parameter is named result1 so that the assignment reaches the captured local
      // result.
      override fun onResult(result1: T, debugInfo: CharSequence?) { result = result1 }
      override fun onError(t: Throwable) = throw t
    })
    // Idles the main looper and sleeps 10 ms per round until the answer is set, for at most 3000
    // rounds, about 30 seconds; rounds after the answer do nothing.
    repeat(3000) { if (result == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
    // Throws a NullPointerException, failing the test, if nothing was answered within the wait.
    return result!!
  }

  @Test
  fun paymentWithoutWeChatIsAnsweredNotInstalled() {
    // The assertions look only at the error code; none of these detail fields are checked.
    val details = WechatPaymentDetails("prepay-1", "partner", "app", "Sign=WXPay", "1700000000", "nonce", "sign")
    val response = answer<ProcessPaymentResponse> { service.processPayment.process(ProcessPaymentRequest(details), it, null) }
    assertEquals(ProcessPaymentResponse.ProcessPaymentError(PaymentErrorCode.NOT_INSTALLED), response)
  }

  @Test
  fun recurringSignWithoutWeChatIsAnsweredNotInstalled() {
    // Unlike the payment call, the recurring sign gets a host activity; it is built without
    // setup(), so none of its lifecycle runs.
    service.activityRef.set(Robolectric.buildActivity(AppCompatActivity::class.java).get())
    val response = answer<ProcessRecurringSignOnlyResponse> {
      // Only the first request field is set; the other two are passed as null.
      service.processRecurringSignOnly.process(ProcessRecurringSignOnlyRequest("entrust-1", null, null), it, null)
    }
    assertEquals(ProcessRecurringSignOnlyResponse.ProcessRecurringSignOnlyError(PaymentErrorCode.NOT_INSTALLED), response)
  }
}
