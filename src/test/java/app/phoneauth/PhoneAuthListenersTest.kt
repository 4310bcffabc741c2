/*
 * Feeds JSON answers built by ret into EnvCheckResultListener and LoginResultListener, and
 * compares what their callback collected, in order, with the expected results. Each test creates
 * its listener with the shared callback, so the list shows which calls produced a result and which
 * produced none.
 */
package app.phoneauth

import app.localization.LocalizedStringFormatter
import locale.LocaleProvider
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** How the carrier SDK's answers (JSON with its result codes) become the one-tap sign-in's results. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class PhoneAuthListenersTest {

  /**
   * A new list for each test instance; the callback appends to it, so its order is the order of
   * the results.
   */
  private val results = mutableListOf<Any?>()
  private val callback: (Any?) -> Any? = { results.add(it) }

  /**
   * For example, ret("600000", "carrier-token") gives
   * {"code":"600000","msg":"m","token":"carrier-token"}, and with no token the token key is left
   * out.
   */
  private fun ret(code: String, token: String? = null) = """{"code":"$code","msg":"m"${token?.let { ",\"token\":\"$it\"" } ?: ""}}"""

  @Test
  fun theDeviceCheckMapsTheSdkCodesAndAnUnreadableAnswerIsUnavailable() {
    val listener = EnvCheckResultListener(callback)
    listOf("600005", "600008", "600007", "600099").forEach { listener.onTokenFailed(ret(it)) }
    // A body that is not JSON is expected to give EnvironmentUnavailable with a null code, while a
    // success answer gives InitSuccess(false).
    listener.onTokenFailed("not json")
    listener.onTokenSuccess(ret("600024"))
    assertEquals(listOf(PreCheckResult.UnsafeDevice("600005"), PreCheckResult.NoCellularData("600008"),
        PreCheckResult.NoSimCard("600007"), PreCheckResult.EnvironmentUnavailable("600099"),
        PreCheckResult.EnvironmentUnavailable(null), PreCheckResult.InitSuccess(false)), results)
  }

  @Test
  fun onlyTheTokenAnswerAuthorizesAndFailuresKeepTheirRawCode() {
    val app = RuntimeEnvironment.getApplication()
    val strings = LocalizedStringFormatter(app, object : LocaleProvider {
      override fun getFallbackLocale(): Locale = Locale.US
      override fun getPrimaryLocale(): Locale = Locale.US
    })
    val listener = LoginResultListener(callback, PhoneAuthService(app, "key", false, PageResources(app, strings)))
    // This answer adds nothing to results: four calls yield only three entries.
    listener.onTokenSuccess(ret("600001"))
    listener.onTokenSuccess(ret("600000", "carrier-token"))
    listener.onTokenFailed(ret("600011"))
    // A code the listener does not map falls to UNKNOWN but keeps its raw value "700000".
    listener.onTokenFailed(ret("700000"))
    assertEquals(listOf(AuthorizeResult.Authorized("carrier-token"),
        AuthorizeResult.AuthorizeFailed(AuthorizeResult.AuthorizeErrorCode.GET_TOKEN_FAIL, "600011"),
        AuthorizeResult.AuthorizeFailed(AuthorizeResult.AuthorizeErrorCode.UNKNOWN, "700000")), results)
  }
}
