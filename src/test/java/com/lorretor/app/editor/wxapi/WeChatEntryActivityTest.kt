/*
 * Feeds WeChat answers into the app's WeChat entry screens under the real EditorApplication and
 * checks that they end the waiting sign-in, the payment or the link route. A stub API server is
 * started once for the class and holds a client config with one DeepLinkX pattern, which the
 * message test relies on. answer builds the launch intent with the extras the WeChat SDK reads.
 * answeredThrough subscribes to a waiting Single, starts the entry screen with a response and
 * returns the single value the Single then delivers.
 */
package com.lorretor.app.editor.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import api.config.ApiConfig
import apistub.ApiStubServer
import app.core.releaseTestWorkManager
import app.share2.ShareOutcome
import app.signin.SignInResult
import com.lorretor.app.editor.EditorApplication
import com.lorretor.oauth.dto.OauthProto
import com.tencent.mm.opensdk.channel.a.a as WeChatChecksum
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelpay.PayResp
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wechat.PayRequest
import wechat.WeChatOauthProvider
import wechat.WeChatWrapperImpl

/** WeChat's answers reach the app through its entry screens, which hand them to the component's WeChat wrapper. */
@RunWith(RobolectricTestRunner::class)
class WeChatEntryActivityTest {

  companion object {
    private lateinit var server: ApiStubServer

    @BeforeClass
    @JvmStatic
    fun startServer() {
      server = ApiStubServer()
      // Set before any test builds the application, so its component talks to the stub server.
      System.setProperty(ApiConfig.ORIGIN_PROPERTY, server.origin)
      val config = """{"C":{"patterns":{"au":{"patterns":[{"path":"/au/design/*/edit","parameterKeys":[],"destinationScreen":"editor"}]}}}}"""
      // Stored on the stub with a PUT to the config endpoint; the response is closed unread.
      OkHttpClient().newCall(Request.Builder().url(server.origin + "/_ajax/env/v2/config")
          .put(config.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    @AfterClass
    @JvmStatic
    fun stopServer() = server.close()
  }

  /**
   * Releases the test work manager after every test, before the next test's application is built.
   */
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * Read on each use, since each test gets its own application.
   */
  private val component get() = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask

  /** The intent WeChat starts the screen with: its answer's (or request's) bundle, WeChat's token and the message's checksum. */
  private fun answer(screen: Class<out Activity>, extras: Bundle): Intent {
    // The same content string feeds both the extra and the checksum, so the two have to change
    // together.
    val content = "weixin://sendresp?appid=local-dummy-wechat-app"
    // The checksum is computed with the SDK's own function over content, SDK_INT and the WeChat
    // package, the same three values that are also put in the extras.
    return Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra("_mmessage_content", content)
        .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
        .putExtra("_mmessage_appPackage", "com.tencent.mm")
        .putExtra("_mmessage_checksum", WeChatChecksum.a(content, Build.SDK_INT, "com.tencent.mm"))
  }

  private fun <T : Any> Single<T>.answeredThrough(screen: Class<out Activity>, response: BaseResp): T {
    // Subscribing first runs the Single's body, which installs the listener or sends the request.
    // An answer delivered before that would have nowhere to go.
    val observer = test()
    shadowOf(Looper.getMainLooper()).idle()
    // The response is written into the bundle by its own toBundle, in the form WeChat sends it.
    val entry = Robolectric.buildActivity(screen, answer(screen, Bundle().also { response.toBundle(it) })).create().get()
    shadowOf(Looper.getMainLooper()).idle()
    // Each entry screen finishes once it has passed the answer on.
    assertTrue(entry.isFinishing)
    // single() fails unless exactly one value arrived.
    return observer.values().single()
  }

  @Test
  fun weChatsAnswersEndTheWaitingSignInAndPayment() {
    val wrapper = component.wechatWrapper as WeChatWrapperImpl
    val provider = component.oauthProviders.getValue(OauthProto.Platform.WECHAT) as WeChatOauthProvider
    // the sign-in waits as the wrapper leaves it when WeChat is installed
    val signIn = Single.create<SignInResult> {
      // The listener wraps this Single's emitter, so the auth response delivered to the wrapper
      // completes this Single.
      wrapper.eventHandler.listener = app.rx2.WeChatAuthResponseHandler(login.LoginCallback(it, provider))
    }
    val cancelled = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
    // A user cancel comes back as BrowserClosed, not as an error.
    assertEquals(SignInResult.BrowserClosed, signIn.answeredThrough(WXEntryActivity::class.java, cancelled))

    // PayRequest is the Single's subscribe body; all its fields are fixed strings.
    val pay = Single.create(PayRequest(wrapper, "prepay", "partner", "app", "Sign=WXPay", "1", "nonce", "sign"))
    val paid = PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }
    // ERR_OK through the pay entry screen ends the payment as ShareSuccess.
    assertEquals(ShareOutcome.ShareSuccess, pay.answeredThrough(WXPayEntryActivity::class.java, paid))
  }

  @Test
  fun aMessageShownFromWeChatOpensItsLinksScreen() {
    // WeChat asks the app to show a message that carries a link of the site (its messageExt)
    val show = ShowMessageFromWX.Req().apply {
      message = WXMediaMessage().apply { messageExt = "${server.origin}/au/design/DAF1234567a/edit" }
    }
    val entry = Robolectric.buildActivity(WXEntryActivity::class.java,
        answer(WXEntryActivity::class.java, Bundle().also { show.toBundle(it) })).create().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(entry.isFinishing)
    val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    // The matched pattern's editor destination opens EditorXV2Activity.
    assertEquals("com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity", started!!.component!!.className)
  }
}
