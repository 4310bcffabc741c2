package wechat

import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.rx2.WeChatAuthResponseHandler
import app.signin.OauthErrorType
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.dto.OauthProto
import app.share2.ShareOutcome
import app.signin.SignInResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import dispatchers.DispatchersProviderImpl
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scheduling.Schedulers
import kotlin.time.Duration.Companion.nanoseconds

/** How WeChat's answers, which its entry screen hands to the app's event handler, end a pay request and a sign-in (whose
 * granted code the API stand-in exchanges for a link token). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class WeChatResponsesTest {

  private val application = RuntimeEnvironment.getApplication()
  private val events = WeChatEventHandler()
  private val wrapper = WeChatWrapperImpl(application, "mini", "app", Schedulers(), events, DispatchersProviderImpl())

  /** Runs the main looper (where the API client delivers) until WeChat's [response] to [handler] ends the request. */
  private fun <T : Any> Single<T>.answeredBy(response: BaseResp, handler: WeChatEventHandler = events): T {
    val observer = test()
    shadowOf(Looper.getMainLooper()).idle()
    handler.onResp(response)
    val deadline = System.currentTimeMillis() + 30_000
    while (observer.valueCount() == 0) {
      check(System.currentTimeMillis() < deadline) { "no answer in time" }
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return observer.values().single()
  }

  private fun payResponse(code: Int) = PayResp().apply { errCode = code }

  @Test
  fun payRequestsEndWithWeChatsAnswer() {
    val pay = { Single.create(PayRequest(wrapper, "prepay", "partner", "app", "Sign=WXPay", "1", "nonce", "sign")) }
    // (a paid answer and a cancelled sign-in, through the entry screens: WeChatEntryActivityTest)
    // a cancelled payment is not paid
    assertEquals(ShareOutcome.ShareFailure, pay().answeredBy(payResponse(BaseResp.ErrCode.ERR_USER_CANCEL)))
    assertEquals(ShareOutcome.ShareFailure, pay().answeredBy(payResponse(BaseResp.ErrCode.ERR_COMM)))
  }

  @Test
  fun aSignInExchangesTheCodeWeChatGrantsForALinkTokenOrEndsAsClosedOrFailed() {
    val server = ApiStubServer().also { System.setProperty(ApiConfig.ORIGIN_PROPERTY, it.origin) }
    val component = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), application, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(application), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
    )
    val provider = component.oauthProviders.getValue(OauthProto.Platform.WECHAT) as WeChatOauthProvider
    val componentEvents = (provider.weChatWrapper as WeChatWrapperImpl).eventHandler
    // the listener that the wrapper sets for a sign-in when WeChat is installed
    val signIn = { Single.create<SignInResult> { componentEvents.listener = WeChatAuthResponseHandler(login.LoginCallback(it, provider)) } }
    val granted = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wechat-code" }
    val result = signIn().answeredBy(granted, componentEvents)
    assertEquals(server.oauthLinkToken("WECHAT", "wechat-code"), (result as SignInResult.CodeReceived).code)
    // the exchange fails (no API server): the sign-in ends as a native failure
    server.close()
    val failed = signIn().answeredBy(granted, componentEvents) as SignInResult.Failure
    assertEquals(OauthErrorType.NATIVE_OAUTH_FAILED, (failed.error as OauthSignInException).type)
  }
}
