/*
 * Wraps the gateway phone-number auth SDK behind PhoneAuthWrapper. initialize runs an environment
 * check under a mutex and a 10-second timeout, then records success in a shared flag and pre-warms
 * the login page. showAuthPage is refused until that flag is set; otherwise it registers a custom
 * layout and UI config, starts a token request and suspends until a callback resumes it. Each
 * getHelper call replaces the cached helper that dispatchEvent reads, and dismiss quits the page
 * only after initialization.
 */
package app.phoneauth

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import androidx.core.content.ContextCompat
import app.logging.TagLogTree
import app.media.AuthUiClickListener
import app.prelogin.PreLoginListener
import com.lorretor.auth.aliyun.R
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.manager.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull

class PhoneAuthService(
  private val context: Context,
  internal val secretInfo: String,
  private val sandbox: Boolean,
  private val configurator: PageResources,
) : PhoneAuthWrapper {
  // Cache the PhoneNumberAuthHelper
  private val phoneNumberAuthHelper: AtomicReference<PhoneNumberAuthHelper?> =
      AtomicReference(null)
  /**
   * Read without the lock as a fast path; written only inside initialize while the mutex is held.
   */
  private val initialized: AtomicReference<Boolean> = AtomicReference(false)
  /**
   * Serialises initialize so concurrent callers run the environment check at most once per
   * successful initialization.
   */
  private val mutex = Mutex()
  /**
   * Each call replaces the cached helper with the one just fetched, so dispatchEvent sees
   * whichever helper was fetched most recently.
   */
  fun getHelper(listener: TokenResultListener?): PhoneNumberAuthHelper {
    val helper = PhoneNumberAuthHelper.getInstance(context, listener)
    phoneNumberAuthHelper.set(helper)
    return helper
  }

  init {
    // Set once per service instance, before any helper is fetched.
    FeatureManager.getInstance().put("enableReduceNetworkAccess", "true")
  }

  override suspend fun initialize(): PreCheckResult {
    if (initialized.get()) return PreCheckResult.InitSuccess(true)
    mutex.lock()
    try {
      // Re-checked after locking: a caller that waited on the mutex returns here if the first
      // caller already succeeded.
      if (initialized.get()) {
        return PreCheckResult.InitSuccess(true)
      }
      // A check that takes longer than TIMEOUT comes back as
      // EnvironmentUnavailable("client_timeout") rather than hanging.
      val result = awaitLoginResult()
      // The flag is set before pre-warming, so showAuthPage may run while the 5,000 ms page
      // acceleration is still in progress.
      if (result is PreCheckResult.InitSuccess) {
        initialized.set(true)
        // pre-warm the sdk
        getHelper(null).accelerateLoginPage(5_000, PreLoginListener())
      } else {
        // The flag stays false, so the next initialize or dispatchEvent runs the check again; a
        // helper is still cached.
        initialized.set(false)
        getHelper(null)
      }
      return result
    } finally {
      // Unlocking in finally keeps the mutex free if the check throws or the coroutine is
      // cancelled.
      mutex.unlock()
    }
  }

  override suspend fun dispatchEvent() {
    val currentHelper = phoneNumberAuthHelper.get()
    // A cached helper alone is not enough: it is cached even after a failed check, so the flag
    // decides whether to re-initialize.
    if (!initialized.get() || currentHelper == null) {
      this.initialize()
    } else {
      currentHelper.accelerateLoginPage(5_000, PreLoginListener())
    }
  }

  override suspend fun showAuthPage(uiState: PhoneNumberAuthUiState?): AuthorizeResult {
    if (!initialized.get())
        return AuthorizeResult.AuthorizeFailed(
            AuthorizeResult.AuthorizeErrorCode.SERVICE_NOT_INITIALIZED, null)
    // Cancelling the caller quits the login page through dismiss.
    return suspendCancellableCoroutine { continuation ->
      continuation.invokeOnCancellation { dismiss() }
      val didResume = AtomicBoolean(false)
      // The same callback and flag go to both the token listener and the action mapper below.
      val callback = resumeOnce(continuation, didResume)
      val helper = getHelper(LoginResultListener(callback, this))
      val actionHandler = BehaviorToActionMapper(callback, this)
      // Earlier registrations are removed so only the layout built for this call is attached.
      helper.removeAuthRegisterXmlConfig()
      helper.removeAuthRegisterViewConfig()
      // Only MODAL picks the sheet layout; a null uiState or any other style gets the full page.
      val layoutId =
          when (uiState?.uiStyle) {
            ConsentStyle.MODAL -> R.layout.layout_auth_sheet
            else -> R.layout.layout_auth_page
          }
      val delegate =
          AuthPageViewDelegate(
              layoutId = layoutId,
              resources = configurator,
              uiState = uiState,
              actions = actionHandler)
      val authRegisterXmlConfig =
          AuthRegisterXmlConfig.Builder().setLayout(layoutId, delegate).build()
      helper.addAuthRegisterXmlConfig(authRegisterXmlConfig)
      val androidContext = configurator.context
      // API 26 alone uses SCREEN_ORIENTATION_BEHIND; every other version gets sensor portrait.
      val screenOrientation: Int =
          when {
            Build.VERSION.SDK_INT == 26 -> // Android 8.0
                ActivityInfo.SCREEN_ORIENTATION_BEHIND
            else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
          }
      val config =
          AuthUIConfig.Builder().apply {
            setStatusBarColor(Color.TRANSPARENT)
            setStatusBarUIFlag(2)
            setNavHidden(true)
            setLogoHidden(true)
            setSloganHidden(true)
            setSwitchAccHidden(true)
            setScreenOrientation(screenOrientation)
            setNumFieldOffsetY(
                configurator.getInteger(
                    if (uiState?.uiStyle == ConsentStyle.MODAL)
                        R.integer.auth_dialog_phone_number_offset_y
                    else R.integer.auth_page_phone_number_offset_y))
            setNumberSizeDp(configurator.getInteger(R.integer.auth_page_phone_number_text_size))
            setNumberColor(
                ContextCompat.getColor(
                    androidContext, R.color.auth_page_phone_number_text_color))
            setNumberTypeface(Typeface.DEFAULT_BOLD)
            // Text supplied in uiState takes precedence over the formatted resource string.
            setLogBtnText(
                uiState?.agreeButtonText
                    ?: configurator.strings.formatString(R.string.auth_page_agree_button))
            setLogBtnTextSizeDp(
                configurator.getInteger(R.integer.auth_page_agree_button_text_size))
            setLogBtnTextColor(
                ContextCompat.getColor(
                    androidContext, R.color.auth_page_agree_button_text_color))
            setLogBtnHeight(configurator.getInteger(R.integer.auth_page_agree_button_height))
            setLogBtnMarginLeftAndRight(
                configurator.getInteger(R.integer.auth_page_padding_horizontal_integer))
            setLogBtnOffsetY(
                configurator.getInteger(
                    if (uiState?.uiStyle == ConsentStyle.MODAL)
                        R.integer.auth_dialog_agree_button_offset_y
                    else R.integer.auth_page_agree_button_offset_y))
            setLogBtnBackgroundPath("bg_agree_button")
            val consentState = uiState?.consentState
            setPrivacyTextSize(configurator.getInteger(R.integer.auth_page_terms_text_size))
            setAppPrivacyColor(
                ContextCompat.getColor(
                    androidContext, R.color.auth_page_privacy_text_color),
                ContextCompat.getColor(
                    androidContext, R.color.auth_page_privacy_link_text_color))
            setPrivacyMargin(
                configurator.getInteger(R.integer.auth_page_padding_horizontal_integer))
            // Null means no checkbox. For example, null hides it and starts it checked, true shows
            // it checked, false shows it unchecked.
            setCheckboxHidden(consentState?.consentCheckBoxChecked == null)
            setPrivacyState(false != consentState?.consentCheckBoxChecked)
            // Only indices 0 to 2 are mapped; a fourth or later pair is ignored.
            consentState?.consentPrivacyTextUris?.let { uris ->
              uris.forEachIndexed { index, pair ->
                when (index) {
                  0 -> setAppPrivacyOne(pair.first, pair.second)
                  1 -> setAppPrivacyTwo(pair.first, pair.second)
                  2 -> setAppPrivacyThree(pair.first, pair.second)
                }
              }
            }
            setProtocolAction("com.lorretor.editor.custom.tabs.launcher")
            setPackageName(androidContext.getPackageName())

            val uiStyle = uiState?.uiStyle
            // Dialog height and bottom anchoring apply only to the modal style.
            if (uiStyle == ConsentStyle.MODAL) {
              setDialogHeight(configurator.getInteger(R.integer.auth_dialog_height))
              setDialogBottom(true)
            }
          }
      helper.setAuthUIConfig(config.create())
      helper.setUIClickListener(AuthUiClickListener(configurator))
      // Starts the token request with a 15,000 ms timeout; the coroutine stays suspended until the
      // wired callback resumes it.
      helper.getLoginToken(context, 15_000)
    }
  }

  suspend fun awaitLoginResult(): PreCheckResult {
    // withTimeoutOrNull returns null on timeout, which the elvis turns into an environment
    // failure.
    return withTimeoutOrNull(TIMEOUT) { EnvCheckCoroutine(this@PhoneAuthService) }
        ?: PreCheckResult.EnvironmentUnavailable("client_timeout")
  }

  fun dismiss() {
    // Before initialization this only logs, so cancelling showAuthPage's early return path has no
    // SDK effect.
    if (!initialized.get()) {
      LOG.logError("PhoneNumberAuthHelper has not been initialized yet")
      return
    }
    // Fetching with a null listener also replaces the cached helper.
    getHelper(null).quitLoginPage()
  }

  companion object {
    internal val LOG = TagLogTree(PhoneAuthService::class.java.getSimpleName())
    /**
     * Applies only to the environment check, separate from the 5,000 ms pre-warm and 15,000 ms
     * token timeouts.
     */
    private val TIMEOUT = 10.seconds
  }
}
