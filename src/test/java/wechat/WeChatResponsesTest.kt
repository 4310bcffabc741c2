package wechat

import android.os.Looper
import app.localization.LocalizedStringFormatter
import app.share2.ShareOutcome
import app.signin.SignInResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import dispatchers.DispatchersProviderImpl
import io.reactivex.Single
import locale.LocaleProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scheduling.Schedulers
import java.util.Locale

/** How WeChat's answers, which its entry screen hands to the app's event handler, end a pay request and a sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class WeChatResponsesTest {

  private val application = RuntimeEnvironment.getApplication()
  private val events = WeChatEventHandler()
  private val wrapper = WeChatWrapperImpl(application, "mini", "app", Schedulers(), events, DispatchersProviderImpl())

  private fun <T : Any> Single<T>.answeredBy(response: BaseResp): T {
    val observer = test()
    shadowOf(Looper.getMainLooper()).idle()
    events.onResp(response)
    return observer.values().single()
  }

  private fun payResponse(code: Int) = PayResp().apply { errCode = code }

  @Test
  fun payRequestsEndWithWeChatsAnswer() {
    val pay = { Single.create(PayRequest(wrapper, "prepay", "partner", "app", "Sign=WXPay", "1", "nonce", "sign")) }
    assertEquals(ShareOutcome.ShareSuccess, pay().answeredBy(payResponse(BaseResp.ErrCode.ERR_OK)))
    assertEquals(ShareOutcome.ShareCancelled, pay().answeredBy(payResponse(BaseResp.ErrCode.ERR_USER_CANCEL)))
    assertEquals(ShareOutcome.ShareFailure, pay().answeredBy(payResponse(BaseResp.ErrCode.ERR_COMM)))
  }

  @Test
  fun aSignInEndsWithTheCodeWeChatGrantsOrAsClosedWhenCancelled() {
    val strings = LocalizedStringFormatter(application, object : LocaleProvider {
      override fun getFallbackLocale(): Locale = Locale.US
      override fun getPrimaryLocale(): Locale = Locale.US
    })
    val unusedProfileApi = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(app.profile.ProfileApi::class.java)) { _, _, _ -> null } as app.profile.ProfileApi
    val provider = WeChatOauthProvider(wrapper, profile.OauthLinkTokenClient(unusedProfileApi), strings)
    // the listener that the wrapper sets for a sign-in when WeChat is installed
    val signIn = { Single.create<SignInResult> { events.listener = WeChatWrapperImpl.AuthResponseListener(login.LoginCallback(it, provider)) } }
    val flow = provider.authFlow.test()
    val granted = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wechat-code" }
    val result = signIn().answeredBy(granted)
    assertEquals("wechat-code", (result as SignInResult.CodeReceived).code)
    assertEquals(SignInResult.BrowserClosed, signIn().answeredBy(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }))
    assertEquals(listOf(result, SignInResult.BrowserClosed), flow.values())
  }
}
