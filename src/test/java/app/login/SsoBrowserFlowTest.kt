/*
 * Drives the app component's SSO service end to end under Robolectric. signIn sends a login
 * request to get a pending-login id, opens the flow activity that the login started, and checks
 * that the activity sends the browser to the SSO path under the component's ajax URL. It then
 * pauses and resumes that activity, with or without a VIEW intent in between, and polls the same
 * id for the result. The two tests cover the outcome with a redirect and without one.
 */
package app.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.analytics6.CallLogSink
import app.bridge2.BaseCrossplatformService
import app.core.releaseTestWorkManager
import app.pipeline.ResultCallback
import app.rpc.json.ObjectMapperJsonCodec
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultRequest
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseSuccess
import com.lorretor.crossplatform.dto.SsoLoginRequest
import com.lorretor.crossplatform.dto.SsoLoginResult
import com.lorretor.telriria.feature.CustomTabFlowActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web sign-in's SSO as the component joins it: the site's SSO page opens in the custom-tab flow, and the redirect
 *  back (or the user's return without one) is what the page's polls read. */
@RunWith(RobolectricTestRunner::class)
class SsoBrowserFlowTest {

  /**
   * Runs after each test because Robolectric builds a new application for every test in the same
   * process, while WorkManager is set up once per process.
   */
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  /**
   * A getter rather than a stored value, so each read returns the application of the test that is
   * running.
   */
  private val app get() = RuntimeEnvironment.getApplication() as EditorApplication

  /**
   * Works only for services that answer before process returns, because the result is read right
   * after call. If the callback was not invoked by then, result!! throws. onError rethrows, so a
   * service failure fails the test.
   */
  private fun <T> answer(call: (ResultCallback<T>) -> Unit): T {
    var result: T? = null
    call(object : ResultCallback<T> {
      override fun onResult(result2: T, debugInfo: CharSequence?) { result = result2 }
      override fun onError(t: Throwable) = throw t
    })
    return result!!
  }

  /** Starts an SSO sign-in, opens the flow screen it starts and returns to it with [redirect] (null: no redirect). */
  private fun signIn(redirect: String?): SsoLoginResult? {
    val component = app.startupTask
    val service = component.ssoService(BaseCrossplatformService.Options(ObjectMapperJsonCodec(ObjectMapper()), CallLogSink()))
    // The login answer carries the id that the poll below must send back to read this sign-in's
    // outcome.
    val id = answer { service.login.process(SsoLoginRequest("/sso/start"), it, null) }.result.id
    // The login call itself asked the application to start the flow activity; that intent is
    // reused to build the activity, so the test opens the same screen the service asked for.
    val started = shadowOf(app).nextStartedActivity
    assertEquals(CustomTabFlowActivity::class.java.name, started.component!!.className)
    val flow = Robolectric.buildActivity(CustomTabFlowActivity::class.java, started).setup()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(component.originUrls.ajaxUrl + "sso/start", shadowOf(app).nextStartedActivity.dataString)
    // The activity is paused before any new intent and resumed afterwards, as when the user comes
    // back from the browser. With a null redirect only the resume happens, and the second test
    // expects Cancelled for that case.
    flow.pause()
    if (redirect != null) flow.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
    flow.resume()
    shadowOf(Looper.getMainLooper()).idle()
    // The poll comes after idling so that any result posted to the main looper is in place. The
    // cast throws if the poll returns any response other than the success kind.
    val poll = answer { service.getPendingLoginResult.process(GetPendingSsoLoginResultRequest(id), it, null) }
    return ((poll as GetPendingSsoLoginResultResponseSuccess).result).result
  }

  @Test
  fun theSitesRedirectIsHandedToThePage() {
    assertEquals(SsoLoginResult.SsoLoginResultSuccess("app://sso/done?token=t1"), signIn("app://sso/done?token=t1"))
  }

  @Test
  fun returningWithoutARedirectCancels() {
    assertEquals(SsoLoginResult.SsoLoginResultCancelled, signIn(null))
  }
}
